/*
 * Coroutine context element that passes each uncaught exception to a stored Kotlin function; the
 * key given to the constructor is the key the context stores it under.
 */
package app.sub;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final Function1 handler;

    public CoroutineErrorHandler(CoroutineExceptionHandler.Key key, Function1 function1) {
        super(key);
        this.handler = function1;
    }

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable th) {
        // With a null handler the exception is dropped and nothing else reports it.
        Function1 function1 = this.handler;
        if (function1 != null) {
            function1.invoke(th);
        }
    }
}
