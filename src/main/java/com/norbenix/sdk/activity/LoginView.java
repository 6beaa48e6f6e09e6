/*
 * Runs the SDK's login dialog, which stacks a password form, a phone-code form and a register form
 * in one FrameLayout and shows exactly one of them at a time. The two custom forms call back into
 * this dialog through OnLoginActionListener, and the password form's buttons are routed through
 * onClick by resource entry name. Every login path ends in login(), which adds the public
 * parameters and posts to a URL. On success, loginSucess stores the user bean and token, tells the
 * game through the SDK callback and dismisses. One instance is kept per Activity, and show() may
 * skip the UI entirely by logging in with the saved token.
 */
package com.norbenix.sdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.norbenix.sdk.bean.ResetPasswordBean;
import com.norbenix.sdk.bean.UserInfor;
import com.norbenix.sdk.bean.UserInforBean;
import com.norbenix.sdk.interfaces.HttpCallBackListener;
import com.norbenix.sdk.interfaces.OnLoginActionListener;
import com.norbenix.sdk.utils.BaiDuUtils;
import com.norbenix.sdk.utils.BeanUtils;
import com.norbenix.sdk.utils.CommUtils;
import com.norbenix.sdk.utils.NetUtils;
import com.norbenix.sdk.utils.PramsUtils;
import com.norbenix.sdk.utils.SharedPreferencesUtils;
import com.norbenix.sdk.utils.ToastUtils;
import com.norbenix.sdk.utils.UrlUtils;
import com.norbenix.sdk.view.CustomLinearlayout;
import com.norbenix.sdk.view.FloatWindow;
import com.norbenix.sdk.view.PhoneNumLoginLayout;
import com.norbenix.sdk.view.RegisterLoginLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录弹框: 账号密码登录(默认), 手机验证码登录和注册三个页面
 */
public class LoginView extends Dialog implements OnLoginActionListener, View.OnClickListener {
    /**
     * Cached instance; getIntence rebuilds it when asked for a different Activity, so a dialog
     * built for one Activity is not handed to another.
     */
    private static LoginView loginView;
    private final Activity activity;
    // 自动登录时用上次登录保存的 token 登录
    private boolean isAutoLogin;

    /**
     * Password form inflated from the layout resource; the two EditTexts and the five clickable
     * ids below are looked up inside it, so those ids must exist in that layout.
     */
    private final View passwordLayout;
    private final EditText etLoginName;
    private final EditText etLoginPassword;
    private final PhoneNumLoginLayout phoneNumLoginLayout;
    private final RegisterLoginLayout registerLoginLayout;

    /**
     * All three forms are built up front and added to one FrameLayout, so switching forms is only
     * a visibility change and text typed into a hidden form is kept. The dialog is not cancelable,
     * so back press cannot close it; loginSucess closes it with dismiss().
     */
    private LoginView(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);

        // getLyoutId returns an XmlResourceParser, which LayoutInflater.inflate accepts directly;
        // the null root leaves the view unattached until it is added to the FrameLayout below.
        passwordLayout = LayoutInflater.from(activity).inflate(CommUtils.getLyoutId(activity, "s668wan_login_password_layout"), null);
        // Each input is a CustomLinearlayout wrapper, and getEditText gives the inner field whose
        // text onClick reads.
        etLoginName = ((CustomLinearlayout) passwordLayout.findViewById(CommUtils.getVId(activity, "et_login_name"))).getEditText();
        etLoginName.setHint("账号");
        etLoginPassword = ((CustomLinearlayout) passwordLayout.findViewById(CommUtils.getVId(activity, "et_login_password"))).getEditText();
        etLoginPassword.setHint("密码");
        // All five views share this dialog as their listener, and onClick tells them apart by
        // resource entry name, so these strings must match the names tested there.
        for (String id : new String[]{"btn_login_in", "btn_phone_login_top", "btn_register_login_top", "tv_login_zcxy", "tv_login_yszc"}) {
            passwordLayout.findViewById(CommUtils.getVId(activity, id)).setOnClickListener(this);
        }
        phoneNumLoginLayout = new PhoneNumLoginLayout(activity);
        phoneNumLoginLayout.setOnActionListener(this);
        registerLoginLayout = new RegisterLoginLayout(activity);
        registerLoginLayout.setOnActionListener(this);

