/*
 * Checks the login dialog of the SDK: password, register and phone-code login, auto login, logout,
 * the checks made before any request, and the agreement page. Before each test a game is
 * initialised and login(false) must open a LoginView, which the helpers then fill in and click by
 * view id. waitForLogin ties the three outcomes together: the game's login callback, the SDK's
 * stored user token and a token the stubs SdkServer knows. floatIconShown decides whether the
 * float icon is present by scanning the activity's decor view.
 */
package com.norbenix.sdk;

import static com.sh.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.mobads.action.BaiduAction;
import com.norbenix.sdk.activity.LoginView;
import com.norbenix.sdk.utils.BeanUtils;
import com.norbenix.sdk.view.CustomLinearlayout;
import com.sh.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.SdkServer;

/** login(isAuto) and loginOut from a game's activity, against the SDK server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SdkLoginTest {
    private final SdkServer server = SdkServer.instance;
    private SdkGame game;
    private Dialog view;

    @Before
    public void initialise() throws Exception {
        game = SdkGame.initialised();
        game.sdk.login(false);
        // The latest dialog must be the LoginView; every helper below looks up views inside it.
        view = ShadowDialog.getLatestDialog();
        assertTrue(view instanceof LoginView && view.isShowing());
    }

    /**
     * Some fields are CustomLinearlayout wrappers holding an EditText, others are plain EditTexts;
     * any other view type here throws ClassCastException.
     */
    private void type(int id, String text) {
        View field = view.findViewById(id);
        (field instanceof CustomLinearlayout ? ((CustomLinearlayout) field).getEditText() : (EditText) field).setText(text);
    }

    private void click(int id) {
        view.findViewById(id).performClick();
    }

    /**
     * The dialog must close and the game's session token must equal the user token the SDK keeps
     * and be one the server issued.
     */
    private void waitForLogin() {
        game.waitForEvent("login");
        assertFalse(view.isShowing());
        assertEquals(game.user.getSession_token(), BeanUtils.getInstance().getUserInforBean().getUser_token());
        assertTrue(server.tokens.containsKey(game.user.getSession_token()));
    }

    /**
     * Only direct children of the decor view are checked, and a hidden ImageView does not count.
     */
    private boolean floatIconShown() {
        ViewGroup decor = (ViewGroup) game.activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof ImageView && decor.getChildAt(i).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void passwordLoginSignsInAndShowsTheFloatIcon() {
        // The server accepts only accounts put in its passwords map.
        server.passwords.put("alice", "secret");
        type(R.id.et_login_name, "alice");
        type(R.id.et_login_password, "secret");
        click(R.id.btn_login_in);
        waitForLogin();
        // The expected user id is the absolute value of the name's hash code, written as a decimal
        // string.
        assertEquals(String.valueOf(Math.abs("alice".hashCode())), game.user.getUser_id());
        assertTrue(floatIconShown());
    }

    @Test
    public void registerSignsInAndReportsToBaidu() {
        // The top register button switches pages: the register submit button is then shown and the
        // login one is not.
        click(R.id.btn_register_login_top);
        assertTrue(view.findViewById(R.id.btn_register_login_in).isShown());
        assertFalse(view.findViewById(R.id.btn_login_in).isShown());
        type(R.id.et_register_name, "bob");
        type(R.id.et_register_password, "pw");
        click(R.id.btn_register_login_in);
        waitForLogin();
        // The server stored the new account with the typed password.
        assertEquals("pw", server.passwords.get("bob"));
        // all-files access granted: the account card went to the album
        assertTrue(ShadowToast.showedToast("        注册完成        \n账号已保存到相册"));
        // The BaiduAction REGISTER report must carry the new user's id as accountId.
        assertTrue(BaiduAction.actions.contains("REGISTER {\"accountId\":\"" + game.user.getUser_id() + "\"}"));
    }

    @Test
    public void phoneCodeAndPhoneLoginSignIn() {
        click(R.id.btn_phone_login_top);
        type(R.id.et_phone_num_name, "13800138000");
        // The get-code button must be visible once a phone number is typed.
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_login_get_code).getVisibility());
        click(R.id.tv_login_get_code);
        // The button stops being clickable once the code is sent, which is the sign that the
        // server has made one.
        waitFor(() -> !view.findViewById(R.id.tv_login_get_code).isClickable());
        // The code is read from what the server generated for this number.
        type(R.id.et_phone_num_password, server.codes.get("13800138000"));
        click(R.id.btn_phone_num_login_in);
        waitForLogin();
    }

    @Test
    public void autoLoginReusesTheSavedAccountWithoutThePages() {
        // Runs the password login first, so a saved account exists.
        passwordLoginSignsInAndShowsTheFloatIcon();
        game.events.clear();
        // Reset so that a null latest dialog proves login(true) opened no page.
        ShadowDialog.reset();
        game.sdk.login(true);
        game.waitForEvent("login");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginOutLogsAndShowsTheViewAgain() {
        passwordLoginSignsInAndShowsTheFloatIcon();
        String token = game.user.getSession_token();
        // The logout callback, the cleared user, the hidden icon and the reopened dialog are
        // checked at once; only the server post is waited for.
        game.sdk.loginOut();
        assertTrue(game.events.contains("logout"));
        assertNull(BeanUtils.getInstance().getUserInforBean());
        assertFalse(floatIconShown());
        assertTrue(view.isShowing());
        waitFor(() -> server.last.containsKey("/sdk/logout"));
        // The logout post must carry the token of the session that just ended.
        assertEquals(token, server.last.get("/sdk/logout").get("login_token"));
    }

    @Test
    public void validationAndRefusalsShowToasts() {
        // Empty fields are refused locally with a toast, with no request made.
        click(R.id.btn_login_in);
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
        type(R.id.et_login_name, "nobody");
        type(R.id.et_login_password, "wrong");
        click(R.id.btn_login_in);
        // A wrong password is refused by the server, so its toast comes later and must be waited
        // for; the dialog stays open.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(view.isShowing());
        // A number this short is refused before any code is asked for.
        type(R.id.et_phone_num_name, "12345");
        click(R.id.tv_login_get_code);
        assertEquals("电话号码输入有误", ShadowToast.getTextOfLatestToast());
        click(R.id.btn_phone_num_login_in);
        assertEquals("手机号码和验证码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementOpensInAWebView() {
        // The agreement link opens a dialog whose WebView loads the server's agreement page.
        click(R.id.tv_login_zcxy);
        assertEquals("http://127.0.0.1:18081/agreement", shadowOf(SdkGame.webView(ShadowDialog.getLatestDialog().getWindow().getDecorView())).getLastLoadedUrl());
    }
}
