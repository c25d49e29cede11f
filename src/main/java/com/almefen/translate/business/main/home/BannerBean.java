/*
 * Holds the drawable resource ID that one home banner page displays.
 */
package com.almefen.translate.business.main.home;

import java.io.Serializable;

public class BannerBean implements Serializable {
    public int res;

    public BannerBean() {
    }

    public BannerBean(int res) {
        this.res = res;
    }
}
