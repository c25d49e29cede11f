/*
 * Turns text and synthesis parameters into a signed request URL, runs a `SpeechDownloader` for it,
 * and converts the downloader's callbacks into the public synthesizer listener calls. On failure,
 * numeric codes from the downloader or from the server's JSON error body are translated into
 * `TTSErrorCode` values by `mapErrorCode`. Any code it does not recognize becomes
 * `UN_SPECIFIC_ERROR`.
 */
package com.youdao.speechsynthesizer.online.other;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.youdao.sdk.app.EncryptHelper;
import com.youdao.sdk.app.YouDaoApplication;
import com.youdao.speechsynthesizer.online.TTSErrorCode;
import com.youdao.speechsynthesizer.online.TTSResult;
import com.youdao.speechsynthesizer.online.YoudaoSpeechSynthesizerListener;
import com.youdao.speechsynthesizer.online.YoudaoSpeechSynthesizerParameters;

import java.util.HashMap;
import java.util.Map;

/**
 * 在线合成类
 *
 */
public class SpeechRequests {

    public static TTSErrorCode lookupErrorCode(int trCode) {
        return mapErrorCode(trCode);
    }


    /**
     * Returns null for empty text; otherwise the parameter string is signed into a two-element
     * array whose entries become the `s` and `et` query values.
     */
    public static String buildSpeechUrl (String text, YoudaoSpeechSynthesizerParameters parameters, Context appContext) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Map<String, String> params = new HashMap<String, String>();
        String[] signParameters = EncryptHelper.generateEncryptV1(parameters.paramString(appContext, text));
        params.put("s", signParameters[0]);
        params.put("et", signParameters[1]);

