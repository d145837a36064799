/*
 * Holds one list item parsed from a server JSON object: its texts, link targets, id and three
 * drawables. The JSON constructor copies the fields with empty-string defaults, then fetches the
 * icon and both button images through Server.DownloadDrawable, so building an item waits for those
 * calls. ToArray builds one item per array element.
 */
package com.norvofen.thumbsup;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.norvofen.thumbsup.funchtion.Server;

import org.json.JSONArray;
import org.json.JSONObject;

//ListIteam数据
class thumbsIteamData {
    public boolean isClicked = false;//游戏是否被点击了
    public String iconUrl;
    public String btnUrl1;
    public String btnUrl2;
    public String note1;
    public String note2;
    public String webUrl;
    public String appUrl;
    public String packageName;
    public String a_id;

    Drawable icon = null;
    Drawable btn1 = null;
    Drawable btn2 = null;

    thumbsIteamData() {

    }

    public thumbsIteamData(JSONObject data) {
        try {
            iconUrl = data.optString("game_logo", "");
            btnUrl1 = data.optString("light_img", "");
            btnUrl2 = data.optString("dark_img", "");
            note1 = data.optString("title", "");
            // note2 is the remaining-count label followed by the raw "times" value.
            note2 = "剩余次数" + data.optString("times", "");
            webUrl = data.optString("url", "");
            appUrl = data.optString("app_url", "");
            packageName = data.optString("package_name", "");
            a_id = data.optString("a_id", "");

            icon = Server.DownloadDrawable(iconUrl);
            btn1 = Server.DownloadDrawable(btnUrl1);
            btn2 = Server.DownloadDrawable(btnUrl2);
        } catch (Exception e) {
            // An exception leaves every field not yet set at its default, such as a null drawable.
            e.printStackTrace();
        }
    }

    public static thumbsIteamData[] ToArray(JSONArray data) {
        thumbsIteamData[] result = new thumbsIteamData[data.length()];
        for (int i = 0; i < data.length(); i++) {
            try {
                JSONObject obj = data.getJSONObject(i);
                result[i] = new thumbsIteamData(obj);
            } catch (Exception e) {
                // A failed element leaves a null slot, so the returned array always has
                // data.length() entries and callers must allow for nulls.
                e.printStackTrace();
                Log.e("thumbsupPage.java", "数据thumbsIteamData解析异常!");
            }
        }
        return result;
    }
}
