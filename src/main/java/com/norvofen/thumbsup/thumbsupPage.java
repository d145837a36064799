/*
 * Activity component for the list page: ShowList packs four request values into an Intent, Init
 * reads them back and passes them to Server.GetThumbsData with the call callback, and a successful
 * reply is split into a header object under "game" and an item array under "data". Both parts are
 * bound to the layout by ShowInListView, and a click on the close image finishes the activity.
 */
package com.norvofen.thumbsup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norvofen.thumbsup.funchtion.ActivityComponent;
import com.norvofen.thumbsup.funchtion.CallBack2;
import com.norvofen.thumbsup.funchtion.Server;

import org.json.JSONArray;
import org.json.JSONObject;

public class thumbsupPage extends ActivityComponent {

	private Activity Instance;
	CallBack2 call=new CallBack2() {
		
		@Override
		public void OnSuccess(Object... objs) {
			try
			{
				// Expects the first argument to be the reply JSONObject; a missing key or a wrong
				// type throws and is reported through showText instead of filling the page.
				JSONObject json=(JSONObject)objs[0];
				JSONObject json_tittle=json.getJSONObject("game");
				//显示标题区数据
				thumbsTittleData tittle=new thumbsTittleData(json_tittle);
				JSONArray json_list=json.getJSONArray("data");
				thumbsIteamData[] Datas=thumbsIteamData.ToArray(json_list);
				ShowInListView(tittle, Datas);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				SDK.showText("解析ThumbsList信息异常");
			}
		}
		
		@Override
		public void Onfail(Object... objs) {
			
		}
	};
	
	public static void ShowList(Context context,String appId, String uid, String installedApps, String language)
	{
		Intent intent=new Intent(context,thumbsupPage.class);
		intent.putExtra("appId", appId);
		intent.putExtra("uid", uid);
		intent.putExtra("installedApps", installedApps);
		intent.putExtra("language", language);
		context.startActivity(intent);
	}
	
	
	@Override
	public void FitScreenSize() {
		SDK.FitScreeSize(ImageView("thumbsup_close"), 50, 50);
		SDK.FitScreeSize(RelativeLayout("thumbsup_tittle_bg"), ViewGroup.LayoutParams.WRAP_CONTENT, 234);
	}
	
	@Override
	public void Init(Bundle savedInstanceState) {
		// Used later by Click, the finish path and the list adapter.
		Instance=this;
		setContentView("thumbsup_page_layout");
		
		Bundle extras= Instance.getIntent().getExtras();
		// Missing extras finish the activity without any request; present extras fall back to
		// empty strings for absent keys.
		if(extras==null)
		{
			SDK.showToast(Instance,"无thumbsupPage相关参数！");
			Instance.finish();
		}
		else {
			String appId=extras.getString("appId","");
			String uid=extras.getString("uid","");
			String installedApps=extras.getString("installedApps","");
			String language=extras.getString("language","");
			Server.GetThumbsData(this,appId, uid, installedApps, language,call, false);
		}
	}

	@Override
	public void Click(String id) {
		if(id.equals("thumbsup_close"))
			Instance.finish();
	}
	
	private void ShowInListView(final thumbsTittleData tittle,final thumbsIteamData[] Datas)
	{
		// Wrapped in runOnUiThread so the views change on the UI thread whatever thread delivers
		// the callback.
		this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				RelativeLayout("thumbsup_tittle_bg").setBackground(tittle.picture1);
				TextView("thumbsup_tittle_note").setText(tittle.title);
				//显示列表数据
				LinearLayout LLlist=LinearLayout("thumbsup_list_content");
				ThumbsListAdapter adap=new ThumbsListAdapter(Instance,"thumbsup_list_iteam_layout",Datas);
				adap.ShowListViewIn(LLlist);
			}
		});
	}
}