        // Both values are URL-encoded because the signed output may contain characters that are
        // reserved in a query string.
        return "https://openapi.youdao.com/ttsopenapi" + "?s=" + Uri.encode(signParameters[0]) + "&" + "et="
                + Uri.encode(signParameters[1]);
    }

    /**
     * Returns at once; the result arrives later through the listener, on the download thread and
     * tagged with `tag`.
     */
    public static  void synthesize(final String term,
                                   final YoudaoSpeechSynthesizerListener listener,
                                   final YoudaoSpeechSynthesizerParameters parameters,
                                   final Context appContext,
                                   final String tag) {
        String url = buildSpeechUrl(term, parameters, appContext);
        // The downloader is built from the global application context, not `appContext`.
        SpeechDownloader speechDownloader = new SpeechDownloader(
                YouDaoApplication.getApplicationContext(), url, term,
                parameters.getTimeout(), parameters.getmFormat(), parameters.getFilePath(),
                parameters.getFileName());
        speechDownloader.startDownload(new SpeechDownloader.DownloadCallback() {
            @Override
            public void onSuccess(String url, String path, String errorText) {
                // 成功
                TTSResult ttsResult = new TTSResult();
                ttsResult.setSpeechUrl(url);
                ttsResult.setInput(errorText);
                ttsResult.setSpeechFilePath(path);
                // An error code of 0 marks success; the third argument `1` is passed unchanged to
                // the listener.
                ttsResult.setErrorCode(0);
                if (listener != null) {
                    listener.onResult(ttsResult, errorText, 1, tag);
                }
            }

            @Override
            public void onError(String url, int errorCode, String errorText) {
                // 失败
                TTSErrorCode errorResult = lookupErrorCode(errorCode);
                if (listener != null) {
                    listener.onError(errorResult, errorText, 1, tag);
                }
            }
        });
    }

    /**
     * Maps codes in order of the checks below; the first match wins, and any unmatched value,
     * negative numbers included, falls through to the generic error.
     */
    public static TTSErrorCode mapErrorCode(int trCode){
        // Codes 1 and 2 come from `SpeechDownloader` itself: 1 for HTTP-level failures, 2 for a
        // bad JSON body or a non-audio response.
        if(trCode == 1) {
            return TTSErrorCode.HTTP_REQUEST_ERROR;
        }
        if(trCode == 2) {
            return TTSErrorCode.JSON_PARSE_ERROR;
        }
/* ---------------------- SERVER_INPUT_ERROR_START ----------------------*/
        //请求参数异常
        if(trCode == 100) {
            return TTSErrorCode.INPUT_PARAM_ILLEGAL;
        }
        //必填参数不能为空
        if(trCode == 101) {
            return TTSErrorCode.INPUT_PARAM_ILLEGAL_MUST;
        }
        //不支持该语种
        if(trCode == 102) {
            return TTSErrorCode.INPUT_PARAM_ILLEGAL_NOT_SPPORT_LANG;
        }
        //输入文字过长
        if(trCode == 103) {
            return TTSErrorCode.INPUT_PARAM_ILLEGAL_TEXT_TOO_LONG;
        }
        //翻译版本已废弃
        if(trCode == 104) {
            return TTSErrorCode.INPUT_PARAM_ILLEGAL_VER_NOT_SUPPORTED;
        }
        //不支持该签名
        if(trCode == 105) {
            return TTSErrorCode.INPUT_PARAM_ILLEGAL_SIGN_NOT_SUPPORTED;
        }
        //不支持该响应类型
        if(trCode == 106) {
            return TTSErrorCode.INPUT_PARAM_ILLEGAL_RESPONSE;
        }
        //不支持该(加密)方式
        if(trCode == 107) {
            return TTSErrorCode.INPUT_PARAM_ILLEGAL_ENCRYPT;
        }
        //	appKey无效
        if(trCode == 108) {
            return TTSErrorCode.INPUT_PARAM_ILLEGAL_KEY_INVALID;
        }

        // 批量调用语音合成接口时，Log权限不足
        if(trCode == 109) {
            return TTSErrorCode.INVALID_BATCH_LOG;
        }

        // 无效的instanceKey
        if(trCode == 110) {
            return TTSErrorCode.INVALID_INSTANCE_KEY;
        }
        // 无效的developerId
        if(trCode == 111) {
            return TTSErrorCode.INVALID_DEVELOPERID;
        }
        // 无效的productId
        if(trCode == 112) {
            return TTSErrorCode.INVALID_PRODUCTID;
        }
        // 无效的texts内容
        if(trCode == 113) {
            return TTSErrorCode.INVALID_TEXTS_INPUT;
        }
/* ---------------------- SERVER_INPUT_ERROR_END ----------------------*/

        //解密错误 如加密方式和秘钥错误
        if(trCode == 201) {
            return TTSErrorCode.INPUT_DECRYPTION_ERROR;
        }
        //签名检验失败
        if(trCode == 202) {
            return TTSErrorCode.INPUT_DECRYPTION_ERROR_SIGN;
        }
        //该请求ip不在白名单中
        if(trCode == 203) {
            return TTSErrorCode.INVALID_IP;
        }
        //后端未匹配到应用配置
        if(trCode == 303) {
            return TTSErrorCode.SERVER_LOOKUP_ERROR;
        }
        // Codes 401 and 402 carry no comment; they map to an overdue account bill and to the
        // offline SDK being unavailable.
        if(trCode == 401) {
            return TTSErrorCode.ACCOUNT_OVERDUE_BILL;
        }
        if(trCode == 402) {
            //用户离线SDK不可用
            return TTSErrorCode.OFFLINE_SDK_UNAVAIABLE;
        }
        //超过最大访问次数
        if(trCode == 411) {
            return TTSErrorCode.TTS_MAX_QUERY_COUNT_ERROR;
        }
        //超过最大请求字符数
        if(trCode == 412) {
            return TTSErrorCode.TTS_MAX_QUERY_LENGTH_ERROR;
        }
        // Code 4001 maps to the same error as 412, so the two cannot be told apart once mapped.
        if(trCode == 4001) {
            return TTSErrorCode.TTS_MAX_QUERY_LENGTH_ERROR;
        }
        //不存在合成语种
        if(trCode == 2003) {
            return TTSErrorCode.TTS_LANGUAGE_ERROR;
        }
        //输入的字符数量大于后端要求字符数量
        if(trCode == 2004) {
            return TTSErrorCode.TTS_INPUT_TOOLONG_ERROR;
        }
        //不存在语速
        if(trCode == 2005) {
            return TTSErrorCode.TTS_SOUND_TYPE_ERROR;
        }
        //不存在音库
        if(trCode == 2006) {
            return TTSErrorCode.TTS_VOICE_TYPE_ERROR;
        }
        //解密失败
        if(trCode == 2201) {
            return TTSErrorCode.TTS_SERVER_DECRYPTION_ERROR;
        }
        //接口计算错误
        if(trCode == 2301) {
            return TTSErrorCode.TTS_SERVER_ERROR;
        }

        // 访问频率过快
        if(trCode == 2411) {
            return TTSErrorCode.TTS_FREQUENCY_ERROR;
        }
        //超过最大访问时间
        if(trCode == 2412) {
            return TTSErrorCode.TTS_MAX_QUERY_TIME_ERROR;
        }
        // Unknown codes land here.
        return TTSErrorCode.UN_SPECIFIC_ERROR;
    }
}
