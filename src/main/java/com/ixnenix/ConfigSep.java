/*
 * Holds the fixed set of remote endpoint addresses used for ad configuration, ad and icon logging,
 * login, payment, install-package and signature checks. One lazily created instance is shared by
 * every caller. Callers reach it through getInstance and read an address through the matching
 * getter. No field has a setter or is reassigned, so each getter returns the same string for the
 * life of the process.
 */
package com.ixnenix;

public class ConfigSep {

    /**
     * Null until the first getInstance call; from then on it holds the single object that every
     * later call returns.
     */
    private static ConfigSep instance = null;
    /**
     * Private, so getInstance is the only way to obtain an object.
     */
    private ConfigSep(){
    }
    public static ConfigSep getInstance(){
        // The object is built on the first call, not at class load, so the field initializers
        // below run at that moment.
        if(instance == null){
            instance = new ConfigSep();
        }
        return instance;
    }

    /**
     * Plain instance fields with initializers, fixed once the single object is built; nothing in
     * this class changes them afterwards.
     */
    private String URL_REQ_ADCONFIG = "http://ad-config.example/api/Gp/index";
    private String URL_REQ_SPRINKLE = "http://ad-config.example/api/Advert/gmgADIssue2";
    /**
     * This is the only address here on its own host; the other login entry, URL_USER_LOGIN, is a
     * path on the stats host.
     */
    private String URL_USER_LOGIN_TMP = "http://game-login.example";
    private String URL_SEND_ADLOG = "http://ad-stats.example/Log/adSwitchStat";
    /**
     * Despite the name, this is a path on the same stats host as the log endpoints, not a separate
     * login service.
     */
    private String URL_USER_LOGIN = "http://ad-stats.example/log/gpStat";
    private String URL_TEST_LOG = "http://ad-stats.example/Log/GameTestLog";
    private String URL_PAY_LOG = "http://ad-stats.example/Log/GpPayStatNew";
    private String URL_REQ_ICON = "http://ad-stats.example/log/geticon";
    private String URL_SEND_ICONLOG = "http://ad-stats.example/Log/on";
    private String URL_REQ_PACKAGE_NAME = "http://ad-stats.example/Log/check_install_package";
    private String URL_SEND_PACKAGE_NAME = "http://ad-stats.example/Log/stat_install_package";
    private String URL_SEND_AD_ERRORCODE = "http://ad-stats.example/log/stat_ad_errorcode";
    private String URL_SEND_TIME_LOG = "http://ad-stats.example/Log/statInitTime"; //初始化时间
    private String URL_SHOW_AD_LOG = "http://ad-stats.example/log/stat_adload_error"; //历史插屏广告展示
    private String URL_FB_SHARE_LOG = "http://ad-stats.example/Log/fb_share_log";
    private String URL_GAME_GRADE = "http://ad-stats.example/Log/game_grade"; //游戏评分
    private String URL_STAT_REFERRER = "http://ad-stats.example/Log/stat_referrer";
    private String URL_CHECK_SIGN = "http://ad-stats.example/Log/check_sign";

    /**
     * Every getter is a direct field read with no fallback or validation, so a caller gets exactly
     * the string initialized above.
     */
    public String getURL_REQ_SPRINKLE() {
        return URL_REQ_SPRINKLE;
    }

    public String getURL_SEND_ADLOG() {
        return URL_SEND_ADLOG;
    }

    public String getURL_PAY_LOG() {
        return URL_PAY_LOG;
    }
    public String getURL_USER_LOGIN() {
        return URL_USER_LOGIN;
    }

    public String getURL_TEST_LOG() {
        return URL_TEST_LOG;
    }

    public String getURL_REQ_ICON() {
        return URL_REQ_ICON;
    }

    public String getURL_SEND_ICONLOG() {
        return URL_SEND_ICONLOG;
    }

    public String getURL_REQ_PACKAGE_NAME() {
        return URL_REQ_PACKAGE_NAME;
    }

    public String getURL_SEND_PACKAGE_NAME() {
        return URL_SEND_PACKAGE_NAME;
    }

    public String getURL_SEND_AD_ERRORCODE() {
        return URL_SEND_AD_ERRORCODE;
    }

    public String getURL_SEND_TIME_LOG() {
        return URL_SEND_TIME_LOG;
    }

    public String getURL_CHECK_SIGN() {
        return URL_CHECK_SIGN;
    }

    public String getURL_STAT_REFERRER() {
        return URL_STAT_REFERRER;
    }

    public String getURL_GAME_GRADE() {
        return URL_GAME_GRADE;
    }

    public String getURL_FB_SHARE_LOG() {
        return URL_FB_SHARE_LOG;
    }

    public String getURL_SHOW_AD_LOG() {
        return URL_SHOW_AD_LOG;
    }

    public String getURL_USER_LOGIN_TMP() {
        return URL_USER_LOGIN_TMP;
    }

    /**
     * Declared last, but it reads the first field initialized above.
     */
    public String getURL_REQ_ADCONFIG() {
        return URL_REQ_ADCONFIG;
    }
}
