/*
 * Loads product data for purchase screens and the length of a promotional countdown. The two fetch
 * methods run a blocking request inside an RxJava Observable on the IO scheduler, parse the JSON,
 * and deliver the result on the main thread. A successful response is stored in ProductSp before
 * it is returned. When parsing yields null, the stored copy is returned instead, and a ret other
 * than 200 reaches the observer as an error. getCountDownTime uses RDHttpManager with the common
 * parameters and always sets an end time on ProductCountdownManager, falling back to a fixed value
 * on any failure.
 */
package com.almefen.translate.api.product;

import android.text.TextUtils;

import com.develop.kit.network.OnHttpResponseListener;
import com.develop.kit.network.RDHttpManager;
import com.develop.kit.utils.RDDevUtils;
import com.develop.kit.utils.common.RDRandomUtils;
import com.develop.kit.utils.common.RDStringUtils;
import com.develop.kit.utils.common.json.RDFastJsonUtils;
import com.jy.pay.net.HttpDataAdapter;
import com.jy.pay.net.HttpJYUtils;
import com.almefen.translate.R;
import com.almefen.translate.api.product.callback.CountdownTimeCallback;
import com.almefen.translate.api.utils.CommParamUtil;
import com.almefen.translate.business.purchase.bean.ProductBean;
import com.almefen.translate.manager.ProductCountdownManager;
import com.almefen.translate.sp.ProductSp;
import com.almefen.translate.utils.LogHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ProductApi {

    public static final String TAG = "ProductApi";

    /**
     * Unlike fetchMultiProduct, the SDK setup here runs on the calling thread when the method is
     * called, not on the IO thread.
     */
    public static void fetchSingleProduct(Observer<ProductBean> observer) {
        //拉起SDK初始化
        HttpJYUtils.INSTANCE.initContext(RDDevUtils.getApplication(), false);
        HttpJYUtils.INSTANCE.addComParams(CommParamUtil.getCommParamsPairArray());

        Observable.create((ObservableEmitter<String> emitter) -> {
                    HashMap<String, String> params = new HashMap<>();
                    // This call blocks, so it sits inside create; subscribeOn(Schedulers.io())
                    // below moves it off the main thread.
                    String result = HttpDataAdapter.getProductJava("translate/alipay/preferential/item", params);
                    // A null or empty body goes straight to onError with a localized message, and
                    // the map step never runs.
                    if (TextUtils.isEmpty(result)) {
                        emitter.onError(new Exception(RDStringUtils.getString(R.string.string_api_error_response_empty)));
                    } else {
                        emitter.onNext(result);
                        emitter.onComplete();
                    }
                }).map((String result) -> {
                    LogHelper.i(TAG, result);
                    ResultSingleProduct resultSingleProduct = RDFastJsonUtils.parseObject(result, ResultSingleProduct.class);
                    // If parsing gives null, the last cached product is used; requireNonNull
                    // throws when nothing was cached yet, and that exception reaches the
                    // observer's onError.
                    if (resultSingleProduct == null) {
                        return Objects.requireNonNull(ProductSp.getInstance().getProductSingleCache());
                    } else {
                        // An exception thrown inside map is routed by RxJava to onError, and the
                        // cache is left untouched.
                        if (resultSingleProduct.getRet() != 200) {
                            throw new IllegalStateException("服务器返回状态码：" + resultSingleProduct.getRet());
                        } else {
                            // The cache is written before returning, so a later unparseable
                            // response can fall back to this value.
                            ProductSp.getInstance().setProductSingleCache(resultSingleProduct.getResult());
                            return resultSingleProduct.getResult();
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void fetchMultiProduct(Observer<ArrayList<ProductBean>> observer) {
        // Here the SDK setup runs inside the emitter, so it happens on the IO thread for each
        // subscription.
        Observable.create((ObservableEmitter<String> emitter) -> {
                    //拉起SDK初始化
                    HttpJYUtils.INSTANCE.initContext(RDDevUtils.getApplication(), false);
                    HttpJYUtils.INSTANCE.addComParams(CommParamUtil.getCommParamsPairArray());

                    HashMap<String, String> params = new HashMap<>();
                    String result = HttpDataAdapter.getProductJava("translate/alipay/item", params);
                    if (TextUtils.isEmpty(result)) {
                        emitter.onError(new Exception(RDStringUtils.getString(R.string.string_api_error_response_empty)));
                    } else {
                        emitter.onNext(result);
                        emitter.onComplete();
                    }
                }).map((String result) -> {
                    LogHelper.i(TAG, result);
                    ResultMultiProduct resultMultiProduct = RDFastJsonUtils.parseObject(result, ResultMultiProduct.class);
                    if (resultMultiProduct == null) {
                        // The cached list is copied into a new ArrayList so the map step returns
                        // the ArrayList type the observer expects.
                        return new ArrayList<>(Objects.requireNonNull(ProductSp.getInstance().getProductMultipleCache()));
                    } else {
                        if (resultMultiProduct.getRet() != 200) {
                            throw new IllegalStateException("服务器返回状态码：" + resultMultiProduct.getRet());
                        } else {
                            ProductSp.getInstance().setProductMultipleCache(resultMultiProduct.getResult());
                            return resultMultiProduct.getResult();
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void getCountDownTime(CountdownTimeCallback callback) {
        Map<String, Object> statusParam = CommParamUtil.getCommParams();
        // Random task id for the request; the listener's taskId argument isn't read.
        int rdint = RDRandomUtils.getRandom(100000);
        // The setting host.service points the request at another server.
        String countdownUrl = System.getProperty("host.service", "https://service.example/") + "user/countdown";
        // Query parameters come from CommParamUtil.getCommParams.
        RDHttpManager.getInstance().get(statusParam, countdownUrl, rdint, new OnHttpResponseListener() {
            @Override
            public void onHttpSuccessResponse(int taskId, String jsonContent) {
                LogHelper.i(TAG, jsonContent);
                ResultCountdownTime bean = RDFastJsonUtils.parseObject(jsonContent, ResultCountdownTime.class);
                // Example: a result of 24 passes 24 * 3600000 = 86,400,000 ms to setEndTime.
                if (bean.getRet() == 200) {
                    // The caller is notified before the end time is stored.
                    if (callback != null) {
                        callback.callback(bean.getResult());
                    }
                    // result is in hours
                    ProductCountdownManager.getInstance().setEndTime(bean.getResult() * 3600000L);
                } else {
                    if (callback != null) {
                        // The message is only the ret code as text, such as "500".
                        callback.onError(new Exception("" + bean.getRet()));
                    }
                    // fall back to three days
                    ProductCountdownManager.getInstance().setEndTime(259200000L);
                }
            }

            @Override
            public void onHttpErrorResponse(int taskId, Exception exception) {
                // Transport failures also reach the fallback below, so an end time is always set.
                LogHelper.i(TAG, exception.getMessage());
                if (callback != null) {
                    callback.onError(exception);
                }
                // fall back to three days
                ProductCountdownManager.getInstance().setEndTime(259200000L);
            }
        });
    }
}
