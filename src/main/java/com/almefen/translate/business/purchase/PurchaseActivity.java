/*
 * Hosts one of two purchase fragments, chosen by the OpenType passed in the launching Intent, and
 * reports the page view. The fragment ends the page through exitPage(), which sets the result code
 * that the caller receives through the request code given to openPurchase.
 */
package com.almefen.translate.business.purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.develop.kit.components.RDBaseActivity;
import com.almefen.translate.R;
import com.almefen.translate.reporter.ProductReporter;
import com.almefen.translate.reporter.XHReporter;

public class PurchaseActivity extends RDBaseActivity {

    public OpenType mOpenType;

    public static void openPurchase(Activity activity, OpenType openType, int requestCode, Bundle args) {
        Intent intent = new Intent(activity, PurchaseActivity.class);
        // The OPEN_TYPE extra is read back in onCreate. The caller's args, including SOURCE, are
        // added to the same extras and later handed to the fragment.
        intent.putExtra("OPEN_TYPE", openType);
        intent.putExtras(args);
        activity.startActivityForResult(intent, requestCode);
    }
    public static void openPurchase(Fragment fragment, OpenType openType, int requestCode, Bundle args) {
        Intent intent = new Intent(fragment.getContext(), PurchaseActivity.class);
        intent.putExtra("OPEN_TYPE", openType);
        intent.putExtras(args);
        fragment.startActivityForResult(intent, requestCode);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupImmersionBar(R.color.white);

        mOpenType = (OpenType) getIntent().getSerializableExtra("OPEN_TYPE");
        Fragment fragment;
        String reportPage;
        // TYPE_OPTIONS shows the multi-product page. Any other value, including a missing extra,
        // shows the single-product page.
        if (mOpenType == OpenType.TYPE_OPTIONS) {
            reportPage="multiple_product_page";
            fragment = new OptionFragment();
        } else {
            reportPage="single_product_page";
            fragment = new SingleFragment();
        }

        Bundle bundle = new Bundle();
        // The fragment gets every launch extra, so it can read SOURCE from its arguments.
        bundle.putAll(getIntent().getExtras());
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .commitAllowingStateLoss();

        XHReporter.reportPayShow();
        ProductReporter.reportPayShow(reportPage,getIntent().getExtras().getString("SOURCE",""));
    }

    public void exitPage(boolean b) {
        // A result of 1002 means the page closed after a purchase succeeded. A result of 1003
        // means the user left without buying.
        if(b){
            setResult(1002);
        }else{
            setResult(1003);
        }
        finish();
    }


}
