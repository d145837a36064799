/*
 * Binds each thumbsIteamData to a list row and handles the first click on it. setIteamView fills
 * the row's icon, button and two texts and sizes them with SDK.FitScreeSize on the 720×1280
 * design, choosing the button image by isClicked. setIteamClick sets isClicked, swaps the button
 * image, opens the item's link, reports the click to Server and runs SDK.ShowListCallBack on the
 * main thread.
 */
package com.norvofen.thumbsup;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvofen.thumbsup.funchtion.ListViewCommonAdapter;
import com.norvofen.thumbsup.funchtion.Server;
import com.norvofen.thumbsup.funchtion.ThreadTool;

//点赞列表内容适配器
class ThumbsListAdapter extends ListViewCommonAdapter<thumbsIteamData> {

    public ThumbsListAdapter(Context context, String iteamLayoutName, thumbsIteamData[] data) {
        super(context, iteamLayoutName, data);

    }

    //设置每个Iteam的内容
    @Override
    public void setIteamView(thumbsIteamData iteam) {
        //最外框
        RelativeLayout layout_bg = (RelativeLayout) IteamView("thumbsup_layout_bg");
        layout_bg.setBackgroundColor(Color.parseColor("#ffffff")); //背景白色

        // WRAP_CONTENT keeps the row's current width; only its height is scaled, from 155 design
        // pixels.
        SDK.FitScreeSize(layout_bg, ViewGroup.LayoutParams.WRAP_CONTENT, 155);

        //图标
        ImageView icon = (ImageView) IteamView("thumbsup_iteam_icon");
        icon.setImageDrawable(iteam.icon);

        SDK.FitScreeSize(icon, 139, 139);

        //关注按钮
        ImageView btn = (ImageView) IteamView("thumbsup_iteam_button");
        // Choosing by isClicked keeps a clicked row showing btn2 when its view is bound again.
        btn.setImageDrawable(iteam.isClicked ? iteam.btn2 : iteam.btn1);

        SDK.FitScreeSize(btn, 162, 93);

        //TextView 游戏名，描述
        ((TextView) IteamView("thumbsup_note1")).setText(iteam.note1);
        //TextView 剩余次数
        ((TextView) IteamView("thumbsup_note2")).setText(iteam.note2);
    }

    //设置当前Iteam的点击事件
    @Override
    public void setIteamClick(final Context context, final thumbsIteamData iteam) {
        // The flag is set before the link opens, so later taps on the same item do nothing and the
        // click is reported and the callback fired once per item.
        if (iteam.isClicked) return;
        iteam.isClicked = true;

        //按钮切换为已点击的图片
        ImageView btn = (ImageView) IteamView("thumbsup_iteam_button");
        btn.setImageDrawable(iteam.btn2);

        ThumbsTool.OpenLink(context, iteam.packageName, iteam.appUrl, iteam.webUrl);

        //上报点击状态
        Server.SendClickState(context, SDK.PackageName, SDK.ClientId, iteam.a_id, null);

        if (SDK.ShowListCallBack != null) {
            ThreadTool.RunInMainThread(new ThreadTool.ThreadPram() {
                @Override
                public void Function() {
                    SDK.ShowListCallBack.OnSuccess();
                }
            });
        }
    }//setIteamClick
}
