/*
 * Holds the header data for the thumbs page: three picture URLs and a title read from a JSON
 * object, with each picture fetched into a Drawable while the object is built.
 */
package com.norvofen.thumbsup;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.norvofen.thumbsup.funchtion.Server;

import org.json.JSONArray;
import org.json.JSONObject;

class thumbsTittleData
{
	public String picture_url1;
	public String picture_url2;
	public String picture_url3;
	public String title;
	
	Drawable picture1;
	Drawable picture2;
	Drawable picture3;
	
	thumbsTittleData()
	{
		
	}
	
	public thumbsTittleData(JSONObject json)
	{
		try {
			// A null object leaves every field null, and an exception is printed, leaving fields
			// not yet reached unset.
			if(json!=null)
			{
				picture_url1=json.optString("picture1","");
				picture_url2=json.optString("picture2","");
				picture_url3=json.optString("picture3","");
				title=json.optString("title","");
				
				picture1=Server.DownloadDrawable(picture_url1);
				picture2=Server.DownloadDrawable(picture_url2);
				picture3=Server.DownloadDrawable(picture_url3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static thumbsIteamData[] ToArray(JSONArray jsonArray)
	{
		// An entry whose parsing throws stays null in the returned array, so its length always
		// matches the input.
		thumbsIteamData[] Datas=new thumbsIteamData[jsonArray.length()];
		for(int i=0;i<jsonArray.length();i++)
		{
			try
			{
				JSONObject json=jsonArray.getJSONObject(i);
				Datas[i]=new thumbsIteamData(json);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				Log.e("thumbsupPage.java","数据thumbsTittleData解析异常!");
			}
		}
		return Datas;
	}
}
