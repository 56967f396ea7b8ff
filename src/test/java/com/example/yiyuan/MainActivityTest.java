/*
 * Robolectric tests that build MainActivity and check what the user sees: the game URL made from
 * the sign-in session, toasts from the page's pay and upload calls, the logout dialog, the back
 * key, and the WebView's client and JavaScript interfaces. setUp gives each test a fresh activity.
 * tearDown resets the SDK's static paid flag so one test's setting cannot leak into the next. Page
 * calls go through callPage, which runs the bridge method off the main thread and then drains the
 * main looper, so UI work posted by the SDK callbacks has run before any assertion.
 */
package com.example.yiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.example.yiyuan.ui.VersionWebClient;
import com.yaoyue.release.YYReleaseSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private WebView webView;

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so the WebView and its
        // interfaces exist before any test runs.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.findViewById(R.id.root_web_view);
    }

    @After
    public void tearDown() {
        YYReleaseSDK.paid = false;
    }

    /** Calls a method of the page's JS interface "android" on a thread of its own, as the WebView's bridge does. */
    private void callPage(String method, String... args) throws Exception {
        // The object registered under "android"; if none is registered, getClass below throws a
        // NullPointerException.
        Object bridge = shadowOf(webView).getJavascriptInterface("android");
        // Every bridge method is looked up with only String parameters, one per argument; for
        // example, eight strings for pay find pay(String ×8).
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method call = bridge.getClass().getMethod(method, types);
        // A one-element array lets the lambda hand an exception back, since a captured local must
        // be effectively final.
        Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                // An exception thrown by the bridge method arrives wrapped in an
                // InvocationTargetException.
                call.invoke(bridge, (Object[]) args);
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        thread.start();
        // Waiting here ensures the call has finished before the looper is drained.
        thread.join();
        // Without this check, an exception on the worker thread would be lost and the test could
        // pass.
        assertNull(failure[0]);
        // Runs tasks posted to the main looper from the worker thread, such as the SDK's
        // runOnUiThread callbacks and the toasts or dialogs they show.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startSignsInAndLoadsGamePage() {
        // Advances the paused main-looper clock by 1.5 s, so tasks delayed up to that long run.
        // The sign-in and page load must finish within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        String url = shadowOf(webView).getLastLoadedUrl();
        assertNotNull(url);
        // Pattern.quote makes the base URL match literally. The session id may be any run of
        // characters without '&', because the SDK makes a random UUID, giving for example
        // "…?sessionId=<uuid>&cpappId=10001&platformId=1".
        assertTrue(url, Pattern.matches(Pattern.quote(activity.getString(R.string.zy_app_url))
                + "\\?sessionId=[^&]+&cpappId=" + YYReleaseSDK.APP_ID + "&platformId=" + YYReleaseSDK.PID, url));
        assertEquals(View.GONE, activity.findViewById(R.id.gameBg).getVisibility());
    }

    @Test
    public void payShowsSuccessOnlyWhenPaid() throws Exception {
        // With paid false, the SDK answers onError(3, "unpaid"), and the test expects no toast at
        // all.
        callPage("pay", "gems", "6", "order-1", "r1", "hero", "s1", "3", "sig");
        assertNull(ShadowToast.getTextOfLatestToast());

        YYReleaseSDK.paid = true;
        callPage("pay", "gems", "6", "order-2", "r1", "hero", "s1", "3", "sig");
        assertEquals("支付成功，订单号为：order-2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadReportsRoleFailures() throws Exception {
        // The first argument picks the report. With an empty role name, 0 leads to the create-role
        // failure text and 1 to the enter-game failure text; a complete role gives no toast.
        callPage("upload", "0", "1", "r1", "hero", "s1");
        callPage("upload", "1", "1", "r1", "hero", "s1");
        assertNull(ShadowToast.getTextOfLatestToast());

        // An empty role name makes the SDK's role check fail, so it answers onError.
        callPage("upload", "0", "1", "r1", "", "s1");
        assertEquals("创建角色失败", ShadowToast.getTextOfLatestToast());
        callPage("upload", "1", "1", "r1", "", "s1");
        assertEquals("进入游戏角色上报失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutShowsDialogThatCannotBeCancelled() throws Exception {
        callPage("logout");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // A dialog that cannot be cancelled is not dismissed by the back key or a touch outside
        // it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("温馨提示", shadowOf(dialog).getTitle().toString());
        assertEquals("您的账号在其他设备上登录,点击确定退出游戏", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void backKeyGoesHomeAndKillsProcess() {
        // true means the key was consumed; the SDK's onBackKey calls exitGame at once.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        Intent home = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // ShadowProcess records the kill request instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void fullPackageSetsClientAndInterfaces() {
        View gameBg = activity.findViewById(R.id.gameBg);
        assertEquals(View.VISIBLE, gameBg.getVisibility());

        assertTrue(shadowOf(webView).getWebViewClient() instanceof VersionWebClient);
        // Calls the client directly with no real page load, to check that the callback alone hides
        // the background.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "about:blank");
        assertEquals(View.GONE, gameBg.getVisibility());
        for (String name : new String[] {"injectedObject", "AndroidCall", "Version"}) {
            assertNotNull(name, shadowOf(webView).getJavascriptInterface(name));
        }
    }
}
