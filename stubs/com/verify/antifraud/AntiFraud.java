// Stand-in for the anti-fraud (risk control) SDK (com.verify.antifraud.AntiFraud), which is not
// served: only the members the code calls. There is no risk server here; it keeps what it is given.
package com.verify.antifraud;

import android.content.Context;

public class AntiFraud {
    private static final AntiFraud INSTANCE = new AntiFraud();

    private String androidId;
    private String token;

    public static AntiFraud get_instance() {
        return INSTANCE;
    }

    public void init(Context context, String androidId, String token) {
        this.androidId = androidId;
        this.token = token;
    }
}
