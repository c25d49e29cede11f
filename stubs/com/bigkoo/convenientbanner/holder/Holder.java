package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * Stand-in for ConvenientBanner's Holder (com.bigkoo:convenientbanner 2.1.x, not served here),
 * written from HomeAdapter's use: one banner page; initView finds the page's views once, updateUI
 * shows one item.
 */
public abstract class Holder<T> {
    public final View itemView;

    public Holder(View itemView) {
        this.itemView = itemView;
        initView(itemView);
    }

    public abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
