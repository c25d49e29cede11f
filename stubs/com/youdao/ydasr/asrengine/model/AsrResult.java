// Stand-in for the Youdao ASR SDK's com.youdao.ydasr.asrengine.model.AsrResult (not served): one
// message of the stream socket, parsed by Gson in AsrSocketListener.
package com.youdao.ydasr.asrengine.model;

public class AsrResult {
    public String errorCode;
    public String lang;
    public NewResult result;

    public String getLang() {
        return lang;
    }
}
