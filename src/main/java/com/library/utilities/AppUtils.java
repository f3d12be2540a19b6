/*
 * Builds the fixed launch-property bundle used as React launch options, mixing constant
 * configuration strings with values read from the device at call time: screen density, two vendor
 * checks and the active WebView provider package. Also finds the current process name by matching
 * this process's pid against the running-process list.
 */
package com.library.utilities;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.webkit.WebView;

import java.lang.reflect.Method;

public class AppUtils {

    /**
     * Returns true when the manufacturer or model strings match one of three patterns, otherwise
     * probes for a vendor messaging class, treating a missing or unlinkable class as false.
     * Because && binds tighter than ||, the model must contain both words for the middle test.
     */
    public static boolean isKindle() {
        if(
            Build.MANUFACTURER.contains("Amazon") ||
                Build.MODEL.contains("Kindle") && Build.MODEL.contains("Fire") ||
                Build.MODEL.startsWith("KF")) {
            return true;
        }
        try {
            Class.forName("com.amazon.device.messaging.ADM");
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }

    }

    public static boolean isHuawei() {
        return Build.MANUFACTURER.contains("Huawei");
    }

    public static String getApplicationId() {
        return "com.stocktonrecord.android.prod";
    }


    /**
     * Each call builds a new bundle and recomputes the device-derived entries (density, vendor
     * flags, WebView package); the delegate's getPropsFromIntent overlays intent-derived keys on
     * top of it.
     */
    public static Bundle initBaseAppProps(Context context) {
        Bundle props = new Bundle();
        props.putString("pSetup", "stocktonrecord_rn_3613");
        props.putString("machine", "https://newsapp.example");
        props.putString("language", "en");
        props.putString("splashBgColor", "#FFFFFF");
        props.putString("loadingColor", "#000000");
        props.putString("androidVersionName", "");
        props.putString("appName", "Stockton Record");
        props.putString("appVersionName", "3.6.16");
        props.putString("appVersionCode", "2022062434");
        props.putString("iosIapSharedSecret", "");
        props.putString("androidAppId", "com.stocktonrecord.android.prod");
        props.putString("pushService", "firebase");
        props.putString("pushChannel", "PUSH_NOTIFICATION_TECNAVIA_CHANNEL");
        props.putString("pushChannelSilent", "PUSH_NOTIFICATION_TECNAVIA_SILENT_CHANNEL");
        props.putString("hcmAppId", "");
        props.putString("oneSignalAppId", "");
        props.putString("masAppId", "");
        props.putString("facebookAppId", "");
        props.putBoolean("isTecnaviaHelperApp", false);
        props.putBoolean("debugMode", isDebug());
        props.putDouble("densityDPI", Utils.getDensityDpi(context));
        props.putBoolean("isKindle", AppUtils.isKindle());
        props.putBoolean("isHuawei", AppUtils.isHuawei());
        props.putString("webviewPackageName", getSystemWebView());

        return props;
    }

    /**
     * From API 26 the public WebView API reports the provider package; older releases call the
     * hidden static factory method by reflection with a null receiver. Any failure, including a
     * null package info, yields an empty string instead of an exception.
     */
    private static String getSystemWebView() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final PackageInfo webViewPackage = WebView.getCurrentWebViewPackage();
                return webViewPackage.packageName;
            } else {
                @SuppressLint("PrivateApi") final Method getLoadedPackageInfoMethod = Class.forName("android.webkit.WebViewFactory").getMethod("getLoadedPackageInfo");
                final PackageInfo webViewPackage = (PackageInfo) getLoadedPackageInfoMethod.invoke(null);
                return webViewPackage.packageName;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    public static boolean isDebug() {
        return false;
    }

    /**
     * Returns null for a null context or when no running-process entry has this process's pid;
     * entries are checked in order and the first match wins.
     */
    public static String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Log.d("APP_UTILS", "my pid: " + Process.myPid());
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == Process.myPid()) {
                Log.d("APP_UTILS", "process name: " + processInfo.processName);
                return processInfo.processName;
            }
        }
        return null;
    }

}
