/*
 * Static helpers that open links, check which configured apps are installed, read the locale and
 * screen size, and resize views. OpenLink picks an app URL or a web URL by whether the target
 * package is installed. getInstalled_AppNamesList reads app names and their package mappings from
 * LtConfig and keeps only those present on the device, and ToSingleStr joins them for SDK.
 * SetViewSize applies the sizes that SDK.FitScreeSize computes.
 */
package com.norvofen.thumbsup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.norvofen.thumbsup.funchtion.LtConfig;

import java.util.ArrayList;
import java.util.Locale;

public class ThumbsTool {

    public static void OpenLink(Context context, String packageName, String appUrl, String webUrl) {
        String url = "";
        try {
            // The config key "PackageName_" plus packageName gives a second package to check, so
            // either the item's own package or its configured mapping selects appUrl.
            String AppName = LtConfig.getConfig(context, "PackageName_" + packageName, "");
            Uri uri;

            if (isPkgInstalled(context, packageName) || isPkgInstalled(context, AppName)) {
                url = appUrl;
                uri = Uri.parse(url);
            } else {
                url = webUrl;
                uri = Uri.parse(url);
            }
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-Activity context such as the
            // one SDK keeps. Any failure, including no app to handle the URI, shows a toast with
            // the chosen URL.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        } catch (Exception e) {
            SDK.showToast(context, "链接地址配置有误：" + url);
        }
    }

    public static void OpenLink(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        } catch (Exception e) {
            SDK.showToast(context, "链接地址配置有误：" + url);
        }
    }

    private static boolean isPkgInstalled(Context context, String name) {
        if (context == null || name == null || name.equals("")) return false;

        try {
            PackageManager pm = context.getPackageManager();
            // getPackageInfo throws when the package is absent, and that exception is caught below
            // and read as not installed.
            PackageInfo info = pm.getPackageInfo(name, 0);
            return info != null;
        } catch (Exception e) {
            return false;
        }
    }

    //获取用户设备已安装的应用列表
    public static String getInstalled_AppNames(Context context) {
        return ToSingleStr(getInstalled_AppNamesList(context), ",");
    }

    //获取用户设备已安装的应用列表
    public static ArrayList<String> getInstalled_AppNamesList(Context context) {
        ArrayList<String> installed = new ArrayList<String>();
        String Apps = LtConfig.getConfig(context, "AppsName", "");
        // Full-width commas and both kinds of semicolon become plain commas, so "A；B，C" splits
        // into A, B and C.
        Apps = Apps.replace("，", ",").replace(";", ",").replace("；", ",");

        String[] apps = Apps.split(",");
        for (String s : apps) {
            String app = s.trim();
            if (app.equals("")) continue;

            String packName = LtConfig.getConfig(context, "PackageName_" + app, "");
            // The app name, not its package, goes into the list; a name with no configured package
            // is skipped because isPkgInstalled rejects an empty name.
            if (isPkgInstalled(context, packName)) {
                installed.add(app);
            }
        }
        return installed;
    }

    /**
     * Puts the separator before every non-empty entry and then strips the first one, so
     * ["a","","b"] with "," builds ",a,b" and returns "a,b"; an empty list returns an empty
     * string.
     */
    public static String ToSingleStr(ArrayList<String> apps, String Separator) {
        StringBuilder sb = new StringBuilder();
        for (String app : apps) {
            if (!app.equals("")) {
                sb.append(Separator + app);
            }
        }
        String result = sb.toString();
        if (result.startsWith(Separator)) {
            result = result.substring(Separator.length());
        }

        return result;
    }


    //获取当前设备使用的默认语言
    public static String GetLanguage(Context context) {
        //设备当前的语言信息
        Locale locale = context.getResources().getConfiguration().locale;
        //语言信息
        String language = locale.getLanguage();
        //国家代码
        String Country = locale.getCountry();

        // Gives a value such as "en_US"; a locale with no country ends in "_".
        return language + "_" + Country;
    }


    //获取手机的宽高最小的
    public static int getScreenWHmin(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        // The shorter side stays the same in portrait and landscape, for example 1080 for a
        // 1080×1920 display.
        return (w < h) ? w : h;
    }

    public static void SetViewSize(View view, final int width, final int height) {
        ViewGroup.LayoutParams ll = view.getLayoutParams();
        // A WRAP_CONTENT width leaves the existing width untouched, while the height is always
        // written.
        if (width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            ll.width = width;
        }
        ll.height = height;
        view.setLayoutParams(ll);
    }

}
