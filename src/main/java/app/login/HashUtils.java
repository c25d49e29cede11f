/*
 * Returns (i + str.hashCode()) * i2, and int overflow wraps; for example, "a", 3 and 31 give (3 +
 * 97) * 31 = 3100.
 */
package app.login;

public abstract class HashUtils {
    public static int hashMix(String str, int i, int i2) {
        return (i + str.hashCode()) * i2;
    }
}
