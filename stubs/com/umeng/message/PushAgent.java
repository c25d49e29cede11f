// Stand-in for Umeng push's agent (com.umeng.message.PushAgent): the served push 6.0.1 lacks members
// the code calls and carries native code. Only the members PayPush calls. There is no Umeng push
// channel here, so registration fails through the caller's own failure callback and no message
// ever arrives; switching push on or off has nothing to reach and just reports success; the
// notification settings page is the system's own.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.umeng.message.entity.UMessage;

public class PushAgent {

    public interface RegisterCallback {
        void onSuccess(String deviceToken);

        void onFailure(String errCode, String errDesc);
    }

    public interface SwitchCallback {
        void onSuccess();

        void onFailure(String errCode, String errDesc);
    }

    public interface ClickHandler {
        void onClick(Context context, UMessage message);
    }

    public interface MessageHandler {
        void handleMessage(Context context, UMessage message);
    }

    private static PushAgent instance;

    private final Context context;
    private ClickHandler notificationClickHandler;
    private MessageHandler messageHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void register(RegisterCallback callback) {
        if (callback != null) callback.onFailure("-1", "no push channel");
    }

    public void setNotificationClickHandler(ClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    public ClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void setMessageHandler(MessageHandler handler) {
        this.messageHandler = handler;
    }

    public MessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void enable(SwitchCallback callback) {
        if (callback != null) callback.onSuccess();
    }

    public void disable(SwitchCallback callback) {
        if (callback != null) callback.onSuccess();
    }

    public void openNotificationSettings() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
