/*
 * Static entry point that sets up shared state, gets a client id and a task flag from Server, and
 * opens the thumbs-up list or a single link. Init fills PackageName, language, the installed-app
 * list and ScreenWidth on the calling thread. It then runs LoadClientId and LoadTaskState in that
 * order on a cached thread, because the task request sends the ClientId that the first loader
 * sets. Each loader starts an asynchronous Server call and polls its volatile finished flag every
 * 100 ms for up to 70 rounds. ShowList and ShowLink do nothing until Init has set isInit, and
 * FitScreeSize scales sizes from a 720×1280 design to the device's shorter screen side.
 */
package com.norvofen.thumbsup;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.norvofen.thumbsup.funchtion.CallBack2;
import com.norvofen.thumbsup.funchtion.LocalDB;
import com.norvofen.thumbsup.funchtion.Preference;
import com.norvofen.thumbsup.funchtion.Server;
import com.norvofen.thumbsup.funchtion.ThreadTool;

import org.json.JSONObject;

public class SDK {
    public static String PackageName = "";
    public static String ClientId = "";
    /**
     * Comma-joined names of the configured apps found on the device, sent with every task and list
     * request.
     */
    private static String installedApps = "";
    public static String language = "";
    /**
     * Volatile so a write from the server callback is seen by the thread that polls and then reads
     * it; a failed or timed-out request leaves it unchanged.
     */
    private static volatile boolean haveTask = false;//表示是否有任务
    /**
     * Set once Init has queued its background work, not when that work ends; ShowList and ShowLink
     * check only this flag.
     */
    private static boolean isInit = false; //是否已经初始化

    static Context context;//当前的context
    private static Preference set;

    /**
     * Defaults to 720, so scaling is 1:1 until Init replaces it with the device value.
     */
    private static int ScreenWidth = 720; //屏幕宽高中较小的值

    /**
     * Stored by ShowList and fired by ThumbsListAdapter on the first click of each list item.
     */
    public static SdkCallBack ShowListCallBack = null;

    //调试窗口的日志
    public static String TAG = "norvofen_thumbsup.SDK";
    //是否显示Toast提示
    public static boolean needShowToast = false;

    //初始化SDK，请在你的app启动的的时候调用此函数。
    public static void Init(Context packagecontext) {
        Init(packagecontext, null);
    }

