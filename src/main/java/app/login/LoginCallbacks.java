/*
 * Holds three nullable, raw Function1 slots for cancel, failure and success results.
 */
package app.login;

import kotlin.jvm.functions.Function1;

public final class LoginCallbacks {
    public Function1 onCancel;
    public Function1 onFailure;
    public Function1 onSuccess;
}
