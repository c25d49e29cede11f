/*
 * Drives PurchaseActivity, opened through its own openPurchase under Robolectric, against the
 * JyStandIn order store and StandInServer; pay attempts end in the failure toast, so orders stay
 * unpaid. Tests log in a fresh user whose openId keys the orders they read back. They wait for the
 * three products and lay the list out by hand before reading rows. The system properties host.jy
 * and host.service decide where requests go, and code that changes them sets them back. waitFor is
 * the single polling loop: it idles the main looper, retries every 20 ms and fails after 20 s.
 */
package com.almefen.translate.business.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.almefen.translate.R;
import com.almefen.translate.bean.UserBean;
import com.almefen.translate.business.login.AliLoginActivity;
import com.almefen.translate.manager.ProductCountdownManager;
import com.almefen.translate.manager.UserManager;
import com.almefen.translate.sp.ProductSp;
import com.almefen.translate.view.dialogFragment.PuchaseExitDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import standin.JyStandIn;
import standin.StandInServer;

/**
 * The old purchase flow: PurchaseActivity as its own openPurchase starts it, listing the com.jy
 * server stand-in's products and paying through PayManager and the real Alipay SDK, which can't
 * pay here (no Alipay app), so every attempt ends in the pages' failure path and the order stays
 * unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    @Test
    public void theOptionsPageListsTheProductsAndAPayAttemptEndsUnpaid() {
        String openId = logIn();
        // a fresh store: the page asks for the offer's countdown and the products at once, and
        // here the products are in first
        CountDownLatch countdown = holdCountdown();
        // The page opens while the countdown answer is still held, so the titles are checked
        // before any offer state arrives.
        PurchaseActivity activity = open(OpenType.TYPE_OPTIONS);
        RecyclerView list = productList(activity);
        assertEquals(List.of("连续包月", "年度会员", "永久会员"), texts(list, R.id.product_title));
        countdown.countDown();
        // Releasing the latch lets the held request through. The manager's end time moving off -1
        // shows the countdown answer has been applied.
        waitFor(() -> ProductCountdownManager.getInstance().getEndTime() != -1L ? true : null);
        // the year card shows its offer price and a running countdown
        assertEquals(List.of("18", "98", "168"), texts(list, R.id.product_price));
        // Child 1 is the year card, the one that carries the offer countdown.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.countDownTime).getVisibility());
        TextView button = activity.findViewById(R.id.btn_purchase);
        assertEquals("限时特惠 立即开通", button.getText().toString());

        button.performClick();
        String toast = waitFor(() -> {
            CharSequence text = ShadowToast.getTextOfLatestToast();
            return text != null && text.toString().startsWith("支付失败") ? text.toString() : null;
        });
        // The toast must be the failure text followed by digits in full-width parentheses, not the
        // bare failure text.
        assertTrue(toast, toast.matches("支付失败（\\d+）"));
        List<String> orders = JyStandIn.orders(openId);
        // The openId is fresh, so exactly one order means the single click created exactly one.
        assertEquals(1, orders.size());
        assertEquals(102, JyStandIn.order(orders.get(0))[0]);
        // The order's second field is 9800, matching the shown offer price 98 times 100.
        assertEquals(9800, JyStandIn.order(orders.get(0))[1]);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void choosingTheMonthlyPlanShowsItsRenewalAndAnEndedOfferChargesItsLaterPrice() {
        // The end time is a second in the past and the finish flag is set before the page opens,
        // so the year card starts in its ended state.
        ProductSp.getInstance().setProductCountdownEndTime(System.currentTimeMillis() - 1000);
        ProductSp.getInstance().setProductCountdownFinish(true);
        String openId = logIn();
        PurchaseActivity activity = open(OpenType.TYPE_OPTIONS);
        RecyclerView list = productList(activity);
        // the year plan's offer has ended: its later price and texts
        assertEquals("128", texts(list, R.id.product_price).get(1));
        assertEquals("特惠已结束", texts(list, R.id.product_describe).get(1));
        TextView button = activity.findViewById(R.id.btn_purchase);
        assertEquals("立即开通 年度会员", button.getText().toString());

        // Child 0 is the monthly plan. Choosing it changes the button label and reveals the
        // renewal line.
        list.getChildAt(0).performClick();
        assertEquals("立即开通 连续包月", button.getText().toString());
        TextView renewal = activity.findViewById(R.id.tvAutoPayInfo);
        assertEquals(View.VISIBLE, renewal.getVisibility());
        assertEquals("到期后将自动续费25元/月，可随时取消", renewal.getText().toString());

        list.getChildAt(1).performClick();
        button.performClick();
        waitFor(() -> JyStandIn.orders(openId).isEmpty() ? null : true);
        // The charge is 12800, which is the later price 128 times 100, not the offer's 9800.
        assertEquals(12800, JyStandIn.order(JyStandIn.orders(openId).get(0))[1]);
    }

    @Test
    public void aLoggedOutUserIsSentToAlipayLoginAndAFailedFetchShowsTheLastProducts() {
        // A UserBean with no openId set counts as logged out, so the buy button starts
        // AliLoginActivity instead of paying.
        UserManager.getInstance().setUserInfo(new UserBean());
        PurchaseActivity first = open(OpenType.TYPE_OPTIONS);
        productList(first);
        first.findViewById(R.id.btn_purchase).performClick();
        Intent login = shadowOf(first).getNextStartedActivity();
        assertEquals(AliLoginActivity.class.getName(), login.getComponent().getClassName());

        String host = System.getProperty("host.jy");
        // Port 1 on localhost refuses connections, so this page's product fetch fails. It still
        // lists the three titles the first page fetched.
        System.setProperty("host.jy", "http://127.0.0.1:1/jy/");
        try {
            PurchaseActivity second = open(OpenType.TYPE_OPTIONS);
            assertEquals(List.of("连续包月", "年度会员", "永久会员"), texts(productList(second), R.id.product_title));
        } finally {
            // The finally block restores host.jy even when the assertion fails.
            System.setProperty("host.jy", host);
        }
    }

    @Test
    public void theSinglePageOffersTheRetainDealOnClosingAndLeavesWithoutPaying() {
        String openId = logIn();
        PurchaseActivity activity = open(OpenType.TYPE_SINGLE);
        TextView tips = activity.findViewById(R.id.tv_pay_single_tips);
        waitFor(() -> tips.getVisibility() == View.VISIBLE ? true : null);
        assertEquals("新人专享，仅限一次", tips.getText().toString());
        assertEquals("¥68 开通年度会员", ((TextView) activity.findViewById(R.id.btn_pay_single)).getText().toString());

        // back does nothing until the 3 s countdown has shown the close button
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
        View close = activity.findViewById(R.id.btn_close);
        assertEquals(View.GONE, close.getVisibility());
        // This advances the looper's clock 4 s, past the 3 s countdown, so the close button is
        // shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PuchaseExitDialog dialog = exitDialog(activity);
        View offer = dialog.getView();
        assertEquals("98", ((TextView) offer.findViewById(R.id.original_price_left)).getText().toString());
        assertEquals("/年", ((TextView) offer.findViewById(R.id.tv_unit_left)).getText().toString());
        assertEquals("68", ((TextView) offer.findViewById(R.id.tv_purchase_price)).getText().toString());
        // the coupon countdown starts from its configured two hours
        int shown = number(offer, R.id.tv_hour) * 3600 + number(offer, R.id.tv_minute) * 60 + number(offer, R.id.tv_second);
        assertTrue(String.valueOf(shown), shown > 7200 - 5 && shown <= 7200);

        offer.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> JyStandIn.orders(openId).isEmpty() ? null : true);
        assertEquals(201, JyStandIn.order(JyStandIn.orders(openId).get(0))[0]);
        waitFor(() -> {
            CharSequence text = ShadowToast.getTextOfLatestToast();
            return text != null && text.toString().startsWith("支付失败") ? true : null;
        });

        // Closing the offer finishes the page without a paid order, and the caller gets result
        // code 1003.
        offer.findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(1003, shadowOf(activity).getResultCode());
    }

    private static String logIn() {
        UserBean user = new UserBean();
        // nanoTime makes each openId unique, so JyStandIn.orders sees only this test's orders.
        user.openId = "jy-user-" + System.nanoTime();
        UserManager.getInstance().setUserInfo(user);
        return user.openId;
    }

    /**
     * Holds the countdown service's answer until the latch is released, then redirects the request
     * to the service. Only the next request is held: its arrival points host.service back.
     */
    private static CountDownLatch holdCountdown() {
        // There is one permit, so a single countDown releases the held request.
        CountDownLatch release = new CountDownLatch(1);
        String service = System.getProperty("host.service");
        System.setProperty("host.service", StandInServer.start().mount("held-" + System.nanoTime(), ex -> {
            // The handler restores host.service as soon as the request arrives, so only this one
            // request goes through the held mount.
            System.setProperty("host.service", service);
            try {
                // The wait is capped at 20 s, so a test that never releases the latch still gets
                // an answer, just late.
                release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // The redirect keeps the original query string. Code 307 makes the client repeat the
            // same method at the service's user/countdown.
            ex.getResponseHeaders().add("Location", service + "user/countdown?" + ex.getRequestURI().getRawQuery());
            ex.sendResponseHeaders(307, -1);
            ex.close();
        }));
        return release;
    }

    private static PurchaseActivity open(OpenType type) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("SOURCE", "test");
        // Request code 1001 and a SOURCE extra go through openPurchase, so the page is built from
        // the intent the app itself would start.
        PurchaseActivity.openPurchase(host, type, 1001, args);
        return Robolectric.buildActivity(PurchaseActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** The product list laid out as soon as the products are in, as the app draws its next frame. */
    private static RecyclerView productList(PurchaseActivity activity) {
        RecyclerView list = activity.findViewById(R.id.product_list);
        // This waits until the adapter holds exactly three products. A RecyclerView has no
        // children until it is measured and laid out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 ? true : null);
        // The list is measured at an exact width of 1080 px and a height of at most 1920 px, then
        // laid out at its measured height. This gives it real child rows for getChildAt and texts.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // This reads laid-out children in screen order, not adapter positions, so it relies on all
        // three rows fitting in the layout above.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static int number(View root, int id) {
        return Integer.parseInt(((TextView) root.findViewById(id)).getText().toString());
    }

    private static PuchaseExitDialog exitDialog(PurchaseActivity activity) {
        // The single page is the fragment in the activity's content view. The exit dialog is one
        // of its child fragments, and the method throws if none is found.
        Fragment single = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        for (Fragment f : single.getChildFragmentManager().getFragments()) {
            if (f instanceof PuchaseExitDialog) return (PuchaseExitDialog) f;
        }
        throw new AssertionError("no exit dialog");
    }

    /**
     * The supplier returns null for "not yet", which is why callers map a false condition to null.
     * The first non-null value is returned.
     */
    private static <T> T waitFor(Supplier<T> value) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // Idling before each check runs callbacks posted to the main thread, such as network
            // results delivered there.
            shadowOf(Looper.getMainLooper()).idle();
            T t = value.get();
            if (t != null) return t;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
