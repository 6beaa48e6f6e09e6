/*
 * Builds a fresh game process for SDK tests and records each SDK callback by name in a shared
 * event list that tests poll. The constructor starts and resets the stubs SdkServer, clears the
 * SDK's static singletons and only then fetches the SDK and sets up an activity, so no state from
 * an earlier test leaks in. initialised chains grantPermissions, construction and initSDK, then
 * blocks until the "init" event arrives. The static helpers wait for dialogs, find WebViews in a
 * view tree and check request signatures, and the test classes use them throughout.
 */
package com.norbenix.sdk;

import static com.sh.Waits.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.norbenix.sdk.bean.UserInfor;
import com.norbenix.sdk.interfaces.ISdk;
import com.norbenix.sdk.interfaces.SDKCallbackListener;
import com.norbenix.sdk.utils.BeanUtils;
import com.norbenix.sdk.utils.CSdk;
import com.norbenix.sdk.utils.PramsUtils;
import com.norbenix.sdk.utils.ProxyUtis;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** A game's side of the SDK: its activity, and a listener that records what the SDK tells it. */
public class SdkGame implements SDKCallbackListener {
    /**
     * A thread-safe list, because waitForEvent reads it in a polling loop while SDK callbacks add
     * to it.
     */
    public final List<String> events = new CopyOnWriteArrayList<>();
    public final Activity activity;
    public final ISdk sdk;
    /**
     * Set only by loginSucess, so it stays null until the first login succeeds.
     */
    public UserInfor user;

    public SdkGame() throws Exception {
        stubs.SdkServer.instance.start();
        // Puts the server's init answer back to its default, since earlier tests change it.
        stubs.SdkServer.instance.resetInit();
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        // a new game process: new SDK singletons
        forget(CSdk.class, "cSdk");
        forget(BeanUtils.class, "beanUtils");
        sdk = ProxyUtis.getSdk();
        // setup takes the activity through create, start and resume, so it can show dialogs and
        // fragments right away.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Sets a static field to null by reflection; the field must be static, because set with a null
     * target throws for an instance field.
     */
    private static void forget(Class<?> type, String singleton) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(singleton);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Grants the phone-state permission and allows the all-files-access app op, so initSDK does
     * not have to ask the user for either.
     */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppOpsManager appOps = (AppOpsManager) RuntimeEnvironment.getApplication().getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** A game started with the permissions granted and the SDK initialised. */
    public static SdkGame initialised() throws Exception {
        grantPermissions();
        SdkGame game = new SdkGame();
        game.sdk.initSDK(game.activity, game);
        game.waitForEvent("init");
        return game;
    }

    /** Whether the params that the server got carry the sign of the rest. */
    public static boolean signed(Map<String, String> params) {
        // Recomputes the sign from the posted params and compares it with "sign", or with
        // "signature" when "sign" is absent; if neither key is present the comparison is with null
        // and the result is false.
        return PramsUtils.getSign(params).equals(params.containsKey("sign") ? params.get("sign") : params.get("signature"));
    }

    /** The alert dialog with this message, once it shows. */
    public static AlertDialog waitForDialog(String message) {
        // All three checks are needed: a dialog must exist, be showing and carry exactly this
        // message, so an older dialog with other text does not satisfy the wait.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The first WebView in a view tree, or null. */
    public static WebView webView(View view) {
        // Depth-first and children in index order: for a layout holding a TextView and then a
        // FrameLayout that wraps a WebView, the TextView yields null and the search returns the
        // WebView found inside the FrameLayout.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // The instanceof test in the loop condition stops plain views with no children from being
        // cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView webView = webView(((ViewGroup) view).getChildAt(i));
            if (webView != null) {
                return webView;
            }
        }
        return null;
    }

    public void waitForEvent(String event) {
        waitFor(() -> events.contains(event));
    }

    @Override
    public void initSdkSucess() {
        events.add("init");
    }

    @Override
    public void initSdkFial() {
        events.add("fail");
    }

    @Override
    public void loginSucess(UserInfor userInfor) {
        user = userInfor;
        events.add("login");
    }

    @Override
    public void loginOutSucess() {
        events.add("logout");
    }
}
