package com.almefen.translate.api.product;

import java.io.Serializable;

/**
 * Response holder for the countdown call: ret 200 on success, result the countdown in hours.
 */
public class ResultCountdownTime implements Serializable {

    private int ret;

    private int result;

    public int getRet() {
        return ret;
    }

    public int getResult() {
        return result;
    }
}
