/*
 * Finishes the login activity once an animation ends by invoking the finish action; start, repeat
 * and cancel events do nothing.
 */
package app.login

import android.animation.Animator

internal class AnimatorEndListener(private val finishActivityAction: FinishActivityAction) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        finishActivityAction.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
