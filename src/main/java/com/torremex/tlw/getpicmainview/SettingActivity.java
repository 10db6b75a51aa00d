/*
 * Settings screen offering app rating, feedback, about, an update check, image-cache cleanup and
 * logout. Cleanup deletes two storage folders at once, then runs MyThread, a background loop that
 * fills randData over about five seconds. Meanwhile mHandler advances progressbar and re-enables
 * the button at the end, and the shared index field drives both. Logout notifies the server,
 * broadcasts the logout action, and clears stored credentials, cookies, the login flags, the
 * ACache and the third-party avatar address. onResume re-reads the login flags, so the logout
 * button reflects logins made on other screens.
 */
package com.torremex.tlw.getpicmainview;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.torremex.tlw.http.HttpUtil_GetAsytask;
import com.torremex.tlw.tencent.TenXunLogin;
import com.torremex.tlw.util.ACache;
import com.torremex.tlw.util.FileOption;
import com.torremex.tlw.util.MyConstant;
import com.torremex.tlw.util.UILApplication;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class SettingActivity extends AblistViewBaseActivity {
    private RelativeLayout shezhiPingFenRela;
    private RelativeLayout shezhiTuiJian;
    private RelativeLayout shezhiFanKui;
    private RelativeLayout shezhiGuanYu;
    private RelativeLayout shezhiJianCha;
    private Button clearHuanCunBut;
    private Button logOutBut;
    private final String brocastIntent = "net.net114.sendLoOut";
    /**
     * Number of doWork steps done, from 0 to 100; MyThread advances it, and mHandler reads it and
     * resets it to 0.
     */
    private int index = 0;
    private int mProgressStatus = 0;
    private ProgressBar progressbar;
    private Animation animation;
    private int[] randData = new int[100];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        init();
    }

    // 模拟一个工作
    private int doWork() {
        // 产生一个随机数并占用50毫秒
        randData[index++] = (int) (Math.random() * 100);
        // The 50 ms pause paces the progress display, so 100 calls take roughly 5 seconds.
        // randData has exactly 100 slots, matching the loop bound in MyThread, and index is reset
        // to 0 after each run.
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return index;
    }

    private void init() {
        logOutBut = (Button) findViewById(R.id.RelaOut);
        if (UILApplication.getInstance().isIslogin()) {
            logOutBut.setVisibility(View.VISIBLE);
            logOutBut.setText("退出登录");
        } else {
            logOutBut.setVisibility(View.INVISIBLE);
        }
        clearHuanCunBut = (Button) findViewById(R.id.RelaClears);
        clearHuanCunBut.setOnClickListener(this);
        logOutBut.setOnClickListener(this);
        progressbar = (ProgressBar) findViewById(R.id.setting_progress);
        // Shows the current size of the image cache folder in the button label when the screen
        // opens.
        final String picsize = FileOption.getPathSize(Environment.getExternalStorageDirectory()
                + "/Android/data/com.torremex.tlw.getpicmainview/cache");
        clearHuanCunBut.setText("清理图片缓存" + picsize);
        shezhiPingFenRela = (RelativeLayout) findViewById(R.id.shezhi_pingfen);
        shezhiTuiJian = (RelativeLayout) findViewById(R.id.shezhi_tuijianyingyong);
        shezhiFanKui = (RelativeLayout) findViewById(R.id.shezhi_yijianfankui);
        shezhiGuanYu = (RelativeLayout) findViewById(R.id.shezhi_gunayu);
        shezhiJianCha = (RelativeLayout) findViewById(R.id.shezhi_jianchagengxin);
        shezhiPingFenRela.setOnClickListener(this);
        shezhiTuiJian.setOnClickListener(this);
        shezhiFanKui.setOnClickListener(this);
        shezhiGuanYu.setOnClickListener(this);
        shezhiJianCha.setOnClickListener(this);
    }

    /**
     * Runs on a separate thread and calls doWork until index reaches 100. After each step it posts
     * a 0x111 message, so the bar is updated on the main thread.
     */
    class MyThread implements Runnable {
        @Override
        public void run() {
            while (index < 100) {
                doWork(); // 模拟工作中。。。

                // 发送消息给Handler
                Message msg = new Message();
                msg.what = 0x111;
                mHandler.sendMessage(msg);
            }
        }
    }

    // 位于主线程，处理消息
    final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 判断消息是否收到
            if (msg.what == 0x111) {
                // At 100 the bar is hidden, index is reset so the next cleanup starts from 0, and
                // the button is enabled again; otherwise the bar shows index as its progress.
                mProgressStatus = index;
                if (mProgressStatus == 100) {
                    progressbar.setVisibility(View.GONE);
                    index = 0;
                    clearHuanCunBut.setEnabled(true);
                } else {
                    progressbar.setProgress(mProgressStatus);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.shezhi_pingfen:
                // Opens the store page for this package; FLAG_ACTIVITY_NEW_TASK starts it as a
                // separate task.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.shezhi_tuijianyingyong:
                setToast("该功能暂时没开放哦...", this);
                break;
            case R.id.shezhi_yijianfankui:
                startActivity(new Intent(SettingActivity.this, YiJianFanKuiActivity.class));
                break;
            case R.id.shezhi_gunayu:
                startActivity(new Intent(SettingActivity.this, GuanYu.class));
                break;
            case R.id.shezhi_jianchagengxin:
                /**
                 * 参数传false，表示不只在wifi的情况下才去检查更新。
                 */
                UmengUpdateAgent.setUpdateOnlyWifi(false);
                UmengUpdateAgent.update(this);
                break;
            case R.id.RelaClears:
                // Both deletions finish on the main thread before the progress thread starts, so
                // the bar only paces the feedback and does not track the delete.
                FileOption.deleteAllFile(Environment.getExternalStorageDirectory() + "/Tuoo");
                FileOption.deleteAllFile(Environment.getExternalStorageDirectory()
                        + "/Android/data/com.torremex.tlw.getpicmainview/cache");
                // The size is read from the Tuoo folder after it was cleared, so the label shows
                // what remains there.
                String size = FileOption.getPathSize(Environment.getExternalStorageDirectory() + "/Tuoo");
                progressbar.setVisibility(View.VISIBLE);
                clearHuanCunBut.setEnabled(false); // 一次只有一个线程计数，清理完成后再可点
                new Thread(new MyThread()).start();
                clearHuanCunBut.setText("清理图片缓存" + size);
                break;
            case R.id.RelaOut:
                // The server logout is sent first, but its reply goes to an empty Handler, so the
                // local state below is cleared whatever the outcome.
                LogOut();
                sendBrocast();
                clearUser();
                UILApplication.getInstance().setIslogin(false);
                MyConstant.isLogin = false;
                MyConstant.isSinaLogin = false;
                MyConstant.isQQLogin = false;
                UILApplication.getInstance().setIsSinaLogin(false);
                UILApplication.getInstance().setQQLogin(false);
                UILApplication.getInstance().setRenRenLogin(false);
                UILApplication.getInstance().setDouBanLogin(false);
                // mTencent may be null, so logout is called only when it exists.
                if (TenXunLogin.mTencent != null) {
                    TenXunLogin.mTencent.logout(this);
                }
                ACache mCache = ACache.get(this);
                mCache.clear();
                UILApplication.getInstance().setDiSanFangTouXiangAddress("");
                break;
            default:
                break;
        }
    }

    /**
     * Blanks the username and password in USERDATA, the same keys SetMoreMessage writes, and
     * removes all WebView cookies.
     */
    private void clearUser() {
        SharedPreferences sp = getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("password", "");
        editor.putString("username", "");
        editor.commit();
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager.getInstance().removeAllCookie();
    }

    /**
     * Broadcasts the logout action with flag 0 so other screens can react.
     */
    private void sendBrocast() {
        Intent brocastreceive = new Intent(brocastIntent);
        brocastreceive.putExtra("flag", 0);
        sendBroadcast(brocastreceive);
    }

    private void LogOut() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        new HttpUtil_GetAsytask(SettingActivity.this, nameValuePairs,
                "http://mobile.photosite.example/index.php?module=api&action=user&cmd=logout", true, new Handler() {
                }).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Either flag counts as logged in, because the login path in SetMoreMessage sets both
        // UILApplication's flag and MyConstant.isLogin.
        if (UILApplication.getInstance().isIslogin() || MyConstant.isLogin) {
            logOutBut.setVisibility(View.VISIBLE);
            logOutBut.setText("退出登录");
        } else {
            logOutBut.setVisibility(View.INVISIBLE);
        }
    }
}
