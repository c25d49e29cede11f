/*
 * Sends an OCR-translate request and turns the reply into listener callbacks. requestOcrTranslate
 * picks a host from the foreign-version flag, encrypts the parameter string built from the source,
 * and posts it as the form fields s and et. The JSON reply becomes an OCRTranslateResult, which is
 * reported and then passed to onResult, or turned into a TranslateErrorCode for onError. Error
 * codes go through the shared mapper first and fall back to the OCR-specific table only when that
 * mapper yields UN_SPECIFIC_ERROR.
 */
package com.youdao.sdk.ydonlinetranslate.other;

import android.content.Context;

import com.youdao.sdk.app.EncryptHelper;
import com.youdao.sdk.app.HttpErrorCode;
import com.youdao.sdk.app.YouDaoApplication;
import com.youdao.sdk.common.YouDaoLog;
import com.youdao.sdk.common.network.HttpHelper;
import com.youdao.sdk.ydonlinetranslate.OCRTranslateResult;
import com.youdao.sdk.ydonlinetranslate.OcrTranslateListener;
import com.youdao.sdk.ydonlinetranslate.OcrTranslateParameters;
import com.youdao.sdk.ydtranslate.TranslateErrorCode;

import java.util.HashMap;
import java.util.Map;

public class OcrTranslateHelper {
    /**
     * Public entry to the OCR error mapping, so outside callers get the same codes that the
     * request callback produces.
     */
    public static TranslateErrorCode toTranslateErrorCode(int httpCode) {
        return mapOcrErrorCode(httpCode);
    }

    /**
     * A null ydListener is allowed: the request is still sent and the result is still reported,
     * but no callback is made. The tag is handed back unchanged in every callback.
     */
    public static void requestOcrTranslate(final String source, final OcrTranslateListener ydListener, OcrTranslateParameters parameters, Context context, final String tag) {
        String baseUrl;
        boolean isForeignVersion = YouDaoApplication.isForeignVersion();
        if (isForeignVersion) {
            baseUrl = "https://inter.youdao.com";
        } else {
            baseUrl = "https://openapi.youdao.com";
        }
        String url = baseUrl + "/ocrtransopenapi";

        Map<String, String> map = new HashMap<String, String>();
        // The first element of the returned array is sent as s and the second as et, so the plain
        // parameter string never goes into the form directly.
        String[] encryptData = EncryptHelper.generateEncryptV1(parameters.paramString(context, source));
        map.put("s", encryptData[0]);
        map.put("et", encryptData[1]);
        HttpHelper.postRequest(url, map, new HttpHelper.HttpJsonListener() {
            @Override
            public void onResult(String json) {
                if (ydListener != null) {
                    OCRTranslateResult result = new OCRTranslateResult(json);
                    // The report is made before the success check, so failed results are reported
                    // as well.
                    OcrResultReporter.report(result);
                    if (result.success()) {
                        ydListener.onResult(result, source, tag);
                    } else {
                        ydListener.onError(toTranslateErrorCode(result.getErrorCode()), tag);
                    }
                }
            }

            @Override
            public void onError(HttpErrorCode errorCode) {
                // Network-level failures all collapse into HTTP_REQUEST_ERROR, and the specific
                // HttpErrorCode reaches only the log.
                YouDaoLog.w("recogniz voice " + " http error:" + errorCode.name());
                if (ydListener != null) {
                    ydListener.onError(TranslateErrorCode.HTTP_REQUEST_ERROR, tag);
                }
            }
        }, parameters.getTimeout());
    }

    /**
     * Example: a code the shared mapper already resolves is returned as that mapper gives it. If
     * the shared mapper gives UN_SPECIFIC_ERROR for 5003, the result becomes
     * TRANS_UNSUPPORT_OCR_LANG_TYPE. Any code outside this table stays UN_SPECIFIC_ERROR.
     */
    private static TranslateErrorCode mapOcrErrorCode(int code) {
        // 先使用通用错误码映射逻辑
        TranslateErrorCode translateErrorCode = CommonErrorMapper.fromErrorCode(code);
        // 未明错误默认为UN_SPECIFIC_ERROR，为准确映射，需做ocr识别后续逻辑处理
        if (!TranslateErrorCode.UN_SPECIFIC_ERROR.equals(translateErrorCode)) {
            return translateErrorCode;
        }
        if (code == 5001) {
            return TranslateErrorCode.TRANS_UNSUPPORT_OCRTYPE;
        }
        if (code == 5002) {
            return TranslateErrorCode.TRANS_UNSUPPORT_OCR_IMG_TYPE;
        }
        if (code == 5003) {
            return TranslateErrorCode.TRANS_UNSUPPORT_OCR_LANG_TYPE;
        }
        if (code == 5004) {
            return TranslateErrorCode.TRANS_QUERY_IMAGE_TOO_LARGE;
        }
        if (code == 5005) {
            return TranslateErrorCode.TRANS_UNSUPPORT_OCR_IMG_FILE;
        }
        if (code == 5006) {
            return TranslateErrorCode.TRANS_EMPTY_IMG_FILE;
        }
        if (code == 5201) {
            return TranslateErrorCode.TRANS_IMG_DECRYPT_ERROR;
        }
        if (code == 5301) {
            return TranslateErrorCode.TRANS_OCR_PARA_QUERY_FAILED;
        }
        if (code == 5411) {
            return TranslateErrorCode.TRANS_OCR_MAX_QUERY_COUNT_ERROR;
        }
        if (code == 5412) {
            return TranslateErrorCode.TRANS_OCR_MAX_QUERY_SIZE_ERROR;
        }
        return TranslateErrorCode.UN_SPECIFIC_ERROR;
    }

}
