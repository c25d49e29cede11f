/*
 * A coroutine context element that passes uncaught coroutine exceptions to the onCancel function
 * held by a LoginCallbacks object.
 */
package app.login;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineExceptionHandler;

// ----- 自定义协程异常处理器 -----

public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public final LoginCallbacks target;

    /**
     * Coroutines find exception handlers by the key given to super, so this element is only used
     * when the key matches.
     */
    public CoroutineErrorHandler(final CoroutineExceptionHandler.Key key, final LoginCallbacks target) {
        super(key);
        this.target = target;
    }

    @Override
    public final void handleException(final CoroutineContext context, final Throwable exception) {
        final Function1 onCancel = this.target.onCancel;
        // If onCancel is null, the exception goes nowhere else.
        if (onCancel != null) {
            onCancel.invoke(exception);
        }
    }
}
