/*
 * Drives initSDK from a test activity against the stubs SdkServer and checks what the game is told
 * and what the server receives. Each test first builds an SdkGame, usually after granting
 * permissions, then changes the server's initData, fixPackage or initError before calling initSDK,
 * because the SDK reads the server's answer during init. Results come back on other threads, so
 * tests wait on events, dialogs, files or the server's last map. Covered paths are the permission
 * request, the notice and forced-update dialogs, the downloaded package with its signature check,
 * the network and server-error retries, a missing app id, the online-time upload and crash
 * posting.
 */
package com.norbenix.sdk;

import static com.sh.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;

import com.baidu.mobads.action.BaiduAction;
import com.norbenix.sdk.application.Game668SdkApplication;
import com.norbenix.sdk.utils.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.SdkServer;

/** initSDK from a game's activity, against the SDK server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {
    /**
     * One server object is shared by every test in the run, so each test sets the initData keys it
     * relies on.
     */
    private final SdkServer server = SdkServer.instance;

    @Test
    public void initWithPermissionsHeldPostsSignedParamsAndSucceeds() throws Exception {
        SdkGame game = SdkGame.initialised();
        // last maps each request path to the params of the most recent request on it.
        Map<String, String> params = server.last.get("/sdk/init");
        assertTrue(SdkGame.signed(params));
        assertEquals("1001", params.get("gameid"));
        assertEquals("Security", params.get("gameName"));
        // The device token must be exactly 36 characters long.
        assertEquals(36, params.get("deviceToken").length());
        // With the permissions granted beforehand, the permission result is reported to
        // BaiduAction as 0.
        assertTrue(BaiduAction.actions.contains("permission 0"));
        assertEquals("[init]", game.events.toString());
    }

    @Test
    public void deniedPermissionsStillInit() throws Exception {
        // No grantPermissions here, so initSDK has to ask for them through the XXPermissions
        // fragment.
        SdkGame game = new SdkGame();
        // Cleared so the check below sees only this game's permission report.
        BaiduAction.actions.clear();
        game.sdk.initSDK(game.activity, game);
        waitFor(() -> game.activity.getFragmentManager().findFragmentByTag("XXPermissions") != null);
        Fragment fragment = game.activity.getFragmentManager().findFragmentByTag("XXPermissions");
        // Empty permission and result arrays answer the request with nothing granted; init must
        // still go on and report -1.
        fragment.onRequestPermissionsResult(1024, new String[0], new int[0]);
        game.waitForEvent("init");
        assertTrue(BaiduAction.actions.contains("permission -1"));
    }

    @Test
    public void noticeIsShownBeforeInitSucceeds() throws Exception {
        SdkGame.grantPermissions();
        SdkGame game = new SdkGame();
        // A status of 1 with a notice makes the SDK show that notice and wait for a click before
        // it reports init.
        server.initData.put("status", 1);
        server.initData.put("notice", "版号公告");
        game.sdk.initSDK(game.activity, game);
        SdkGame.waitForDialog("版号公告").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        game.waitForEvent("init");
    }

    @Test
    public void forcedUpdateOpensTheUrlAndStays() throws Exception {
        SdkGame.grantPermissions();
        SdkGame game = new SdkGame();
        server.initData.put("up_url", "http://127.0.0.1:18081/game.apk");
        server.initData.put("up_content", "新版本");
        game.sdk.initSDK(game.activity, game);
        AlertDialog dialog = SdkGame.waitForDialog("新版本");
        // The positive button opens the download URL in a view intent, but the dialog must stay
        // open and no init event may follow, so the game cannot be entered without updating.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent intent = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1:18081/game.apk", intent.getDataString());
        assertTrue(dialog.isShowing());
        assertTrue(game.events.isEmpty());
    }

    @Test
    public void noForcedUpdateUrlInitSucceeds() throws Exception {
        SdkGame.grantPermissions();
        SdkGame game = new SdkGame();
        // With no up_url in the answer there is no update dialog and init succeeds straight away.
        server.initData.remove("up_url");
        game.sdk.initSDK(game.activity, game);
        game.waitForEvent("init");
    }

    @Test
    public void fixPackageIsDownloadedUnzippedAndAsksForARestart() throws Exception {
        SdkGame game = serveFixPackage();
        // the device reads the package's signer: the app's own key
        PackageManager packageManager = game.activity.getPackageManager();
        // The installed app and the downloaded archive are given the same signer, so the signature
        // check passes and the package is unzipped under gm668wansdk.
        Signature key = new Signature(new byte[]{1, 2, 3});
        shadowOf(packageManager).getInternalMutablePackageInfo(game.activity.getPackageName()).signatures = new Signature[]{key};
        PackageInfo pack = new PackageInfo();
        pack.signatures = new Signature[]{key};
        shadowOf(packageManager).setPackageArchiveInfo(new File(game.activity.getFilesDir(), "gm668wansdk/pack.apk").getAbsolutePath(), pack);
        game.sdk.initSDK(game.activity, game);
        game.waitForEvent("init");
        // Init is reported first; the restart request shows afterwards.
        SdkGame.waitForDialog("检测到有资源未加载,请重启加载");
        assertTrue(new File(game.activity.getFilesDir(), "gm668wansdk/assets/game.js").exists());
    }

    @Test
    public void fixPackageNotSignedWithTheAppsKeyIsDeletedUnopened() throws Exception {
        // No signatures are set up here, so the archive's signer does not match the app's.
        SdkGame game = serveFixPackage();
        game.sdk.initSDK(game.activity, game);
        File pack = new File(game.activity.getFilesDir(), "gm668wansdk/pack.apk");
        // A totalSize above the -1 default shows the download ran; the file vanishing afterwards
        // shows it was deleted rather than opened.
        waitFor(() -> game.activity.getSharedPreferences("s668wan_sdk", Context.MODE_PRIVATE).getFloat("totalSize", -1) > 0 && !pack.exists());
        assertFalse(new File(game.activity.getFilesDir(), "gm668wansdk/assets/game.js").exists());
        // A rejected package must not block init: exactly one init event and no failure.
        assertEquals("[init]", game.events.toString());
    }

    /**
     * Serves a zip with one entry, assets/game.js, and points renewal_url at it, so the next
     * initSDK downloads it.
     */
    private SdkGame serveFixPackage() throws Exception {
        SdkGame.grantPermissions();
        SdkGame game = new SdkGame();
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("assets/game.js"));
            out.write("fixed".getBytes("UTF-8"));
        }
        server.fixPackage = zip.toByteArray();
        server.initData.put("renewal_url", "http://127.0.0.1:18081/fix/pack.zip");
        return game;
    }

    @Test
    public void serverErrorAndNoNetworkShowANoticeThatRetries() throws Exception {
        SdkGame.grantPermissions();
        SdkGame game = new SdkGame();
        ConnectivityManager connectivity = (ConnectivityManager) game.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The first request sees no active network and shows the network notice.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        game.sdk.initSDK(game.activity, game);
        // The network comes back before the retry, so the click reaches the server, which now
        // answers with an error message.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        server.initError = "维护中";
        SdkGame.waitForDialog("网络未连接,请检查网络后重试").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog notice = SdkGame.waitForDialog("维护中");
        // Cleared before the second click, so that retry succeeds and init is reported; the order
        // of these steps decides which dialog shows.
        server.initError = null;
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        game.waitForEvent("init");
    }

    @Test
    public void missingAppIdFailsInit() throws Exception {
        SdkGame.grantPermissions();
        SdkGame game = new SdkGame();
        // The config is static and shared with the other tests, so the finally block puts the app
        // id back even when an assertion fails.
        Game668SdkApplication.s668wanconfig.setAppId(null);
        try {
            game.sdk.initSDK(game.activity, game);
            game.waitForEvent("fail");
            assertFalse(game.events.contains("init"));
        } finally {
            Game668SdkApplication.s668wanconfig.setAppId("1001");
        }
    }

    // destroy uploads the online time counted since init
    @Test
    public void destroyUploadsOnlineTime() throws Exception {
        SdkGame game = SdkGame.initialised();
        // Removed so the wait below sees a post made by onDestroy and not an older one.
        server.last.remove("/sdk/online");
        game.sdk.onDestroy();
        waitFor(() -> server.last.containsKey("/sdk/online"));
        assertTrue(SdkGame.signed(server.last.get("/sdk/online")));
        // online_time is only checked to be a non-negative integer, since the elapsed time is too
        // short to predict.
        assertTrue(Integer.parseInt(server.last.get("/sdk/online").get("online_time")) >= 0);
    }

    // a crash is posted to the server
    @Test
    public void crashIsPosted() throws Exception {
        SdkGame.initialised();
        // Calls the handler directly, so the test thread is not ended by a real uncaught
        // exception.
        CrashHandler.getInstence().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        waitFor(() -> server.last.containsKey("/sdk/crash"));
        assertTrue(server.last.get("/sdk/crash").get("crash").contains("IllegalStateException: boom"));
    }
}
