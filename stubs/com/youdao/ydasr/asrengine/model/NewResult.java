// Stand-in for the Youdao ASR SDK's com.youdao.ydasr.asrengine.model.NewResult (not served): the
// recognised text, its translation and whether the sentence is still partial.
package com.youdao.ydasr.asrengine.model;

public class NewResult {
    public String context;
    public String tranContent;
    public Boolean partial;
}
