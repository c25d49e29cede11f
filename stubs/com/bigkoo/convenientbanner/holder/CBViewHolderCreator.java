package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * Stand-in for ConvenientBanner's CBViewHolderCreator (com.bigkoo:convenientbanner 2.1.x, not
 * served here): the layout of one banner page and the Holder made on it.
 */
public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
