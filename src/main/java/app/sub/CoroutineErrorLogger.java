/*
 * Coroutine exception handler element that forwards every uncaught Throwable to one stored
 * function, registered in a context under the key passed in.
 */
package app.sub;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineErrorLogger extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final Function1 handler;

    public CoroutineErrorLogger(CoroutineExceptionHandler.Key key, Function1 function1) {
        super(key);
        this.handler = function1;
    }

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable th) {
        // The context argument is ignored; only the Throwable reaches the function, and a null
        // function means no report.
        Function1 function1 = this.handler;
        if (function1 != null) {
            function1.invoke(th);
        }
    }
}
