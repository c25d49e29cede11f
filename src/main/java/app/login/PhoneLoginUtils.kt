/*
 * Gathers the language, country, platform, SDK and app-parameter values for phone-login requests.
 * Most are lazy properties, computed on first read and then cached. The language and the country
 * fallback both match the pl_current_language string against CountryCodes entries.
 */
package app.login

import android.os.Build
import android.text.TextUtils
import com.callaren.phonelogin.BuildConfig
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.api
import java.util.Locale

object PhoneLoginUtils {

    fun getCurrentLanguage(): String {
        val currentLanguage =
            StringResources.getString(R.string.pl_current_language)
        // An entry matches when entry[1] and entry[2] joined equal the resource. For example, an
        // entry with "zh" and "CN" needs "zhCN" and returns "zh-CN". An empty entry[2] returns
        // entry[1] alone, and no match returns "English".
        return CountryCodes.countryCodes.find {
            (it[1] + it[2]) == currentLanguage
        }?.let {
            if (TextUtils.isEmpty(it[2])) it[1] else "${it[1]}-${it[2]}"
        } ?: "English"
    }

    fun getCurrentCountry(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                PhoneLoginHelper.application.resources.configuration.locales[0].country
            } catch (e: Exception) {
                val currentLanguage =
                    StringResources.getString(R.string.pl_current_language)
                // Only a matching entry whose first element is 简体中文 yields Locale.CHINA's country;
                // every other case, including no match, uses Locale.ENGLISH's country.
                val languageName = CountryCodes.countryCodes.find {
                    (it[1] + it[2]) == currentLanguage
                }?.get(0) ?: "English"
                (if (languageName == "简体中文") Locale.CHINA else Locale.ENGLISH).country
            }
        } else {
            PhoneLoginHelper.application.resources.configuration.locale.country
        }
    }

    val currentLanguageLazy by lazy { getCurrentLanguage() }

    val currentCountryLazy by lazy { getCurrentCountry() }

    val platformLazy by lazy { "android" }

    val sdkLazy by lazy { Build.VERSION.SDK_INT.toString() }

    val channelLazy by lazy { PhoneLoginHelper.params.ch }

    val paramsLazy by lazy { PhoneLoginHelper.params }

    val nameLazy by lazy { PhoneLoginHelper.params.name }

    val retrofitLazy by lazy { PhoneLoginHelper.mRetrofit }

    /**
     * A null mRetrofit at first read is cached, so apiLazy stays null even if mRetrofit is set
     * later.
     */
    val apiLazy by lazy { PhoneLoginHelper.mRetrofit?.create(api::class.java) }

    val sdkVersion = Build.VERSION.SDK_INT.toString()

    val versionLazy by lazy {  BuildConfig.VERSION_NAME }

    val protocolLazy by lazy { BuildConfig.PhoneLoginProtocol }

    val platform = "android"

    val packageLazy by lazy { PhoneLoginHelper.params.pkg }

    val tokenLazy by lazy { PhoneLoginHelper.params.tk }

    val appNameLazy by lazy { PhoneLoginHelper.params.name }

    /**
     * Read once when the object is initialized, unlike channelLazy, which reads params.ch on its
     * own first access.
     */
    val channel = PhoneLoginHelper.params.ch
}
