/*
 * Demo screen: onCreate sets up the layout and calls SDK.Init, then methods taking a View ask the
 * SDK whether a task exists, open its link or list page with one shared callback, toast the check
 * result, or open the typed URL.
 */
package com.norvofen.thumbsup.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.norvofen.thumbsup.SDK;
import com.norvofen.thumbsup.SdkCallBack;
import com.norvofen.thumbsup.ThumbsTool;

/**
 * @descripion:展示SDK使用方法
 */
public class EntryMainActivity extends Activity {

	String TAG="EntryActivity_LOG";
	EditText EditText_url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thumbsup_demo_main);
		EditText_url=findViewById(R.id.EditText_url);
		
		//测试用，点击无操作
		View.OnClickListener cl=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		};
		EditText_url.setOnClickListener(cl);
		
		//初始化SDK
		SDK.Init(this,null);
		SDK.needShowToast=true; //可以开启吐丝，方便测试
		
	}
	
	//展现一个推荐游戏的页面(如果有的话)
	public void OpenLink(View v)
	{
		// When HaveTask is false nothing opens and the callback is never run.
		if(SDK.HaveTask())
		{
			SDK.ShowLink(call);
		}
	}
	
	//展示一个游戏列表页面
	public void OpenLink_list(View v)
	{
		if(SDK.HaveTask())
		{
			SDK.ShowList(call);
		}
	}
	
	//立即检查有是否有游戏可以推广
	public void CheckTask(View v)
	{
		showToast("CheckTask："+SDK.HaveTask());
	}
	
	//打开指定链接
	public void OpenUrl(View v)
	{
		// Surrounding whitespace is trimmed, and an empty field is still passed to OpenLink.
		String url=EditText_url.getText().toString().trim();
		ThumbsTool.OpenLink(this, url);
	}
	
	//回调模板，请根据自己需要进行相关的修改
	SdkCallBack call=new SdkCallBack() {
		
		@Override
		public void OnSuccess() {
			showToast("执行回调成功逻辑！");
			
		}
		
		@Override
		public void Onfail() {
			showToast("执行回调失败逻辑！");
		}
	};
	
	private void showToast(String msg)
	{
		SDK.showToast(this, msg);
	}
	
}
