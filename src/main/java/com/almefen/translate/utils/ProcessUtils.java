/*
 * Tells whether the current process is the app's main one by comparing its name, read from
 * /proc/<pid>/cmdline, with the package name. getProcessName does the reading and gives null on an
 * I/O error, and isAppMainProcess counts null or any exception as the main process.
 */
package com.almefen.translate.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ProcessUtils {
    //是否是App主进程
    public static boolean isAppMainProcess(Context context) {
        try {
            int pid = android.os.Process.myPid();
            String packageName = context.getPackageName();
            String processName = getProcessName(pid);
            if (processName != null && !processName.equals(packageName)) {
                return false;
            }
        } catch (Exception e) {
            // ignore
        }
        return true;
    }

    //获取进程名
    public static String getProcessName(int pid) {
        try {
            String pidFile = "/proc/" + pid + "/cmdline";
            try (BufferedReader reader = new BufferedReader(new FileReader(pidFile));) {
                String processName = reader.readLine();
                if (!TextUtils.isEmpty(processName)) {
                    // cmdline holds NUL-separated arguments and usually no newline, so readLine
                    // returns all of it; trim removes every char up to U+0020, NUL included, so
                    // "pkg:remote\0" becomes "pkg:remote".
                    processName = processName.trim();
                }
                return processName;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
