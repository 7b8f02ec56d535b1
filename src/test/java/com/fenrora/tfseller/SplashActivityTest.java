/*
 * Robolectric tests that drive SplashActivity through each of its outcomes. No stored seller leads
 * to WelcomeActivity after the splash. A stored seller signs in to push and IM and goes to
 * MainActivity. A resumed task only finishes the splash. A notification tap passes its message on.
 * The main looper is paused, so delayed steps run only when a test moves its clock forward.
 */
package com.fenrora.tfseller;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.netease.nim.uikit.IMCache;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The extra under which a notification tap hands over the IM message list; MainActivity gets a
     * single message under the same key.
     */
    private static final String NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshStart() {
        // firstEnter is a static of SplashActivity that outlives each activity and each test, so
        // it is set back to true and every test begins as a first launch.
        ReflectionHelpers.setStaticField(SplashActivity.class, "firstEnter", true);
        // IMCache's account is static too, so one cached by an earlier sign-in is cleared.
        IMCache.setAccount(null);
    }

    private void signIn(String userJson) {
        // The token goes into the IM kit's own preferences file; the seller JSON goes under Data's
        // "user" key in the default preferences.
        Preferences.saveUserToken("saved-token");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("user", userJson).apply();
    }

    private SplashActivity launch(Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the splash is on screen
        // when this returns.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private Intent reached(SplashActivity splash, Duration wait) {
        // Moves the looper's clock forward by wait, running the splash's delayed posts. It then
        // checks that the splash finished and returns the screen it started, or null if none.
        shadowOf(getMainLooper()).idleFor(wait);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private static void assertScreen(Class<?> screen, Intent intent) {
        assertEquals(new ComponentName(RuntimeEnvironment.getApplication(), screen), intent.getComponent());
    }

    @Test
    public void start() {
        assertTrue(app instanceof SellerApplication);
        assertTrue(NimUIKit.isInitComplete());
        SplashActivity splash = launch(null);
        assertNotNull(splash.findViewById(R.id.splash_root));
        // Five seconds is allowed for the splash countdown; with no seller stored, the end leads
        // to WelcomeActivity.
        Intent next = reached(splash, Duration.ofSeconds(5));
        System.out.println("SplashActivity reached " + next.getComponent().getShortClassName());
        assertScreen(WelcomeActivity.class, next);
    }

    @Test
    public void skippingTheSplashViewOpensWelcome() {
        SplashActivity splash = launch(null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup decor = (ViewGroup) splash.getWindow().getDecorView();
        ((ViewGroup) decor.getChildAt(decor.getChildCount() - 1)).getChildAt(1).performClick();
        // After the skip, the next screen starts with no further clock advance.
        assertScreen(WelcomeActivity.class, reached(splash, Duration.ZERO));
    }

    @Test
    public void signedInSellerSignsInToImAndOpensMain() {
        signIn("{\"userId\":\"42\",\"wyImAccid\":\"acc\",\"wyImToken\":\"tok\"}");
        // A stored seller reaches the next screen within two seconds, inside the five that start
        // allows.
        Intent next = reached(launch(null), Duration.ofSeconds(2));
        assertScreen(MainActivity.class, next);
        // Exactly these two flags: an existing MainActivity in the task is brought back rather
        // than stacked again.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, next.getFlags());
        // The push alias is the seller's userId, read from the stub's static field.
        assertEquals("42", ReflectionHelpers.getStaticField(JPushInterface.class, "alias"));
        // A successful IM login caches the account in memory and in the kit's preferences, and it
        // replaces the saved token with wyImToken.
        assertEquals("acc", IMCache.getAccount());
        assertEquals("acc", app.getSharedPreferences("nim_uikit", 0).getString("account", null));
        assertEquals("tok", Preferences.getUserToken());
    }

    @Test
    public void splashErrorPaths() {
        // 有token但无商家：欢迎页
        Preferences.saveUserToken("saved-token");
        assertScreen(WelcomeActivity.class, reached(launch(null), Duration.ofSeconds(2)));

        // IM登录失败：不缓存账号，仍进入主界面
        freshStart();
        // There is no wyImToken, so the stub login fails.
        signIn("{\"userId\":\"42\",\"wyImAccid\":\"acc\"}");
        assertScreen(MainActivity.class, reached(launch(null), Duration.ofSeconds(2)));
        assertNull(IMCache.getAccount());

        // 任务栈中已有界面：只结束闪屏
        freshStart();
        // The shadowed getRunningTasks now reports a task rooted in this package with two
        // activities, which SysInfoUtil.stackResumed reads as a resumed task.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 2;
        task.baseActivity = new ComponentName(app, MainActivity.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        // The splash finishes but starts nothing, so the next started intent is null.
        assertNull(reached(launch(null), Duration.ofSeconds(2)));
    }

    @Test
    public void notificationTapHandsOneMessageOnToMain() {
        // A cached account with firstEnter false means the app is already running and signed in to
        // IM, the state a notification tap arrives in.
        IMCache.setAccount("acc");
        ReflectionHelpers.setStaticField(SplashActivity.class, "firstEnter", false);
        // An empty anonymous message is enough, since only its identity is checked, with
        // assertSame.
        IMMessage message = new IMMessage() {
        };
        Intent one = new Intent().putExtra(NOTIFY_CONTENT, new ArrayList<>(Arrays.asList(message)));
        // A list of exactly one message is unwrapped and given to MainActivity as that message
        // alone.
        Intent next = reached(launch(one), Duration.ZERO);
        assertScreen(MainActivity.class, next);
        assertSame(message, next.getSerializableExtra(NOTIFY_CONTENT));

        // With two messages or none, MainActivity still opens but gets no message extra.
        for (ArrayList<IMMessage> messages : Arrays.asList(new ArrayList<>(Arrays.asList(message, message)), new ArrayList<IMMessage>())) {
            next = reached(launch(new Intent().putExtra(NOTIFY_CONTENT, messages)), Duration.ZERO);
            assertScreen(MainActivity.class, next);
            assertFalse(next.hasExtra(NOTIFY_CONTENT));
        }
    }
}
