package app.sub;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Exception handler that reads the callback from its owner each time, so later changes to
 * onError take effect.
 */
public final class DataExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final ProductViewState owner;

    public DataExceptionHandler(CoroutineExceptionHandler.Key key, ProductViewState productViewState) {
        super(key);
        this.owner = productViewState;
    }

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable th) {
        // Does nothing while the owner has no error callback.
        Function1 function1 = this.owner.getOnError();
        if (function1 != null) {
            function1.invoke(th);
        }
    }
}