    /**
     * Scales a width from the 720-wide design to ScreenWidth. -1 means the full design width and
     * so the whole ScreenWidth, and -2 returns WRAP_CONTENT. On a 1080-wide screen, 139 becomes
     * 1080*139/720 = 208.5, truncated to 208.
     */
    private static int fitScreenWidth(float SourceWidth, float designWidth) {
        //SourceWidth 原来的数据 designWidth 设定目标大小
        if (SourceWidth == -1) {
            SourceWidth = designWidth;
        } else if (SourceWidth == -2) { //如果是－2表示要自适应
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return (int) ((ScreenWidth * SourceWidth) / designWidth);
    }

    /**
     * Heights scale with ScreenWidth*1.777/1280 rather than with the real screen height, so they
     * follow the shorter side just as widths do. On a 1080-wide screen, 155 gives
     * 1080*155*1.777/1280 = 232.4, truncated to 232.
     */
    private static int fitScreenHeight(float SourceHeight, float designHeight) {
        //SourceHeight 原来的数据 designHeight 设定目标高度
        if (SourceHeight == -1) {
            SourceHeight = designHeight;
        } else if (SourceHeight == -2) { //如果是－2表示要自适应
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return (int) ((ScreenWidth * SourceHeight * 1.777) / designHeight);
    }

    /**
     * WRAP_CONTENT equals -2, so it is passed through unscaled and SetViewSize then keeps the
     * view's current width; height goes straight to fitScreenHeight, which handles -2 itself.
     */
    public static void FitScreeSize(View view, int width, int height) {
        int wvalue = width;
        if (wvalue != ViewGroup.LayoutParams.WRAP_CONTENT) {
            wvalue = fitScreenWidth(width, 720);
        }
        ThumbsTool.SetViewSize(view, wvalue, fitScreenHeight(height, 1280));
    }

    //初始化SDK 请在你的app启动的的时候调用此函数。并设定回调函数
    public static void Init(Context packagecontext, SdkCallBack finishcallback) {
        try {
            // Preference must exist before the loaders run, because LoadClientId_process falls
            // back to it when LocalDB cannot be used.
            set = new Preference(packagecontext, "LocalDB.data");
            ScreenWidth = ThumbsTool.getScreenWHmin(packagecontext);
            context = packagecontext;

            PackageName = context.getPackageName();
            installedApps = ThumbsTool.getInstalled_AppNames(packagecontext);
            language = ThumbsTool.GetLanguage(context);

            // Both loaders block while they poll, so they run off the calling thread, in this
            // order because LoadTaskState sends the ClientId that LoadClientId fills.
            ThreadTool.RunInCachedThread(new ThreadTool.ThreadPram() {
                @Override
                public void Function() {
                    LoadClientId();
                    LoadTaskState();
                    // Success is reported once the client id and task state are loaded.
                    if (finishcallback != null) {
                        ThreadTool.RunInMainThread(new ThreadTool.ThreadPram() {
                            @Override
                            public void Function() {
                                finishcallback.OnSuccess();
                            }
                        });
                    }
                }
            });

            // ShowList or ShowLink may run before the loaders finish and then send whatever
            // ClientId holds at that moment.
            isInit = true;

        } catch (Exception e) {
            e.printStackTrace();
            // Onfail fires only for exceptions raised here on the calling thread; a failed or
            // timed-out request in the background loaders still ends in OnSuccess.
            if (finishcallback != null) {
                finishcallback.Onfail();
            }
        }
    }

    /**
     * The interruption is swallowed, so a polling loop just moves on to its next round.
     */
    private static void Sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    //检测该用户是否有可以领取的点赞任务
    //返回true就表示当前用户有任务。否则就是没任务。
    public static boolean HaveTask() {
        // Blocks the calling thread for up to about 14 s while both loaders poll, longer while
        // Init's loaders still run. Do not call this on the main thread.
        LoadClientId();
        LoadTaskState();

        return haveTask;
    }

    public static void ShowList(SdkCallBack finishcallback) {
        if (!isInit) {
            showText("尚未初始化：" + SDK.class.toString());
            return;
        }
        ShowListCallBack = finishcallback;
        // Passes the current ClientId and installed-app list on, and the stored callback is fired
        // later from the adapter's click handler.
        thumbsupPage.ShowList(context, PackageName, ClientId, installedApps, language);
    }

    //无页面，直接获取点赞的Url，然后打开。
    public static void ShowLink(final SdkCallBack finishcallback) {
        if (!isInit) {
            showText("尚未初始化：" + SDK.class.toString());
            return;
        }
        Server.GetThumbsData(context, PackageName, ClientId, installedApps, language, new CallBack2() {
            @Override
            public void OnSuccess(Object... results) {
                try {
                    // The response's "data" field holds the link; an empty value is logged and
                    // reported through Onfail.
                    JSONObject jobj = (JSONObject) results[0];
                    String url = jobj.optString("data");
                    if (url.equals("")) {
                        showText("服务器返回Url为空，该用户已调用过关注");
                    } else {
                        ThumbsTool.OpenLink(context, url);
                    }
                    final boolean isSuccess = !url.equals("");
                    if (finishcallback != null) {
                        ThreadTool.RunInMainThread(new ThreadTool.ThreadPram() {
                            @Override
                            public void Function() {
                                if (isSuccess) {
                                    finishcallback.OnSuccess();
                                } else {
                                    finishcallback.Onfail();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // A result that cannot be parsed only shows a toast, and finishcallback is not
                    // called on this path.
                    e.printStackTrace();
                    showToast(context, "解析ThumbsList信息异常");
                }
            }

            @Override
            public void Onfail(Object... results) {
                if (finishcallback != null) {
                    ThreadTool.RunInMainThread(new ThreadTool.ThreadPram() {
                        @Override
                        public void Function() {
                            finishcallback.Onfail();
                        }
                    });
                }
            }
        }, true);
    }

    /**
     * Always logs the text; the Toast appears only when needShowToast is true, and both run on the
     * main thread through ThreadTool.
     */
    public static void showToast(final Context context, final String info) {
        ThreadTool.RunInMainThread(new ThreadTool.ThreadPram() {
            @Override
            public void Function() {
                Log.d(SDK.TAG, info);
                if (needShowToast)
                    Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Logs the text only and never shows a Toast.
     */
    public static void showText(final String info) {
        ThreadTool.RunInMainThread(new ThreadTool.ThreadPram() {
            @Override
            public void Function() {
                Log.d(SDK.TAG, info);
            }
        });
    }

    /**
     * Set by LoadClientId_process or by its server callback; the polling loop in LoadClientId
     * waits on it.
     */
    private static volatile boolean LoadClientIdFinished = false;
    private static int LoadClientIdCounter = 0;

    /**
     * Static synchronized, so it shares the SDK class lock with LoadTaskState, and a HaveTask call
     * waits while Init's loaders run. Polls at most 70 times at 100 ms, about 7 s, then returns
     * whether or not the id has arrived.
     */
    private static synchronized void LoadClientId() {
        LoadClientIdCounter = 0;
        LoadClientId_process();
        while (!LoadClientIdFinished && LoadClientIdCounter < 70) {
            LoadClientIdCounter += 1;
            Sleep(100);
        }
    }

    /**
     * The finished flag is reset before each attempt. A cached or stored non-empty ClientId skips
     * the network entirely.
     */
    private static void LoadClientId_process() {
        LoadClientIdFinished = false;
        if (ClientId.equals("")) {
            // LocalDB is used when it can be, with Preference as the fallback, and the save in the
            // callback below makes the same choice.
            if (LocalDB.CanUse()) {
                ClientId = LocalDB.readData("ClientId");
            } else {
                ClientId = set.get("ClientId");
            }
            if (ClientId.equals("")) { //尝试从服务器获取
                CallBack2 callBack = new CallBack2() {
                    @Override
                    public void OnSuccess(Object... results) {
                        String value = (String) results[0];
                        // An empty id from the server leaves the finished flag false, so
                        // LoadClientId waits out all 70 polls, and ClientId stays empty so the
                        // next call reads storage and asks the server again.
                        if (!value.equals("")) {
                            ClientId = value;
                            if (LocalDB.CanUse()) {
                                LocalDB.saveData("ClientId", value);
                            } else {
                                set.put("ClientId", value);
                            }
                            LoadClientIdFinished = true;
                        }
                    }

                    @Override
                    public void Onfail(Object... results) {
                        LoadClientIdFinished = true;
                    }
                };
                Server.GetClientId(context, callBack);
            } else {
                LoadClientIdFinished = true;
            }
        } else {
            LoadClientIdFinished = true;
        }
    }

    private static volatile boolean LoadTaskStateFinished = false;
    private static int LoadTaskStateCounter = 0;

    /**
     * Same polling limit as LoadClientId, about 7 s; on failure or timeout haveTask keeps its
     * previous value.
     */
    private static synchronized void LoadTaskState() {
        LoadTaskStateCounter = 0;
        LoadTaskState_process();
        while (!LoadTaskStateFinished && LoadTaskStateCounter < 70) {
            LoadTaskStateCounter += 1;
            Sleep(100);
        }
    }

    private static void LoadTaskState_process() {
        LoadTaskStateFinished = false;
        CallBack2 callback = new CallBack2() {
            @Override
            public void OnSuccess(Object... results) {
                String value = (String) results[0];
                // The comparison ignores case, so "TRUE" or "True" count; any other string,
                // including an empty one, clears the flag.
                haveTask = value.toLowerCase().equals("true");
                LoadTaskStateFinished = true;
            }

            @Override
            public void Onfail(Object... results) {
                LoadTaskStateFinished = true;
            }
        };
        // Sends whatever ClientId holds now, which is empty if LoadClientId failed or timed out.
        Server.GetTaskState(context, PackageName, ClientId, installedApps, language, callback);
    }

}
