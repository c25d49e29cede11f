/*
 * Builds the common parameters attached to API requests, in two shapes: a map for RDHttpManager
 * calls and an array of Kotlin Pairs for HttpJYUtils.addComParams. Both methods read the same nine
 * keys from the same sources on every call, so the values reflect current token, language and
 * device ids. The channel is the only constant. A key added to one method must also go into the
 * other, or the two HTTP clients will send different parameters.
 */
package com.almefen.translate.api.utils;

import com.develop.kit.utils.app.RDAppUtils;
import com.almefen.translate.business.translate.utils.SPUtils;
import com.almefen.translate.manager.AppConfigManger;
import com.almefen.translate.utils.LanguageUtil;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

public class CommParamUtil {

    /**
     * Returns a new mutable map on each call, so callers may add their own entries without
     * affecting others.
     */
    public static Map<String, Object> getCommParams() {
        Map<String, Object> statusParam = new HashMap<>();
        statusParam.put("tk", AppConfigManger.getInstance().getXHToken());
        statusParam.put("appvn", RDAppUtils.getAppVersionName());
        statusParam.put("pkg", RDAppUtils.getPackageName());
        statusParam.put("lang", LanguageUtil.getCurrentAppLanguageForAPI());
        statusParam.put("channel", "vivo");
        statusParam.put("immd5", AppConfigManger.getInstance().getMD5());
        statusParam.put("anid", AppConfigManger.getInstance().getAnid());
        statusParam.put("imnewmd5", AppConfigManger.getInstance().getImnewmd5());
        statusParam.put("oaid", SPUtils.getOaid());
        return statusParam;
    }

    /**
     * The array is declared with the raw Pair type because Java cannot create arrays of a generic
     * type.
     */
    public static Pair[] getCommParamsPairArray() {
        Pair[] pairs = {
                new Pair<>("tk", AppConfigManger.getInstance().getXHToken()),
                new Pair<>("appvn", RDAppUtils.getAppVersionName()),
                new Pair<>("pkg", RDAppUtils.getPackageName()),
                new Pair<>("lang", LanguageUtil.getCurrentAppLanguageForAPI()),
                new Pair<>("channel", "vivo"),
                new Pair<>("immd5", AppConfigManger.getInstance().getMD5()),
                new Pair<>("anid", AppConfigManger.getInstance().getAnid()),
                new Pair<>("imnewmd5", AppConfigManger.getInstance().getImnewmd5()),
                new Pair<>("oaid", SPUtils.getOaid())
        };
        return pairs;
    }
}
