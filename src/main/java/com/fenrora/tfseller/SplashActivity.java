/*
 * Decides where the app goes at launch: to a splash then the welcome screen, or to the main
 * screen, or the main screen carrying an IM notification message. onCreate runs
 * launchActivityBefore before the layout is set. On the first entry in the process, onResume
 * schedules a task that waits for IM init and then routes. Later entries (for example a
 * notification tap) route at once through onIntent. The static firstEnter flag is shared by every
 * instance in the process, while customSplash makes onNewIntent hold off routing until the
 * first-launch task has run.
 */
package com.fenrora.tfseller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.netease.nim.uikit.IMCache;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.fenrora.tfseller.imuikt.SysInfoUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import fenrora.commonutils.base.Data;
import fenrora.commonutils.base.User;
import fenrora.commonutils.view.widget.SplashView;

public class SplashActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this activity instance and is cleared only once per process, in the
     * first onResume.
     */
    private static boolean firstEnter = true; // 是否首次进入

    /**
     * True only from the first launchActivityBefore until the delayed task runs, which blocks
     * onNewIntent from routing while that task is pending.
     */
    private boolean customSplash = false; // 自定义闪屏
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchActivityBefore(savedInstanceState); // 启动MainActivity之前的操作，如果需要实现自己的闪屏，可以在这里启动自己的闪屏界面
        setContentView(R.layout.activity_splash);
    }

    /**
     * 启动MainActivity之前的操作。
     */
    protected void launchActivityBefore(Bundle savedInstanceState) {
        // The IM cache is told the main task is launching before any route is chosen.
        IMCache.setMainTaskLaunching(true);

        if (savedInstanceState != null) {
            setIntent(new Intent()); // 从堆栈恢复，不再重复解析之前的intent
        }

        // This runs inside onCreate before setContentView, so a later entry may start the next
        // screen and finish without the splash layout ever being used.
        if (!firstEnter) {
            onIntent(); // 点击通知栏跳转到此
            Log.e("ssss","1111111111111111111111111111111");
        } else {
            customSplash = true;
            Log.e("ssss","11111111111111111111111111111112222");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        // During the first-launch wait the new intent is only stored, and onIntent later reads it
        // through getIntent.
        if (!customSplash) {
            onIntent();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag here means only the first resume in the process schedules routing, and
        // later resumes of this screen do nothing.
        if (firstEnter) {
            firstEnter = false;

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // 等待IM初始化完成
                    if (!NimUIKit.isInitComplete()) {
                        // Re-posts itself every 100 ms on the main thread until the IM kit reports
                        // init complete.
                        new Handler().postDelayed(this, 100);
                    } else {
                        customSplash = false;
                        // Only a stored IM token counts, which ImLogin saves after a success; with
                        // no token the splash is shown and then the welcome screen.
                        if (canAutoLogin()) {
                            onIntent();
                        } else {
                            initSplash();
                        }
                    }
                }
            };

            // On first launch customSplash is true, so the first check runs after 1000 ms and then
            // repeats in 100 ms steps; otherwise it checks at once.
            if (customSplash) {
                new Handler().postDelayed(runnable, 1000);
            } else {
                runnable.run();
            }

        }
    }

    private void onIntent() {
        // An empty cached IM account means no IM session, so routing depends on the app's own
        // login state.
        if (TextUtils.isEmpty(IMCache.getAccount())) {//为空
            // A screen is started only when SysInfoUtil.stackResumed returns false, but this
            // activity finishes in both cases.
            if (!SysInfoUtil.stackResumed(SplashActivity.this)) {
                Log.e("ssss", "22222222222222222222222222222222");
                if (Data.isLogin()) {
                    Log.e("ssss", "3333333333333333333333333333333333333");

                    Set<String> set = new HashSet<>();
                    set.add("release");
                    // The push alias is set to the app user id, with sequence number 1.
                    JPushInterface.setAlias(this, 1, Data.getUser().getUserId());

                    // The IM login is asynchronous, so MainActivity starts without waiting for its
                    // result.
                    ImLogin(Data.getUser());
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    Log.e("ssss", "444444444444444444444444444444444444444444444444444444444");
                    startActivity(new Intent(SplashActivity.this, WelcomeActivity.class));
                }
            }
            finish();
        } else {

            Intent intent = getIntent();
            // Without the NIM notification extra there is no message to pass on, so the main
            // screen opens plainly.
            if (intent == null || !intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                if (!firstEnter && intent == null) {
                    finish();
                } else {
                    showMainActivity();
                }
            } else {
                parseNotifyIntent(intent);
            }
        }
    }

    /**
     * 本地保存了IM token时可自动登录
     */
    private boolean canAutoLogin() {
        String token = Preferences.getUserToken();
        return !TextUtils.isEmpty(token);
    }

    /**
     * 解析通知消息
     */
    private void parseNotifyIntent(Intent intent) {
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        // Only a single message is forwarded: null, zero or several messages (for example three)
        // open the main screen with no message extra.
        if (messages == null || messages.size() != 1) {
            showMainActivity();
        } else {
            showMainActivity(new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages.get(0)));
        }
    }

    /**
     * 已经登录过了，直接进入主界面
     */
    private void showMainActivity() {
        showMainActivity(new Intent());
    }

    /**
     * 已经登录过了，直接进入主界面
     */
    private void showMainActivity(Intent intent) {
        // setClass keeps any extras already placed in the intent. CLEAR_TOP with SINGLE_TOP reuses
        // a MainActivity already at the top, which then receives the intent in onNewIntent.
        intent.setClass(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * The account and token are saved only on success, so canAutoLogin becomes true only after one
     * successful login. Failures and exceptions are just logged.
     */
    private void ImLogin(final User value) {
        LoginInfo info = new LoginInfo(value.getWyImAccid(), value.getWyImToken());
        NimUIKit.login(info, new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                Log.e("sss", "Im登录成功：" + param.getAccount());
                IMCache.setAccount(value.getWyImAccid());
                Preferences.saveUserAccount(value.getWyImAccid());
                Preferences.saveUserToken(value.getWyImToken());
            }

            @Override
            public void onFailed(int code) {
                Log.e("sss", "Im登录失败");
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("sss", "Im登录异常");
                exception.printStackTrace();
            }
        });
    }

    //闪屏
    private void initSplash() {
        // Only dismissal acts: it opens the welcome screen and finishes. The click and end
        // callbacks do nothing.
        SplashView.showSplashView(this, 3, R.mipmap.welcome_center_default_image, new SplashView.OnSplashViewActionListener() {

            @Override
            public void onSplashImageClick(String actionUrl, String actionType) {

            }

            @Override
            public void onSplashViewDismiss(boolean initiativeDismiss) {
                startActivity(new Intent(SplashActivity.this, WelcomeActivity.class));
                finish();
            }

            @Override
            public void onsplashViewEnd() {

            }
        });
    }
}
