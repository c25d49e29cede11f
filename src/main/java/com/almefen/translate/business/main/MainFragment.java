/*
 * Base for MainActivity's pages: it provides empty hooks for the events the activity forwards to
 * each page, left for subclasses to override.
 */
package com.almefen.translate.business.main;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.develop.kit.components.RDBaseFragment;

public class MainFragment extends RDBaseFragment {

    public void onCheckVipState() {
    }

    public void onBackPressed() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called after MainActivity has moved to the tab a new intent asked for.
     */
    public void onNewIntent() {
    }
}
