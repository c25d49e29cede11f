// Stand-in for the Youdao ASR SDK's com.youdao.ydasr.AsrParams (not served): the typed view of one
// session's settings that AsrManager fills (from, to, "APP_KEY") and StreamAsrEngine / WebSocketClient read.
package com.youdao.ydasr;

import java.util.HashMap;
import java.util.Map;

public class AsrParams {

    private final Map<String, Object> map;

    public AsrParams(Map<String, Object> map) {
        this.map = map == null ? new HashMap<>() : map;
    }

    public void addParam(String key, Object value) {
        map.put(key, value);
    }

    private String string(String key, String def) {
        Object v = map.get(key);
        return v == null ? def : String.valueOf(v);
    }

    private int integer(String key, int def) {
        Object v = map.get(key);
        if (v instanceof Number) return ((Number) v).intValue();
        if (v != null) {
            try {
                return Integer.parseInt(String.valueOf(v).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return def;
    }

    /** AsrManager stores the key as "APP_KEY"; "appKey" is accepted too. */
    public String getAppKey() {
        return string("APP_KEY", string("appKey", ""));
    }

    public int getRecordRate() {
        return integer("recordRate", 16000);
    }

    public int getChannel() {
        return integer("channel", 1);
    }

    public String getFrom() {
        return string("from", "zh-CHS");
    }

    public String getTo() {
        return string("to", "en");
    }

    public String getFormat() {
        return string("format", "wav");
    }

    public String getTransPattern() {
        return string("transPattern", "stream");
    }

    public Long getConnectTimeout() {
        return (long) integer("connectTimeout", 10000);
    }

    public boolean isWaitServerDisconnect() {
        Object v = map.get("isWaitServerDisconnect");
        return v instanceof Boolean ? (Boolean) v : Boolean.parseBoolean(String.valueOf(v));
    }

    public int getTimeoutStart() {
        return integer("timeoutStart", 5000);
    }

    public int getTimeoutEnd() {
        return integer("timeoutEnd", 10000);
    }

    public int getSentenceTimeout() {
        return integer("sentenceTimeout", 3000);
    }
}
