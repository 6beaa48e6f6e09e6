/*
 * Covers what the SDK does after a login: role upload, pay with its WebView page and JavaScript
 * bridge, the bridge's toast, copy, page and call actions, ad reports and the exit dialog. Before
 * each test the stubs SdkServer is given a token for carol and the same token is saved in the
 * SDK's preferences, so login(true) signs in without any page. The signed helper waits for a path
 * to be posted and removes it, so a later call waits for a fresh post. Tracker classes keep lists
 * of their actions, which the tests read to check what was reported.
 */
package com.norbenix.sdk;

import static com.sh.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.kwai.monitor.log.TurboAgent;
import com.norbenix.sdk.bean.RoleInfo;
import com.norbenix.sdk.jsbridge.BaseJsBridge;
import com.norbenix.sdk.utils.SharedPreferencesUtils;
import com.qq.gdt.action.GDTAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.SdkServer;

/** After a login: role upload, pay and its page's bridge, ad reports and exit. */
@RunWith(RobolectricTestRunner.class)
public class SdkPayTest {
    private final SdkServer server = SdkServer.instance;
    private SdkGame game;

    @Before
    public void logIn() throws Exception {
        game = SdkGame.initialised();
        server.tokens.put("t-carol", "carol");
        // Saving login_token is what lets login(true) skip the login pages and check the token
        // with the server.
        SharedPreferencesUtils.setString(game.activity, "login_token", "t-carol");
        game.sdk.login(true);
        game.waitForEvent("login");
    }

    private static boolean signed(String path) {
        waitFor(() -> SdkServer.instance.last.containsKey(path));
        // Removing the entry also means a later check on the same path only passes on a new
        // request.
        return SdkGame.signed(SdkServer.instance.last.remove(path));
    }

    private RoleInfo role(String roleId) {
        RoleInfo role = new RoleInfo();
        role.setRoleId(roleId);
        role.setRoleName("Hero");
        role.setRoleLevel("10");
        role.setServerId("2");
        return role;
    }

    private Map<String, String> order() {
        Map<String, String> order = new HashMap<>();
        order.put("total_fee", "6");
        order.put("game_sn", "o1");
        order.put("subject", "Gem");
        return order;
    }

    @Test
    public void roleUploadIsSignedAndARefusalShowsItsMsg() {
        // An empty role id is refused by the server, and the refusal's message is shown as a
        // toast.
        game.sdk.upRoleInfor(role(""));
        waitFor(() -> "角色id不能为空".equals(ShadowToast.getTextOfLatestToast()));
        game.sdk.upRoleInfor(role("r1"));
        assertTrue(signed("/sdk/role"));
    }

