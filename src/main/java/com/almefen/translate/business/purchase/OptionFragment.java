/*
 * Shows a purchase page listing paid products and starts payment for the one the user picks. After
 * the views are bound, initView fills the feature and review lists and the policy footer.
 * fetchProducts then loads products from the network, falling back to a cached copy, and hands
 * them to bindData. bindData picks the initial selection, lays out the product list and registers
 * one payment result listener with the PayManager singleton. mSelectProduct is the shared state
 * read by the selection callback, the button text, the purchase request and every payment report.
 * onDestroyView releases the view bindings, the adapter's timer, the payment manager and the
 * EventBus registration.
 */
package com.almefen.translate.business.purchase;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.develop.kit.components.webview.BrowserActivity;
import com.develop.kit.utils.app.RDManifestUtils;
import com.develop.kit.utils.app.RDNetWorkUtils;
import com.develop.kit.utils.app.toast.RDToastUtils;
import com.jy.pay.PayManager;
import com.jy.pay.listener.OnPayResultListener;
import com.almefen.translate.MainApplication;
import com.almefen.translate.R;
import com.almefen.translate.api.product.ProductApi;
import com.almefen.translate.api.product.callback.CountdownTimeCallback;
import com.almefen.translate.api.user.UserApi;
import com.almefen.translate.api.user.bean.VipStatusBean;
import com.almefen.translate.api.user.callback.CheckVipStatusCallback;
import com.almefen.translate.bean.EventEmptyData;
import com.almefen.translate.business.login.AliLoginActivity;
import com.almefen.translate.business.purchase.adapter.FeatureListAdapter;
import com.almefen.translate.business.purchase.adapter.ProductAdapter;
import com.almefen.translate.business.purchase.adapter.UserEvaluationAdapter;
import com.almefen.translate.business.purchase.bean.ProductBean;
import com.almefen.translate.business.purchase.model.OptionModel;
import com.almefen.translate.business.translate.utils.UIUtils;
import com.almefen.translate.manager.ProductCountdownManager;
import com.almefen.translate.manager.UserManager;
import com.almefen.translate.reporter.ProductReporter;
import com.almefen.translate.reporter.XHReporter;
import com.almefen.translate.sp.ProductSp;
import com.almefen.translate.utils.AmountUtil;
import com.almefen.translate.view.CouponView;
import com.almefen.translate.view.GridLayoutDivider;
import com.almefen.translate.view.LinearLayoutDivider;
import com.almefen.translate.view.PurchaseCardLists;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OptionFragment extends Fragment {

    @BindView(R.id.view_coupon)
    public CouponView mCoupon;
    @BindView(R.id.product_list)
    public RecyclerView mProductList;
    @BindView(R.id.card_lists)
    public PurchaseCardLists mViewPurchaseCard;
    @BindView(R.id.tvAutoPayInfo)
    public AppCompatTextView mTvAutoPayInfo;
    @BindView(R.id.btn_purchase)
    public TextView mBtnPurchase;
    @BindView(R.id.advanced_feature_lists)
    public RecyclerView mRecyclerAdvancedFeature;
    @BindView(R.id.user_evaluation_lists)
    public RecyclerView mRecyclerUserEvaluation;
    @BindView(R.id.tv_policy)
    public TextView mTvPolicy;
    /**
     * Holds the result of ButterKnife.bind from onCreateView; onDestroyView unbinds it, which sets
     * the bound view fields back to null.
     */
    public Unbinder mUnbinder;

    public FeatureListAdapter mFeatureListAdapter;
    public UserEvaluationAdapter mUserEvaluationAdapter;
    /**
     * Supplies the feature and review lists that initView hands to the adapters.
     */
    public OptionModel mOptionModel = new OptionModel();
    /**
     * One list instance, cleared and refilled in place on each load rather than replaced.
     */
    public List<ProductBean> mProducts = new ArrayList<>();
    /**
     * The product the purchase button acts on. Set in bindData and by the adapter's selection
     * callback, and read again whenever a payment result arrives.
     */
    public ProductBean mSelectProduct;
    /**
     * Created on the first bindData and reused on later loads.
     */
    public ProductAdapter mAdapter = null;
    /**
     * Taken from the SOURCE argument, with an empty default, and passed with every payment report.
     */
    public String mSource = "";
    /**
     * Built once, in the first bindData, and registered with PayManager; it is null until a
     * product list has been bound.
     */
    public OnPayResultListener payResultListener = null;
    /**
     * Chooses the report page name in getReportPage; purchaseClick resets it to false.
     */
    public boolean isPayWithExitDialog = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the container's context, so a container is required here; attachToRoot is
        // false because the fragment's host adds the returned view itself.
        View root = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_purchase_option, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The isRegistered check prevents a second registration if this runs again; onDestroyView
        // makes the matching unregister call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Bundle args = getArguments();
        if (args != null) {
            mSource = args.getString("SOURCE", "");
        }

        // The static lists and footer are set up before the asynchronous product load starts.
        initView();

        fetchProducts();

        // 添加返回拦截器
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            // Tied to the view lifecycle owner, so the callback is dropped when the view is
            // destroyed; system back goes through the same exitPage(false) as the back button.
            @Override
            public void handleOnBackPressed() {
                exitPage(false);
            }
        });
    }

    /**
     * Sets up a two-column feature grid and a vertical review list, converting spacing from dp to
     * pixels with UIUtils.dip2px, then builds the policy footer.
     */
    public final void initView() {
        // 高级特权
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
        mFeatureListAdapter = new FeatureListAdapter(
                mOptionModel.mFeatureLists, UIUtils.dip2px(getContext(), 30), 13.33f, UIUtils.dip2px(getContext(), 10));
        mRecyclerAdvancedFeature.setAdapter(mFeatureListAdapter);
        mRecyclerAdvancedFeature.setLayoutManager(gridLayoutManager);
        mRecyclerAdvancedFeature.addItemDecoration(new FeatureListAdapter.ItemDecoration(UIUtils.dip2px(getContext(), 20)));
        // 用户评价
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        mUserEvaluationAdapter = new UserEvaluationAdapter(mOptionModel.getmEvaluationInfoLists());
        mRecyclerUserEvaluation.setAdapter(mUserEvaluationAdapter);
        mRecyclerUserEvaluation.setLayoutManager(linearLayoutManager);
        mRecyclerUserEvaluation.addItemDecoration(new UserEvaluationAdapter.ItemDecoration(UIUtils.dip2px(requireContext(), 20),
                UIUtils.dip2px(requireContext(), 0.33f), ContextCompat.getColor(requireContext(), R.color.color_FFD8D8D8)
        ));
        buildFooter();
    }

    /**
     * Builds the footer in this order: the tip text, a clickable member-agreement link, a joining
     * word, a clickable privacy link and a full stop. Each link opens its page in BrowserActivity,
     * with the link text as the title.
     */
    public final void buildFooter() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(getString(R.string.pruchase_option_bottom_tips));

        SpannableString stringMember = new SpannableString(getString(R.string.member_protocol));
        // The span covers the whole link string, and EXCLUSIVE_EXCLUSIVE keeps text appended after
        // it from being absorbed into the link.
        stringMember.setSpan(new ClickSpan(ContextCompat.getColor(getContext(), R.color.color_FF0091FF), new Runnable() {
            @Override
            public void run() {
                BrowserActivity.startActivity(requireActivity(), "http://page.vendor.example/luyinwenzi/vip.html", getString(R.string.member_protocol));
            }
        }), 0, stringMember.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.append(stringMember);
        spannableString.append(getString(R.string.and));

        SpannableString stringUser = new SpannableString(getString(R.string.user_private));
        stringUser.setSpan(new ClickSpan(ContextCompat.getColor(getContext(), R.color.color_FF0091FF), new Runnable() {
            @Override
            public void run() {
                BrowserActivity.startActivity(requireActivity(), "http://page.vendor.example/luyinwenzi/voicetotext-CN.html", getString(R.string.user_private));
            }
        }), 0, stringUser.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.append(stringUser);
        spannableString.append("。");

        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        mTvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        mTvPolicy.setText(spannableString);
    }

    /**
     * A link span drawn in a fixed color without an underline; a tap runs the given Runnable.
     */
    public class ClickSpan extends ClickableSpan {

        public int mColor;
        public Runnable mRun;

        public ClickSpan(int color, Runnable run) {
            super();
            mColor = color;
            mRun = run;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the default link style first, and the lines below then override its
            // color and underline.
            super.updateDrawState(ds);
            ds.setColor(mColor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            mRun.run();
        }
    }

    /**
     * Called after every successful or cached load to set the selection, choose a layout for the
     * product count, attach the adapter and register the payment listener.
     */
    public final void bindData() {

        // The first product whose extra config is marked selected wins. Because mSelectProduct is
        // not cleared first, a reload in which no product is marked keeps the earlier selection
        // instead of falling back to the first product.
        for (ProductBean product : mProducts) {
            if (product.getExtraConfig() != null && product.getExtraConfig().isSelected()) {
                mSelectProduct = product;
                break;
            }
        }

        if (mSelectProduct == null) {
            mSelectProduct = mProducts.get(0);
        }

        if (mAdapter == null) {
            mAdapter = new ProductAdapter();
        }

        RecyclerView.LayoutManager layoutManager = getLayoutManager();

        mProductList.setLayoutManager(layoutManager);

        // GridLayoutManager extends LinearLayoutManager, so the grid check must come first. With
        // the branches swapped, grids would get the horizontal linear divider.
        if (layoutManager instanceof GridLayoutManager) {
            // A transparent divider of size 7 leaves gaps between product cells without drawing
            // visible lines.
            GridLayoutDivider itemDecoration = new GridLayoutDivider.Builder(getContext())
                    .setDividerSize(7)
                    .setColorResId(R.color.transparent)
                    .setOrientation(GridLayoutManager.VERTICAL)
                    .build();
            mProductList.addItemDecoration(itemDecoration);
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutDivider itemDecoration = new LinearLayoutDivider.Builder(getContext())
                    .setDividerSize(7)
                    .setColorResId(R.color.transparent)
                    .setOrientation(LinearLayoutManager.HORIZONTAL)
                    .builder();
            mProductList.addItemDecoration(itemDecoration);
        }

        mAdapter.setProducts(mProducts);
        mProductList.setAdapter(mAdapter);
        // Choosing a product updates mSelectProduct and refreshes the button and auto-renewal text
        // for it.
        mAdapter.setProductSelectedListener((product, position) -> {
            mSelectProduct = product;
            setButtonAndAutoPayInfo();
        });

        // Shows the text for the initial selection without waiting for a selection callback.
        setButtonAndAutoPayInfo();
        // The listener is created only once per fragment. It reads mSelectProduct when a result
        // arrives, so each report names the product selected at that moment.
        if (payResultListener == null) {
            payResultListener = new OnPayResultListener() {
                @Override
                public void onSyncPaySuc() {
                    XHReporter.reportPaySuccess(4096);
                    ProductReporter.reportPaySuccess(getReportPage(), mSource, mSelectProduct.getId() + "", mSelectProduct.getCurrentPayPrice() + "");
                    // After a successful payment the VIP status is checked again. The page exits
                    // with paySuccess true only when that check returns; if the check errors, the
                    // order-query error toast is shown instead.
                    UserApi.checkVipStatus(new CheckVipStatusCallback() {
                        @Override
                        public void callback(VipStatusBean vipStatusBean) {
                            super.callback(vipStatusBean);
                            exitPage(true);
                        }

                        @Override
                        public void onError(Exception e) {
                            super.onError(e);
                            RDToastUtils.info(getString(R.string.string_order_qurey_error));
                        }
                    });

                }

                // Both failure callbacks do the same thing: report the failure with the first
                // message string and show that string in a toast.
                @Override
                public void onPreFail(String s, String s1) {
                    XHReporter.reportPayFail();
                    ProductReporter.reportPayFail(getReportPage(), mSource, mSelectProduct.getId() + "", mSelectProduct.getCurrentPayPrice() + "", s);
                    // getContext() is null once the fragment is detached, so the toast is skipped
                    // then, but the failure is still reported.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), getString(R.string.string_pay_failed, s), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onPayFail(String s, String s1) {
                    XHReporter.reportPayFail();
                    ProductReporter.reportPayFail(getReportPage(), mSource, mSelectProduct.getId() + "", mSelectProduct.getCurrentPayPrice() + "", s);

                    if (getContext() != null) {
                        Toast.makeText(getContext(), getString(R.string.string_pay_failed, s), Toast.LENGTH_SHORT).show();
                    }
                }
            };
            PayManager.INSTANCE.setListener(payResultListener);
        }
    }

    /**
     * Shows the selected product's button text and, for auto-renewing products, a renewal notice.
     * With no selection or no button text it returns without touching either view, so the previous
     * text stays.
     */
    public final void setButtonAndAutoPayInfo() {
        if (mSelectProduct == null) {
            return;
        }

        if (mSelectProduct.getExtraConfig() == null
                || mSelectProduct.getExtraConfig().getButton() == null
                || TextUtils.isEmpty(mSelectProduct.getExtraConfig().getButton().getText())) {
            return;
        }

        // The time-end button text is used only when all three hold: the product counts down, the
        // countdown has ended, and its time-end config has a button. Every other case uses the
        // normal button text.
        if (mSelectProduct.getExtraConfig().isCountdown()) {
            boolean timeEnd = ProductCountdownManager.getInstance().isTimeEnd();
            if (timeEnd) {
                if (mSelectProduct.getExtraConfig().getTimeEndConfig() != null
                        && mSelectProduct.getExtraConfig().getTimeEndConfig().getButton() != null) {
                    mBtnPurchase.setText(mSelectProduct.getExtraConfig().getTimeEndConfig().getButton().getText());
                } else {
                    mBtnPurchase.setText(mSelectProduct.getExtraConfig().getButton().getText());
                }
            } else {
                mBtnPurchase.setText(mSelectProduct.getExtraConfig().getButton().getText());
            }
        } else {
            mBtnPurchase.setText(mSelectProduct.getExtraConfig().getButton().getText());
        }

        if (mSelectProduct.isAutoRenewalItem()) {
            mTvAutoPayInfo.setVisibility(View.VISIBLE);
            // The renewal price goes through AmountUtil.formatF2Y before formatting, while the
            // periodic price is inserted as the product returns it.
            String tip = getString(R.string.vt_auto_pay_msg, AmountUtil.formatF2Y(mSelectProduct.getAutoRenewalPrice()), mSelectProduct.getPeriodicProductPrice());
            mTvAutoPayInfo.setText(tip);
        } else {
            mTvAutoPayInfo.setVisibility(View.GONE);
        }

    }

    /**
     * More than three products go in one horizontal row; otherwise a grid is used. For example, 5
     * products give a horizontal list, 3 give a three-column grid, and 1 or 2 give a two-column
     * grid.
     */
    public final RecyclerView.LayoutManager getLayoutManager() {
        RecyclerView.LayoutManager layoutManager;
        if (mProducts.size() > 3) {
            layoutManager = new LinearLayoutManager(getContext());
            ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
        } else {
            int spanCount = 3;
            if (mProducts.size() <= 2) {
                spanCount = 2;
            }
            layoutManager = new GridLayoutManager(getContext(), spanCount);
        }
        return layoutManager;
    }

    @OnClick(R.id.btn_back)
    public void onBack(View v) {
        exitPage(false);
    }

    /**
     * Delegates to the host activity, so this fragment must be hosted by a PurchaseActivity.
     */
    public final void exitPage(boolean paySuccess) {
        ((PurchaseActivity) getActivity()).exitPage(paySuccess);
    }

    @OnClick(R.id.btn_purchase)
    public void purchaseClick(View v) {
        // Purchases started from this button always report as the multiple-product page.
        isPayWithExitDialog = false;
        purchase();
    }

    public void purchase() {
        if (mSelectProduct == null) {
            return;
        }
        // The click is reported before the login check, so it is counted even when the user is
        // sent to log in instead.
        XHReporter.reportPayClick();
        ProductReporter.reportPayClick(getReportPage(), mSource, "" + mSelectProduct.getId());

        // When the channel check passes and the user is not logged in, the login screen opens and
        // no payment starts, so the user must tap again after logging in.
        if (isVivoChannel() && !UserManager.getInstance().isLogin()) {
            AliLoginActivity.launch(getContext());
            return;
        }

        // Order parameters are the product id, the user's open id, and timeEnd set to 1 when the
        // countdown has ended or 0 otherwise.
        Map<String, String> otherParams = new HashMap<>();
        otherParams.put("itemId", "" + mSelectProduct.getId());
        otherParams.put("openId", UserManager.getInstance().getOpenId());
        otherParams.put("timeEnd", ProductCountdownManager.getInstance().isTimeEnd() ? "1" : "0");
        PayManager.INSTANCE.pay(getActivity(), "pay_type_alipay", false, "translate/" + "alipay/unifiedOrder", otherParams);
    }

    /**
     * Reflects the most recent value of isPayWithExitDialog, which purchaseClick sets to false
     * before each button purchase.
     */
    public final String getReportPage() {
        return isPayWithExitDialog ? "vip_exit_dialog" : "multiple_product_page";
    }

    @Override
    public void onDestroyView() {
        // After unbinding, mProductList is null, which is what the null checks in fetchProducts
        // rely on to drop late results.
        mUnbinder.unbind();
        if (mAdapter != null) {
            mAdapter.cancelTimer();
        }
        PayManager.INSTANCE.release();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * Loads the product list; results that arrive after the view is gone are ignored.
     */
    public void fetchProducts() {

        // 若时间过期需要重新获取时间
        if (ProductCountdownManager.getInstance().isTimeNeedInit()) {
            // The callbacks here leave the returned countdown value unused.
            ProductApi.getCountDownTime(new CountdownTimeCallback() {
                @Override
                public void callback(int countTime) {
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }

        // onNext and the cached fallback in onError both replace the contents of mProducts and
        // call bindData.
        ProductApi.fetchMultiProduct(new Observer<ArrayList<ProductBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ArrayList<ProductBean> productBeans) {
                // mProductList is null after onDestroyView, so a result that arrives late is
                // discarded.
                if (mProductList == null) {
                    return;
                }
                mProducts.clear();
                mProducts.addAll(productBeans);
                bindData();
            }

            @Override
            public void onError(Throwable e) {
                //获取失败，读取缓存
                List<ProductBean> currency = ProductSp.getInstance().getProductMultipleCache();
                // 若无缓存，则不显示界面
                if (currency == null) {
                    // 区分网络连接问题
                    if (!RDNetWorkUtils.isConnect()) {
                        // The toast uses the application context, so it does not depend on the
                        // fragment still being attached.
                        Toast.makeText(MainApplication.getContext(), R.string.network_is_unstable_tips, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                if (mProductList == null) {
                    return;
                }
                mProducts.clear();
                mProducts.addAll(currency);
                bindData();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Compares the build channel meta-data value, ignoring case.
     */
    public final boolean isVivoChannel() {
        return RDManifestUtils.getMetaData("app.build.channel").equalsIgnoreCase("vivo");
    }

    /**
     * 收到事件后若已是会员则关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventEmptyData event) {
        // Only event code 4096 is handled, and the page closes only if the user is now a VIP and
        // an activity is still attached. Events arrive on the main thread while the fragment is
        // registered, between onActivityCreated and onDestroyView.
        if (event.getCode() == 4096) {
            if (UserManager.getInstance().isVip() && getActivity() != null) {
                getActivity().finish();
            }
        }
    }
}
