/*
 * Keeps process-wide static lists of patch paths and files, adds only paths not seen before on
 * each call, then passes the whole accumulated file list to a ClassLoaderHookHelper method chosen
 * by API level.
 */
package com.galletix.hotfix.utils;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Hotfix {

    /**
     * Parallel to fileStrList in the same order; this File list is what the hooks receive.
     */
    public static List<File> fixFileList = new ArrayList<>();
    public static List<String> fileStrList = new ArrayList<>();

    /**
     * 将补丁文件注入到类加载器中，已添加过的补丁路径不会重复添加
     */
    public static void hotfix(Context applicationContext, ClassLoader classLoader, List<String> fileList, File optimizedFile) {
        try {
            for (String s : fileList) {
                File f = new File(s);
                // Duplicates are matched by exact string, so two different spellings of one path
                // are both added.
                if (!fileStrList.contains(s)) {
                    fileStrList.add(s);
                    fixFileList.add(f);
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ClassLoaderHookHelper.hookV23(classLoader, fixFileList, optimizedFile);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ClassLoaderHookHelper.hookV19(classLoader, fixFileList, optimizedFile);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                ClassLoaderHookHelper.hookV14(classLoader, fixFileList, optimizedFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live static list rather than a copy.
     */
    public static List<String> getFixesList() {
        return fileStrList;
    }

}
