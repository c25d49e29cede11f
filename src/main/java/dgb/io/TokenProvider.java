/*
 * Returns the token that TokenStore.getToken yields for the given context.
 */
package dgb.io;

import android.content.Context;

import app.secure.TokenStore;

public class TokenProvider {
    public static String getTK(Context context) {
        return TokenStore.getToken(context);
    }
}