    @Test
    public void payWithoutARoleOnlyShowsAToast() {
        game.sdk.pay(order());
        // Without an uploaded role, pay only toasts, synchronously, and opens no page.
        assertEquals("角色信息不可为空!!!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void payReportsTheOrderAndOpensTheUnpaidPayPage() throws Exception {
        game.sdk.upRoleInfor(role("r1"));
        game.sdk.pay(order());
        // Each tracker's most recent action must be this order, identified by its game_sn.
        for (List<String> actions : Arrays.asList(AppLog.actions, GDTAction.actions, TurboAgent.actions)) {
            assertTrue(actions.get(actions.size() - 1).contains("\"game_sn\":\"o1\""));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowWebView page = shadowOf(SdkGame.webView(dialog.getWindow().getDecorView()));
        // The pay page URL is on the local server and carries the session token as login_token.
        assertTrue(page.getLastLoadedUrl().startsWith("http://127.0.0.1:18081/pay?") && page.getLastLoadedUrl().contains("login_token=" + game.user.getSession_token()));
        // The page is fetched again over HTTP, because the WebView in this test does not render
        // it; the HTML must show the subject and amount and the unpaid state.
        String html = new OkHttpClient().newCall(new Request.Builder().url(page.getLastLoadedUrl()).build()).execute().body().string();
        assertTrue(html.contains("Gem 6") && html.contains("未支付"));

        // The bridge object is registered under the name s668wan; its methods are found on its
        // runtime class and made accessible before they are invoked.
        Object bridge = page.getJavascriptInterface("s668wan");
        java.lang.reflect.Method paySuccess = bridge.getClass().getMethod("paySuccess", String.class);
        paySuccess.setAccessible(true);
        paySuccess.invoke(bridge, "wx");
        // A paySuccess through the bridge reports a PURCHASE with the order's fee as a number, its
        // game_sn and subject, the pay way passed in and a count of 1.
        assertTrue(BaiduAction.actions.contains("PURCHASE {\"purchase_money\":6,\"game_sn\":\"o1\",\"subject\":\"Gem\",\"zffs\":\"wx\",\"count\":1}"));
        java.lang.reflect.Method closeWeb = bridge.getClass().getMethod("closeWeb");
        closeWeb.setAccessible(true);
        // closeWeb closes the pay dialog, possibly on a later message, hence the wait.
        closeWeb.invoke(bridge);
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void bridgeShowsCopiesOpensAndCalls() {
        // A bridge built on the game activity alone, outside any pay page.
        BaseJsBridge bridge = new BaseJsBridge(game.activity);
        bridge.showToast("hi");
        bridge.copyText("abc");
        bridge.openEmptyWebView("帮助", "http://127.0.0.1:18081/agreement", true);
        // The toast may appear after the call returns, so it is waited for.
        waitFor(() -> "hi".equals(ShadowToast.getTextOfLatestToast()));
        ClipboardManager clipboard = (ClipboardManager) game.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("http://127.0.0.1:18081/agreement", shadowOf(SdkGame.webView(ShadowDialog.getLatestDialog().getWindow().getDecorView())).getLastLoadedUrl());

        // call: granted dials; denied asks again later; denied for good opens the settings
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        bridge.callNumber("10086");
        waitFor(() -> shadowOf(game.activity).peekNextStartedActivity() != null);
        assertEquals("tel:10086", shadowOf(game.activity).getNextStartedActivity().getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        // Both rounds start with the permission denied; only a false rationale, meaning denied for
        // good, must lead to the app's settings page.
        for (boolean rationale : new boolean[]{true, false}) {
            shadowOf(game.activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, rationale);
            bridge.callNumber("10086");
            waitFor(() -> game.activity.getFragmentManager().findFragmentByTag("XXPermissions") != null);
            // The permission request itself is started as an activity with this action.
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(game.activity).getNextStartedActivity().getAction());
            // Empty arrays answer the request with nothing granted.
            game.activity.getFragmentManager().findFragmentByTag("XXPermissions").onRequestPermissionsResult(1024, new String[0], new int[0]);
            Intent settings = shadowOf(game.activity).getNextStartedActivity();
            // With a rationale no settings intent follows, so the expected action and the actual
            // one are both null.
            assertEquals(rationale ? null : Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings == null ? null : settings.getAction());
            assertEquals("只有授予权限才能拨打电话哦", ShadowToast.getTextOfLatestToast());
            // Waiting for the fragment to go keeps the next round from finding this round's
            // fragment.
            waitFor(() -> game.activity.getFragmentManager().findFragmentByTag("XXPermissions") == null);
        }
    }

    @Test
    public void adShowAndClickArePostedSigned() {
        Map<String, String> ad = new HashMap<>();
        ad.put("ad_id", "a1");
        game.sdk.upAdShow(ad);
        assertTrue(signed("/sdk/adShow"));
        game.sdk.upAdClick(new HashMap<>(ad));
        waitFor(() -> server.last.containsKey("/sdk/adClick"));
        // The click report carries the session token as login_token, besides its signature.
        assertEquals(game.user.getSession_token(), server.last.get("/sdk/adClick").get("login_token"));
        assertTrue(signed("/sdk/adClick"));
    }

    @Test
    public void exitShowsTheExitDialogWhoseExitFinishesTheGame() {
        game.sdk.exit();
        // The negative button only closes the dialog; the game keeps running.
        SdkGame.waitForDialog("确定要退出游戏吗?").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(game.activity.isFinishing());
        game.sdk.exit();
        SdkGame.waitForDialog("确定要退出游戏吗?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button finishes the activity, perhaps after the dialog closes, hence the
        // wait.
        waitFor(game.activity::isFinishing);
    }
}
