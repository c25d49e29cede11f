// Stand-in for the Youdao ASR SDK's com.youdao.ydasr.asrengine.model.AsrResultCode (not served): the
// result codes the app compares a message's errorCode with, and the ones it reports itself.
package com.youdao.ydasr.asrengine.model;

public enum AsrResultCode {
    SUCCESS("0", "成功"),
    END_MSG_MISSING("304", "服务端未收到结束消息"),
    INTERNAL_CONNECT_FAILED("-1001", "连接识别服务失败"),
    INTERNAL_PERMISSION_ERROR("-1002", "缺少录音或存储权限"),
    INTERNAL_CONTEXT_LOST("-1003", "页面已关闭"),
    UNKNOWN("-1", "识别服务返回错误");

    public final String code;
    public final String des;

    AsrResultCode(String code, String des) {
        this.code = code;
        this.des = des;
    }

    /** The constant with this code; codes the app does not know come back as UNKNOWN. */
    public static AsrResultCode getEnumByCode(String code) {
        for (AsrResultCode value : values()) {
            if (value.code.equals(code)) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
