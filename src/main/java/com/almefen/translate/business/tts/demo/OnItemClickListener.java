/*
 * Reports a tapped list row's view and its adapter position to a listener.
 */
package com.almefen.translate.business.tts.demo;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int pos);
}