        FrameLayout content = new FrameLayout(activity);
        content.addView(passwordLayout);
        content.addView(phoneNumLoginLayout);
        content.addView(registerLoginLayout);
        setContentView(content);
        // The password form is the one visible on first show.
        showPasswodLayout();
    }

    /**
     * Returns the cached dialog unless none exists or it was built for another Activity.
     * isAutoLogin is overwritten on every call: getIntence(a, true) followed by getIntence(a,
     * false) returns the same dialog with auto-login off.
     */
    public static LoginView getIntence(Activity activity, boolean isAutoLogin) {
        if (loginView == null || loginView.activity != activity) {
            loginView = new LoginView(activity);
        }
        loginView.isAutoLogin = isAutoLogin;
        return loginView;
    }

    // 自动登录且保存过账号时直接登录, 不显示页面
    @Override
    public void show() {
        // Auto-login happens only when it was requested and a token was saved by an earlier
        // loginSucess; a missing or empty token falls back to showing the form. The token path
        // posts without displaying anything, and the dialog appears only if that request fails.
        String loginToken = SharedPreferencesUtils.getString(activity, "login_token");
        if (isAutoLogin && !TextUtils.isEmpty(loginToken)) {
            Map<String, String> map = new HashMap<>();
            map.put("login_token", loginToken);
            // Token login uses the ordinary login URL with isRegister false, so only loginSucess
            // runs on success.
            login(UrlUtils.LOGIN_URL, map, false);
        } else {
            super.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked view back to its resource entry name, such as "btn_login_in". Of the
        // listeners set in the constructor, only btn_login_in matches none of the four branches,
        // so it falls through to the login checks.
        String id = activity.getResources().getResourceEntryName(v.getId());
        if ("btn_phone_login_top".equals(id)) {
            showPhoneNumLayout();
        } else if ("btn_register_login_top".equals(id)) {
            showRegisterLayout();
        } else if ("tv_login_zcxy".equals(id)) {
            showZcxy();
        } else if ("tv_login_yszc".equals(id)) {
            showYszc();
        } else if (TextUtils.isEmpty(etLoginName.getText().toString().trim()) || TextUtils.isEmpty(etLoginPassword.getText().toString().trim())) {
            ToastUtils.showText(CommUtils.getStringId(activity, "w668_zhmmwk"));
        } else {
            login(UrlUtils.LOGIN_URL, getAccount(etLoginName.getText().toString(), etLoginPassword.getText().toString()), false);
        }
    }

    /**
     * Returns a fresh mutable map because login() adds the public parameters into it.
     */
    private Map<String, String> getAccount(String account, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("password", password);
        return map;
    }

    /**
     * Shows only the given form and hides the other two with GONE, so they take no space in the
     * FrameLayout; passing any other view hides all three.
     */
    private void showLayout(View layout) {
        passwordLayout.setVisibility(layout == passwordLayout ? View.VISIBLE : View.GONE);
        phoneNumLoginLayout.setVisibility(layout == phoneNumLoginLayout ? View.VISIBLE : View.GONE);
        registerLoginLayout.setVisibility(layout == registerLoginLayout ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPasswodLayout() {
        showLayout(passwordLayout);
    }

    @Override
    public void showPhoneNumLayout() {
        showLayout(phoneNumLoginLayout);
    }

    @Override
    public void showRegisterLayout() {
        showLayout(registerLoginLayout);
    }

    @Override
    public void registerLogin() {
        // Registration goes through the same login flow with isRegister true, so a successful
        // register also logs the user in.
        login(UrlUtils.REGISTER_URL, getAccount(registerLoginLayout.getUserName(), registerLoginLayout.getUserPassword()), true);
    }

    @Override
    public void phoneNumLogin() {
        // The number and code are sent as the phone form returns them; no format check is done
        // here.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phoneNumLoginLayout.getPhoneNum());
        map.put("code", phoneNumLoginLayout.getYzCode());
        login(UrlUtils.PHONE_LOGIN_URL, map, false);
    }

    @Override
    public void postGetCode() {
        // Unlike login(), the public parameters come first and phone is put on top of them, so
        // phone wins over any public key of the same name.
        HashMap<String, String> map = PramsUtils.getPubicPrams();
        map.put("phone", phoneNumLoginLayout.getPhoneNum());
        // The send-code answer has only the errno/msg shape, so ResetPasswordBean is the response
        // type; errno 0 tells the phone form that the code was sent.
        NetUtils.postString(UrlUtils.SEND_CODE_URL, ResetPasswordBean.class, map, new HttpCallBackListener() {
            @Override
            public void onSucsess(Object responseBean) {
                ResetPasswordBean bean = (ResetPasswordBean) responseBean;
                if (bean != null && bean.getErrno() == 0) {
                    phoneNumLoginLayout.getYzmCodeSuccess();
                } else {
                    // A null bean gets a fixed retry message; otherwise the server's msg is shown.
                    ToastUtils.showText(bean == null ? "数据为空,请求出错,请重试" : bean.getMsg());
                }
            }

            @Override
            public void onError(String errno, String msg) {
                ToastUtils.showText(msg);
            }

            @Override
            public void onLockOpen() {
            }
        });
    }

    @Override
    public void showZcxy() {
        // Each call opens a new closable web dialog with a fixed title and AGREEMENT_URL; nothing
        // is cached.
        WebViewEmptyDialog.getIntence(activity, "用户协议", UrlUtils.AGREEMENT_URL, true).showDia();
    }

    @Override
    public void showYszc() {
        WebViewEmptyDialog.getIntence(activity, "隐私政策", UrlUtils.PRIVACY_URL, true).showDia();
    }

    /**
     * Shared by the password, token, phone and register logins. Every failure, whether a null
     * bean, a non-zero errno or a network error, ends in onError, which shows a toast and makes
     * the dialog visible, so a failed token login lands on the form.
     */
    private void login(String url, Map<String, String> map, final boolean isRegister) {
        // Public parameters are added after the caller's keys, so a public parameter named
        // "account", "phone" or "login_token" would replace the caller's value.
        map.putAll(PramsUtils.getPubicPrams());
        NetUtils.postString(url, UserInforBean.class, map, new HttpCallBackListener() {
            @Override
            public void onSucsess(Object responseBean) {
                UserInforBean bean = (UserInforBean) responseBean;
                if (bean == null || bean.getErrno() != 0) {
                    // Routes server-side failures through the same path as transport errors, so
                    // both behave the same.
                    onError("", bean == null ? "数据为空,请求出错,请重试" : bean.getMsg());
                    return;
                }
                // Register-only steps run before loginSucess, because loginSucess dismisses the
                // dialog.
                if (isRegister) {
                    registerLoginLayout.registerSuccess();
                    BaiDuUtils.getInstance().registerSuccess(bean.getUser_id());
                }
                loginSucess(bean);
            }

            @Override
            public void onError(String errno, String msg) {
                // LoginView.super.show() below calls Dialog.show() and skips the override in this
                // class. Calling show() instead would, with auto-login on and a token stored, post
                // the token login again and repeat on every failure.
                ToastUtils.showText(msg);
                // 自动登录失败时显示登录页面
                LoginView.super.show();
            }

            @Override
            public void onLockOpen() {
            }
        });
    }

    /**
     * Order matters here. The bean is stored and the token saved before the game callback, so code
     * run from loginSucess(userInfor) can already read BeanUtils.getUserInforBean(), and the next
     * auto-login finds the new token. The game receives only user_id, plus user_token as
     * session_token. The SDK callback listener must be set in BeanUtils before any login.
     */
    private void loginSucess(UserInforBean bean) {
        BeanUtils.getInstance().setUserInforBean(bean);
        SharedPreferencesUtils.setString(activity, "login_token", bean.getUser_token());
        BaiDuUtils.getInstance().loginSuccess(bean.getUser_id());
        UserInfor userInfor = new UserInfor();
        userInfor.setUser_id(bean.getUser_id());
        userInfor.setSession_token(bean.getUser_token());
        BeanUtils.getInstance().getSdkCallbackListener().loginSucess(userInfor);
        // The float view is shown unless FLOAT_VIEW_LOCATION still holds its default "0".
        if (!TextUtils.equals("0", CommUtils.FLOAT_VIEW_LOCATION)) {
            FloatWindow.getInstance(activity).showFloatView();
        }
        dismiss();
    }
}
