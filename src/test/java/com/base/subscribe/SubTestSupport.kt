package com.base.subscribe

import android.content.Context
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.base.subscribe.bean.UserInfo
import dgb.io.TokenProvider
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import standin.PayStandIn

/**
 * What the tests against the pay stand-in share: waiting for its answers, the device's own user and
 * the links of a protocol line.
 */
object SubTestSupport {

    /**
     * Polls every 20 ms for up to 10 s. Running out throws IllegalStateException naming what was
     * awaited.
     */
    fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // The main looper's clock moves only when told: let it pass as the real time does.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // A real sleep gives the network threads time to answer.
            Thread.sleep(20)
        }
    }

    fun fetchUser(): UserInfo? {
        var user: UserInfo? = null
        // The done flag tells a null user apart from no answer yet.
        var done = false
        UserManager.fetchUserInfo {
            user = it
            done = true
        }
        waitUntil("the user") { done }
        return user
    }

    fun token(context: Context): String = TokenProvider.getTK(context)

    /** Logs the device's user in on the server, as a third-party login does, and fetches it. */
    fun login(context: Context): UserInfo? {
        // The user is fetched both before and after the binding. The second fetch returns the
        // logged-in user.
        fetchUser()
        PayStandIn.bindAccount(token(context), "2088000000000001")
        return fetchUser()
    }

    /** Clicks the link whose text is [linkText] in a TextView's spans. */
    fun clickLink(view: TextView, linkText: String) {
        val text = view.text as Spanned
        // first() throws NoSuchElementException when no link has that text.
        val span = text.getSpans(0, text.length, ClickableSpan::class.java).first {
            text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() == linkText
        }
        span.onClick(view)
    }
}
