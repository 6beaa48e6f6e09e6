/*
 * Starts MainActivity as Android would, with the stubs GameServer running and the SDK602 call log
 * cleared, and drives it through the script messages that the Egret player sends to native code.
 * Each step is checked by what the player sends back to the script, by SDK602's call log and by
 * the game server's last request. Setup waits until the first user-name reply shows a user
 * starting with u_, so every test begins logged in. Other tests change APPConfig's base config,
 * pay state or lifecycle.
 */
package com.sh;

import static com.sh.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ma.s602.sdk.SDK602;
import com.sh.activity.main.MainActivity;
import com.sh.config.APPConfig;
import com.sh.msg.MessageID;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;
import java.util.Arrays;

/** The game shell as Android starts it: MainActivity, the S602 stand-in and the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private EgretNativeAndroid player;

    @Before
    public void start() throws Exception {
        stubs.GameServer.instance.start();
        SDK602.getInstance().calls.clear();
        // Unpaid is the default; only the pay test sets it to paid.
        SDK602.getInstance().setPaid(false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        player = activity.getNativeAndroid();
        // The first reply only comes after the SDK login and the token check with the game server,
        // so tests start from an entered game.
        waitFor(() -> lastSent().startsWith("ResGetUserName2:u_"));
    }

    private String lastSent() {
        // Returns an empty string when nothing has been sent, so startsWith and equals checks
        // never see null.
        return player.sent.isEmpty() ? "" : player.sent.get(player.sent.size() - 1);
    }

    // the game page is loaded, the token is checked with the game server, the game entered
    @Test
    public void startLogsInThroughTheGameServerAndEntersTheGame() {
        assertEquals("http://127.0.0.1:18080/game/index.html", player.gameUrl);
        // The SDK's login must fall between onCreate and onStart.
        assertEquals(Arrays.asList("onCreate", "login", "onStart", "onResume"), SDK602.getInstance().calls.subList(0, 4));
        assertTrue(stubs.GameServer.instance.last.get("/s602/php/verifyToken.php").get("gameId").equals("6068"));
        assertEquals(1, APPConfig.getInstance().getBaseConfig().getInt("is_adult"));
    }

    // a refused token, an unparsable answer and a server that is down all log out to "ceshi"
    @Test
    public void failedTokenChecksLogOutAndEnterAsTheLocalUser() {
        // Each case gives a client server base URL and a platform name, written into the base
        // config before the request; the last uses port 1 on localhost.
        String[][] cases = {{"http://127.0.0.1:18080", "other"}, {"http://127.0.0.1:18080/game", "s602"}, {"http://127.0.0.1:1", "s602"}};
        for (String[] serverAndPlatform : cases) {
            APPConfig.getInstance().getBaseConfig().add("clientServer", serverAndPlatform[0]);
            APPConfig.getInstance().getBaseConfig().add("platform", serverAndPlatform[1]);
            SDK602.getInstance().calls.clear();
            player.sent.clear();
            player.sendToNative(MessageID.ReqGetUserName, "");
            waitFor(() -> lastSent().equals("ResGetUserName2:ceshi"));
            // Every failure path logs in once and then logs out, and the reply names the local
            // user ceshi.
            assertEquals(Arrays.asList("login", "logout"), SDK602.getInstance().calls);
        }
    }

    // the script's user name request logs in again and answers with the new user
    @Test
    public void userNameRequestLogsInAgain() {
        String first = lastSent();
        player.sendToNative(MessageID.ReqGetUserName, "");
        // A new reply with another u_ user shows the login ran again instead of reusing the first
        // answer.
        waitFor(() -> lastSent().startsWith("ResGetUserName2:u_") && !lastSent().equals(first));
    }

    // user data, version and fix requests
    @Test
    public void userDataVersionAndFixRequestsAreAnswered() throws Exception {
        player.sendToNative(MessageID.ReqGetUserData, "");
        assertTrue(lastSent().startsWith("ResGetUserData:{") && lastSent().contains("\"platform\":\"s602\""));
        player.sendToNative(MessageID.ReqGetVersion, "");
        assertEquals("ResVersionFinish:1.0.0", lastSent());
        File cached = new File(activity.getCacheDir(), "res/a.png");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        player.sendToNative(MessageID.ReqFixGame, "");
        assertEquals("ResFixGame:", lastSent());
        // ReqFixGame answers with an empty payload and deletes the cached res directory together
        // with its files.
        assertFalse(cached.getParentFile().exists());
    }

    // pay goes to the SDK with the joined ext params; unpaid unless the test says paid
    @Test
    public void payRequestReachesTheSdk() {
        String order = "{\"orderId\":\"o1\",\"roleId\":\"r1\",\"sid\":2,\"rechargeCfg\":{\"id\":3,\"name\":\"Gem\",\"rmb\":6}}";
        player.sendToNative(MessageID.Req_apiPay, order);
        // The SDK gets orderId, rechargeCfg id, name and rmb, a count of 1, the ext value
        // roleId_id_sid (here r1, 3 and 2 give r1_3_2) and the sid.
        assertTrue(SDK602.getInstance().calls.contains("pay o1 3 Gem 6 1 r1_3_2 2"));
        // The unpaid result shows a failure toast with the order id followed by the reason unpaid.
        assertEquals("支付失败，订单号o1unpaid", ShadowToast.getTextOfLatestToast());
        SDK602.getInstance().setPaid(true);
        // Reset so that a null toast text proves a paid order shows none.
        ShadowToast.reset();
        player.sendToNative(MessageID.Req_apiPay, order);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    // the three role messages submit with their own types
    @Test
    public void roleMessagesSubmitTheRole() {
        String role = "{\"roleId\":\"r1\",\"level\":10,\"roleName\":\"Hero\",\"sid\":2}";
        player.sendToNative(MessageID.Req_apiEnterGame, role);
        player.sendToNative(MessageID.Req_apiCreateRole, role);
        player.sendToNative(MessageID.Req_apiLevelUp, role);
        assertTrue(SDK602.getInstance().calls.containsAll(Arrays.asList("role LOGIN_GAME r1 10 Hero 2",
                "role CREATE_ROLE r1 10 Hero 2", "role UPLEVEL_ROLE r1 10 Hero 2")));
    }

    // leaving the game enters as the local user and logs out
    @Test
    public void leaveGameLogsOut() {
        player.sendToNative(MessageID.Req_apiLeaveGame, "");
        // Leaving the game answers the script as the local user ceshi before the SDK logout is
        // checked.
        assertEquals("ResGetUserName2:ceshi", lastSent());
        assertTrue(SDK602.getInstance().calls.contains("logout"));
    }

    // the script's exit request ends the game, as the SDK offers no exit box
    @Test
    public void exitRequestEndsTheGame() {
        player.sendToNative(MessageID.ReqExitGame, "");
        assertTrue(activity.isFinishing());
        // The player is stopped as well as the activity finished.
        assertFalse(player.running);
    }

    // the back key ends the game and the process
    @Test
    public void backKeyEndsTheGameAndTheProcess() {
        SecurityManager previous = System.getSecurityManager();
        // System.exit would end the test JVM, so this manager turns it into an exception carrying
        // the status and lets every other permission check pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onBackPressed();
            // Reached only if onBackPressed returned without calling System.exit.
            throw new AssertionError("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The previous manager is restored even when an assertion fails, so later tests can
            // exit normally.
            System.setSecurityManager(previous);
        }
        assertTrue(activity.isFinishing());
    }

    // lifecycle calls reach the SDK
    @Test
    public void lifecycleIsForwardedToTheSdk() {
        SDK602.getInstance().calls.clear();
        // restart passes through onRestart, onStart and onResume, and every step must reach the
        // SDK in this exact order.
        controller.pause().stop().restart().resume().newIntent(new android.content.Intent()).pause().stop().destroy();
        assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent", "onPause", "onStop",
                "onDestroy"), SDK602.getInstance().calls);
    }

    // the script's internal messages are only logged
    @Test
    public void internalMessagesAreOnlyLogged() {
        // Internal messages must not make the activity send anything back to the script.
        int sent = player.sent.size();
        SDK602.getInstance().calls.clear();
        player.sendToNative(MessageID.onJSError, "boom");
        player.sendToNative(MessageID.sendToNative, "hello");
        assertEquals(sent, player.sent.size());
        assertTrue(SDK602.getInstance().calls.isEmpty());
        // The error message is logged at error level as message:@ followed by the ID, a colon and
        // the payload.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("message:@onJSError:boom") && log.type == android.util.Log.ERROR));
    }
}
