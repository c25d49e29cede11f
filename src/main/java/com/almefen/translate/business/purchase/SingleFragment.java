/*
 * Shows a single-product purchase page and drives its whole flow. The product is loaded from
 * ProductApi, falling back to a cached copy, and its extra config fills the pay button text and
 * tip line. For three seconds the close button stays hidden and back presses are ignored. Leaving
 * the page may first show a retention dialog that can also start a payment. Payment results arrive
 * through a listener registered on PayManager. A success reports the sale, checks VIP status, and
 * exits with the success result. An EventBus event with code 4096 from a VIP user closes the
 * activity.
 */
package com.almefen.translate.business.purchase;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.almefen.translate.business.purchase.adapter.UserEvaluationAdapter;
import com.almefen.translate.business.purchase.bean.ProductBean;
import com.almefen.translate.business.purchase.model.OptionModel;
import com.almefen.translate.business.translate.utils.UIUtils;
import com.almefen.translate.manager.ProductCountdownManager;
import com.almefen.translate.manager.UserManager;
import com.almefen.translate.reporter.ProductReporter;
import com.almefen.translate.reporter.XHReporter;
import com.almefen.translate.sp.ProductSp;
import com.almefen.translate.view.dialogFragment.PuchaseExitDialog;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SingleFragment extends Fragment {

    @BindView(R.id.btn_pay_single)
    public TextView mBtnPaySingle;
    @BindView(R.id.btn_close)
    public View mBtnClose;
    @BindView(R.id.tv_count_down)
    public TextView mTvCountDown;
    @BindView(R.id.recycler_features)
    public RecyclerView mRecyclerFeatures;
    @BindView(R.id.user_evaluation_lists)
    public RecyclerView mRecyclerUserEvaluation;
    @BindView(R.id.tv_pay_single_tips)
    public TextView mTvPaySingleTips;
    @BindView(R.id.bottom_container)
    public View mViewBottomContainer;
    @BindView(R.id.fy_count_down_wrapper)
    public View mCountDownWrapper;

    public FeatureListAdapter mFeatureListAdapter;
    public UserEvaluationAdapter mUserEvaluationAdapter;
    public OptionModel                mOptionModel    = new OptionModel();
    /**
     * Drives the three-second close countdown. Its messages are removed in onDestroyView.
     */
    public WeakHandler       mHanlder        = new WeakHandler(new WeakReference<>(this));
    public ProductBean       mProduct;
    /**
     * Stays false until the countdown ends. Until then, back presses do nothing.
     */
    public boolean           mCanExit        = false;
    public Unbinder          mUnbinder;
    public OnPayResultListener payResultListener = null;
    public String              mSource;
    public PuchaseExitDialog mPuchaseExitDialog;
    /**
     * Chooses the report page name. It is true when payment was started from the exit dialog and
     * false when it was started from the main pay button.
     */
    public boolean isPayWithExitDialog=false;

    public SingleFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_purchase_single, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if(getArguments()!=null){
            String source = getArguments().getString("SOURCE", "");
            mSource=source;
        }
        initView();
        initData();
        startCountDown();
        // The callback is created enabled, so it always takes the back press. It is tied to the
        // view lifecycle, so it is removed with the view.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if(mCanExit){
                    onExit();
                }
            }
        });

    }

    public final void initData() {
        fetchProduct();
        // Created once per fragment and set on the shared PayManager. PayManager is released in
        // onDestroyView.
        if (payResultListener == null) {
            payResultListener = new OnPayResultListener() {

                @Override
                public void onSyncPaySuc() {
                    XHReporter.reportPaySuccess(4096);
                    // mProduct is set here, because purchase() only starts a payment once a
                    // product has been loaded.
                    ProductReporter.reportPaySuccess(getReportPage(),mSource,""+mProduct.getId(),""+mProduct.getCurrentPayPrice());

                    UserApi.checkVipStatus(new CheckVipStatusCallback() {
                        @Override
                        public void callback(VipStatusBean statusBean) {
                           super.callback(statusBean);
                            // Exits with true, so the activity returns the success result 1002.
                            exitPage(true);
                        }

                        @Override
                        public void onError(Exception e) {
                            super.onError(e);
                            RDToastUtils.info(getString(R.string.string_order_qurey_error));
                        }
                    });
                }

                @Override
                public void onPreFail(String code, String msg) {
                    XHReporter.reportPayFail();
                    ProductReporter.reportPayFail(getReportPage(), mSource, "" + mProduct.getId(), "" + mProduct.getCurrentPayPrice(), code);
                    if (getContext() != null) {
                        Toast.makeText(getContext(), getString(R.string.string_pay_failed, code), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onPayFail(String code, String msg) {
                    XHReporter.reportPayFail();
                    ProductReporter.reportPayFail(getReportPage(),mSource,""+mProduct.getId(),""+mProduct.getCurrentPayPrice(),code);
                    if (getContext() != null) {
                        Toast.makeText(getContext(), getString(R.string.string_pay_failed, code), Toast.LENGTH_SHORT).show();
                    }
                }
            };
            PayManager.INSTANCE.setListener(payResultListener);
        }

        mBtnPaySingle.setOnClickListener(v -> {
            // If the product has not loaded yet, a tap retries the fetch instead of paying.
            if(mProduct==null){
                fetchProduct();
                return;
            }
            isPayWithExitDialog=false;
            purchase();
        });
    }

    public final void purchase() {
        if(mProduct==null) return;
        XHReporter.reportPayClick();
        ProductReporter.reportPayClick(getReportPage(),mSource,""+mProduct.getId());

        // When the manifest meta-data "app.build.channel" matches one channel name, ignoring case,
        // a logged-out user is sent to login, and no payment starts.
        if (isVivoChannel()&&!UserManager.getInstance().isLogin() ) {
            AliLoginActivity.launch(getContext());
            return;
        }
        Map<String, String> extras = new HashMap<>();
        extras.put("itemId", mProduct.getId() + "");
        extras.put("openId", UserManager.getInstance().getOpenId());
        // "1" when the countdown manager reports its time has ended, otherwise "0".
        extras.put("timeEnd", ProductCountdownManager.getInstance().isTimeEnd() ? "1" : "0");

        PayManager.INSTANCE.pay(getActivity(),
            "pay_type_alipay",
            false,
            "translate/alipay/unifiedOrder",
            extras);
    }

    public final String getReportPage(){
        return isPayWithExitDialog? "vip_exit_dialog":"single_product_page";
    }

    public final void bindData() {
        // With no extra config, the layout's default button text and tip line are kept.
        if(mProduct.getExtraConfig()==null) return;
        if (mProduct.getExtraConfig().getButton() != null && !TextUtils.isEmpty(mProduct.getExtraConfig().getButton().getText())) {
            mBtnPaySingle.setText(mProduct.getExtraConfig().getButton().getText());
        }
        if (TextUtils.isEmpty(mProduct.getExtraConfig().getText())) {
            // INVISIBLE, not GONE, so the tip keeps its space in the layout.
            mTvPaySingleTips.setVisibility(View.INVISIBLE);
        } else {
            mTvPaySingleTips.setVisibility(View.VISIBLE);
            mTvPaySingleTips.setText(mProduct.getExtraConfig().getText());
        }
    }

    public final void initView() {
        GridLayoutManager experienceTypeLayoutManager = new GridLayoutManager(requireContext(), 2);
        mFeatureListAdapter = new FeatureListAdapter(mOptionModel.mFeatureLists, UIUtils.dip2px(getContext(), 14.33f), 14.67f, R.mipmap.ic_checkbox, UIUtils.dip2px(getContext(), 6.67f));
        mRecyclerFeatures.setAdapter(mFeatureListAdapter);
        mRecyclerFeatures.setLayoutManager(experienceTypeLayoutManager);
        mRecyclerFeatures.addItemDecoration(new FeatureListAdapter.ItemDecoration(UIUtils.dip2px(getContext(), 16.67f)));

        LinearLayoutManager userEvaluationLayoutManager = new LinearLayoutManager(requireContext());
        mUserEvaluationAdapter = new UserEvaluationAdapter(mOptionModel.getmEvaluationInfoLists());
        mRecyclerUserEvaluation.setAdapter(mUserEvaluationAdapter);
        mRecyclerUserEvaluation.setLayoutManager(userEvaluationLayoutManager);
        mRecyclerUserEvaluation.addItemDecoration(new UserEvaluationAdapter.ItemDecoration(
                UIUtils.dip2px(requireContext(), 20), UIUtils.dip2px(requireContext(), 0.33f), ContextCompat.getColor(requireContext(), R.color.color_FFD8D8D8)));
        ViewGroup.LayoutParams layoutParams = mViewBottomContainer.getLayoutParams();
        // The bottom container is made 20dp wider than the screen.
        layoutParams.width=UIUtils.getScreenWidth(getContext())+UIUtils.dip2px(getContext(),20);
        mViewBottomContainer.setLayoutParams(layoutParams);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_breath);
        mBtnPaySingle.startAnimation(animation);
    }


    @OnClick(R.id.btn_pay_single_service_term)
    public void onServiceTermClick(View view) {
        BrowserActivity.startActivity(requireActivity(), "http://page.example/luyinwenzi/vip.html", getString(R.string.member_protocol));
    }

    @OnClick(R.id.btn_pay_single_privacy_policy)
    public void onPrivacyPolicyClick(View view) {
        BrowserActivity.startActivity(requireActivity(), "http://page.example/luyinwenzi/voicetotext-CN.html", getString(R.string.user_private));
    }

    @OnClick(R.id.btn_close)
    public void onCloseClick(View view) {
        onExit();
    }

    @Override
    public void onDestroyView() {
        if (mHanlder != null) {
            mHanlder.removeCallbacksAndMessages(null);
        }
        mBtnPaySingle.clearAnimation();
        mUnbinder.unbind();
        PayManager.INSTANCE.release();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }


    /**
     * Shows 3 and sends arg1=3 at once. The handler then shows 3, 2 and 1 one second apart, and
     * the close button appears when arg1 reaches 0.
     */
    public final void startCountDown() {
        mCanExit = false;
        mTvCountDown.setText(getString(R.string.vt_single_product_downtime, 3));
        Message msg = mHanlder.obtainMessage(1000);
        msg.arg1 = 3;
        mHanlder.sendMessage(msg);
    }

    public final void onCountDown(int time) {
        mTvCountDown.setText(getString(R.string.vt_single_product_downtime, time));
    }

    public final void onCountDownStop() {
        mCanExit = true;
        mCountDownWrapper.setBackground(null);
        mTvCountDown.setVisibility(View.GONE);
        mBtnClose.setVisibility(View.VISIBLE);
    }

    public final void onExit() {
        // If the product config has a retention popup, a dialog is shown instead of leaving. Its
        // close button exits with false, and its pay button starts a payment reported under the
        // dialog page.
        if(isHasRetainData()){
            mPuchaseExitDialog=new PuchaseExitDialog();
            mPuchaseExitDialog.mProduct = mProduct;
            mPuchaseExitDialog.mSource = mSource;
            mPuchaseExitDialog.mDialogListener = new PuchaseExitDialog.DialogListener() {
                @Override
                public void onPayClick() {
                    isPayWithExitDialog=true;
                    purchase();
                }

                @Override
                public void onCloseClick() {
                    mPuchaseExitDialog.dismiss();
                    exitPage(false);
                }
            };
            mPuchaseExitDialog.show(getChildFragmentManager());
            return;
        }
        exitPage(false);
    }

    public final void exitPage(boolean b){
        ((PurchaseActivity) getActivity()).exitPage(b);
    }

    /**
     * 获取数据
     */
    public final void fetchProduct() {

        // The countdown time is requested only when the manager says it needs initialising. Its
        // callbacks do nothing here.
        if(ProductCountdownManager.getInstance().isTimeNeedInit()){
            ProductApi.getCountDownTime(new CountdownTimeCallback() {
                @Override
                public void callback(int second) {
                }

                @Override
                public void onError(Exception mException) {

                }
            });
        }


        ProductApi.fetchSingleProduct(new Observer<ProductBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ProductBean productBean) {
                // Bound views are null after onDestroyView unbinds them, so a late result is
                // dropped.
                if (mBtnPaySingle == null) return;
                mProduct = productBean;
                bindData();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // On a network error, the cached single product is shown. If there is no cache, a
                // toast appears, but only when the device is offline.
                ProductBean cacheProduct = ProductSp.getInstance().getProductSingleCache();
                if (cacheProduct == null) {
                    if (!RDNetWorkUtils.isConnect()) {
                        Toast.makeText(MainApplication.getContext(), R.string.network_is_unstable_tips, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                if (mBtnPaySingle == null) return;
                mProduct = cacheProduct;
                bindData();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public class WeakHandler extends Handler {
        public WeakReference<SingleFragment> mWeakActivity;

        public WeakHandler(WeakReference<SingleFragment> weakReference) {
            mWeakActivity = weakReference;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1000) {
                int i = msg.arg1;
                if (mWeakActivity.get() != null) {
                    // A count of 0 ends the countdown and sends no further message.
                    if (i <= 0) {
                        mWeakActivity.get().onCountDownStop();
                        return;
                    }
                    // Clears any pending tick first, so only one chain of countdown messages runs
                    // at a time.
                    removeMessages(1000);
                    Message newMsg = obtainMessage(1000);
                    newMsg.arg1 = i - 1;
                    sendMessageDelayed(newMsg, 1000);

                    mWeakActivity.get().onCountDown(i);
                }
            }
        }
    }

    public final boolean isVivoChannel(){
       return  RDManifestUtils.getMetaData("app.build.channel").equalsIgnoreCase("vivo");
    }

    public final boolean isHasRetainData(){
        // True only when the product, its extra config and that config's retention popup are all
        // present.
        return mProduct!=null && mProduct.getExtraConfig()!=null && mProduct.getExtraConfig().getRetainPopup()!=null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventEmptyData event) {
        // Only a code of 4096 from a user who is now VIP closes the activity. It is finished
        // directly, without setting a result.
        if(event.getCode()== 4096 && UserManager.getInstance().isVip()){
            if(getActivity()!=null){
                getActivity().finish();
            }
        }
    }
}
