package com.jy.login.bean

/**
 * Alipay's auth answer (AuthTask.authV2): resultStatus, and in "result" the "&"-joined fields, of
 * which result_code and auth_code are kept. removeBrackets strips the quotes or braces a value may
 * come wrapped in.
 */
class AuthResult(rawResult: Map<String, String>?, removeBrackets: Boolean) {
    val resultStatus: String
    val resultCode: String
    val authCode: String

    init {
        val result = rawResult?.get("result") ?: ""
        // Each pair splits at its first '='. Pairs with no '=' or an empty key are dropped, and a
        // repeated key keeps its last value.
        val fields = result.split("&").mapNotNull { pair ->
            val i = pair.indexOf('=')
            if (i <= 0) null else pair.substring(0, i) to pair.substring(i + 1)
        }.toMap()
        fun clean(value: String?): String {
            val v = value ?: ""
            // trim strips only from the ends; for example, "\"{abc}\"" becomes "abc".
            return if (removeBrackets) v.trim('"', '{', '}') else v
        }
        resultStatus = clean(rawResult?.get("resultStatus"))
        resultCode = clean(fields["result_code"])
        authCode = clean(fields["auth_code"])
    }
}
