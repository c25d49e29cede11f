/*
 * Context element for coroutine failures: each exception it receives is handed to the function
 * stored at construction, under the given key.
 */
package app.sub;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineExceptionReporter extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final Function1 handler;

    public CoroutineExceptionReporter(CoroutineExceptionHandler.Key key, Function1 function1) {
        super(key);
        this.handler = function1;
    }

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable th) {
        // The handler is read once into a local and skipped when null, so the exception then goes
        // unreported here.
        Function1 function1 = this.handler;
        if (function1 != null) {
            function1.invoke(th);
        }
    }
}
