package standin;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the operator's number-auth backend behind the one-key login SDK, which can't be
 * had here: the SDK stand-in (com.mobile.auth.gatewayauth) asks it for a one-time token for the
 * device's SIM number, and the login server stand-in (LoginStandIn) redeems that token for the
 * number. A token is good once.
 */
public final class NumberAuthStandIn {
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();

    private NumberAuthStandIn() {
    }

    public static String issueToken(String phoneNumber) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phoneNumber);
        return token;
    }

    /** The number the token was issued for, or null for an unknown or used token. */
    public static String redeem(String token) {
        return token == null ? null : tokens.remove(token);
    }
}
