/*
 * Handles UI events raised by the phone-number auth page. It parses the optional JSON payload,
 * logs each event and acts on a few codes. Back-button codes close the login page through the
 * host's auth helper, and protocol-link codes open the linked page through the host.
 */
package app.login;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.AuthUIControlClickListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthClickListener implements AuthUIControlClickListener {
    public final OneKeyLoginConfigurator host;

    public AuthClickListener(OneKeyLoginConfigurator delegate) {
        this.host = delegate;
    }

    /**
     * code is the auth UI event code and payload is an optional JSON payload.
     */
    @Override
    public void onClick(String code, Context context, String payload) {
        JSONObject obj;
        try {
            // An empty payload or malformed JSON becomes an empty object.
            obj = TextUtils.isEmpty(payload) ? new JSONObject() : new JSONObject(payload);
        } catch (JSONException e) {
            obj = new JSONObject();
        }

        // Switching on a String throws NullPointerException if code is null; any code not listed
        // falls through to the default log.
        switch (code) {
            // Codes 700000, 700010 and 700011 all end with quitLoginPage, so each of these back
            // paths dismisses the page.
            case "700000":
                PhoneLoginLog.logError("DialogBottomConfig", "点击了授权页默认返回按钮");
                this.host.authHelper.quitLoginPage();
                break;
            case "700001":
                PhoneLoginLog.logError("DialogBottomConfig", "点击了授权页默认切换其他登录方式");
                break;
            case "700002":
                obj.optBoolean("isChecked");
                break;
            case "700003":
                PhoneLoginLog.logError("DialogBottomConfig", "checkbox状态变为" + obj.optBoolean("isChecked"));
                break;
            case "700004":
                // optString returns an empty string when the key is missing, so openProtocolPage
                // may receive "" for the url or the name.
                String name = obj.optString("name");
                String url = obj.optString("url");
                PhoneLoginLog.logError("DialogBottomConfig", "点击协议，name: " + name + ", url: " + url);
                // Arguments go in url-then-name order, the reverse of the order in the log line
                // above.
                this.host.openProtocolPage(url, name);
                break;
            // Same handling as 700004, for a link tapped in the second confirmation popup.
            case "700009":
                String name2 = obj.optString("name");
                String url2 = obj.optString("url");
                PhoneLoginLog.logError("DialogBottomConfig", "二次弹窗点击协议，name: " + name2 + ", url: " + url2);
                this.host.openProtocolPage(url2, name2);
                break;
            case "700010":
                PhoneLoginLog.logError("DialogBottomConfig", "用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制");
                this.host.authHelper.quitLoginPage();
                break;
            case "700011":
                PhoneLoginLog.logError("DialogBottomConfig", "用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制");
                this.host.authHelper.quitLoginPage();
                break;
            default:
                // Logs the code and the payload together so that unhandled events can still be
                // inspected.
                PhoneLoginLog.logError("DialogBottomConfig", "code " + code + "jsonObj = " + obj.toString());
                break;
        }
    }
}
