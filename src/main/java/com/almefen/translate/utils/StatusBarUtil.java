/*
 * Makes a window's status bar transparent with content laid out beneath it, and picks the icon
 * style from a flag; the Activity overload just passes on its window.
 */
package com.almefen.translate.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    //根据传入的参数设置状态栏字体颜色
    public static void transparentStatusBar(Activity activity, boolean isDarkModel) {
        transparentStatusBar(activity.getWindow(), isDarkModel);
    }
    //根据传入的参数设置状态栏字体颜色
    public static void transparentStatusBar(Window window, boolean isDarkModel) {
        // setStatusBarColor only takes effect when translucent status is cleared and system bar
        // backgrounds are drawn, so both flags come first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if(isDarkModel){
            // The light-status-bar flag asks for dark icons, readable over light content.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }else{
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        window.setStatusBarColor(Color.TRANSPARENT);
    }

}
