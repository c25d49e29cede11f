/*
 * Callback contract with two setup hooks for implementers.
 */
package com.base.subscribe;

import androidx.annotation.Keep;

@Keep
public interface InitListener {
    /**
     * 初始化OAID服务
     */
    void initOaId();

    /**
     * 初始化反作弊服务
     */
    void initAntiFraud();
}
