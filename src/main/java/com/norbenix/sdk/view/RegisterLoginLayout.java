/*
 * Builds a panel for an account-and-password form from a layout resource looked up by name,
 * colours and sizes its parts, and forwards user actions to an OnLoginActionListener set through
 * setOnActionListener. The submit button and the keyboard's done action both require non-blank
 * text in both fields before calling registerLogin, and the two top buttons ask the listener for
 * the other panels. The owner can fill and read the fields through the setters and getters. It
 * then calls registerSuccess, which passes the base panel to ImageUtils and shows a toast whose
 * text depends on whether storage permission is granted.
 */
package com.norbenix.sdk.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbenix.sdk.interfaces.OnLoginActionListener;
import com.norbenix.sdk.utils.CommUtils;
import com.norbenix.sdk.utils.ImageUtils;
import com.norbenix.sdk.utils.ToastUtils;
import com.norbenix.sdk.utils.ViewSizeUtils;

public class RegisterLoginLayout extends LinearLayout {

    private View linRegister;
    /**
     * Kept as a field because registerSuccess passes it to ImageUtils after construction.
     */
    private View linBase;

    private Button btnPasswordRegisterLayoutTop;
    private Button btnPhoneRegisterLayoutTop;
    private EditText etRegisterName;
    private EditText etRegisterPassword;
    private TextView tvRegisterZcxy, tvRegisterYszc;
    private View btnRegisLoginIn;

    private Context context;

    public RegisterLoginLayout(Context context) {
        super(context);
        initView(context);
    }

    public RegisterLoginLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RegisterLoginLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public RegisterLoginLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initData(){
    }

    /**
     * Each listener reads onLoginActionListener when it fires, so it may be set after
     * construction. Until then the two top buttons, the submit button and the two text links do
     * nothing.
     */
    private void initListener(){
        btnPasswordRegisterLayoutTop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLoginActionListener != null){
                    onLoginActionListener.showPasswodLayout();
                }
            }
        });

        btnPhoneRegisterLayoutTop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLoginActionListener != null){
                    onLoginActionListener.showPhoneNumLayout();
                }
            }
        });

        btnRegisLoginIn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the check below is skipped too, so an empty form shows no
                // toast.
                if (onLoginActionListener != null){
                    String zhStr = etRegisterName.getText().toString();
                    String mmStr = etRegisterPassword.getText().toString();
                    // Both values are trimmed for the check, so fields holding only spaces count
                    // as empty; the getters still return the untrimmed text.
                    if (TextUtils.isEmpty(zhStr.trim()) || TextUtils.isEmpty(mmStr.trim())){
                        ToastUtils.showText(CommUtils.getStringId(context, "w668_zhmmwk"));
                    }else {
                        onLoginActionListener.registerLogin();
                    }
                }
            }
        });

        tvRegisterZcxy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLoginActionListener != null){
                    onLoginActionListener.showZcxy();
                }
            }
        });

        tvRegisterYszc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLoginActionListener != null){
                    onLoginActionListener.showYszc();
                }
            }
        });

        etRegisterPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Only the done action is consumed; returning false for other actions leaves them
                // to the default handling.
                if (id == EditorInfo.IME_ACTION_DONE){
                    String zhStr = etRegisterName.getText().toString();
                    String mmStr = etRegisterPassword.getText().toString();
                    if (TextUtils.isEmpty(zhStr.trim()) || TextUtils.isEmpty(mmStr.trim())){
                        ToastUtils.showText(CommUtils.getStringId(context, "w668_zhmmwk"));
                    }else {
                        InputMethodManager imm = (InputMethodManager)textView.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is hidden only on valid input, and before registerLogin is
                        // called.
                        if (imm.isActive())
                            imm.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);

                        if (onLoginActionListener != null){
                            onLoginActionListener.registerLogin();
                        }
                    }

                    return true;
                }
                return false;
            }
        });
    }

    @SuppressLint("NewApi")
    private void initView(Context context){
        // Runs from every constructor. Resources and view ids are found by name through CommUtils,
        // and every field must be set before initListener, whose listeners use them.
        this.context = context;

        ColorStateList textColor = CommUtils.getColor(context, "s668wan_text_color_selector_gray");
        Drawable drawable = CommUtils.getDrawable(context, "s668wan_bg_white_shape_riadiu");
        Drawable drawableLine = CommUtils.getDrawable(context, "s668wan_line_up_radius_shap");
        Drawable drawableBtn = CommUtils.getDrawable(context, "s668wan_btn_bg_selector");

        XmlResourceParser lyoutId = CommUtils.getLyoutId(context, "s668wan_login_register_layout");
        // Inflated without a parent; the tree is attached further down, filling the width and
        // wrapping its height.
        View view = LayoutInflater.from(context).inflate(lyoutId, null);

        linBase = view.findViewById(CommUtils.getVId(context, "lin_register_layout_base"));
        linBase.setBackground(drawable);
        ViewSizeUtils.setSizeL(context, linBase, 360, 310, 0, 0, 0, 0);

        linRegister = view.findViewById(CommUtils.getVId(context, "lin_register_layout"));
        ViewSizeUtils.setSizeL(context, linRegister, 0, 0, 40, 0, 40, 0);

        View linRegisterTop = view.findViewById(CommUtils.getVId(context, "lin_login_register_layout_top"));
        ViewSizeUtils.setSizeL(context, linRegisterTop, 240, 24, 20, 32, 20, 28);

        btnPasswordRegisterLayoutTop = view.findViewById(CommUtils.getVId(context, "btn_password_register_layout_top"));
        btnPasswordRegisterLayoutTop.setTextColor(textColor);

        btnPhoneRegisterLayoutTop = view.findViewById(CommUtils.getVId(context, "btn_phone_register_layout_top"));
        btnPhoneRegisterLayoutTop.setTextColor(textColor);

        View linRegiserText = view.findViewById(CommUtils.getVId(context, "lin_register_layout_text"));
        linRegiserText.setBackground(drawableLine);

        View linName = view.findViewById(CommUtils.getVId(context, "lin_regist_name"));
        ViewSizeUtils.setSizeL(context, linName, 280, 48, 0, 0, 0, 0);

        CustomLinearlayout customRegisterName = view.findViewById(CommUtils.getVId(context, "et_register_name"));
        // Both input fields are the EditText children of CustomLinearlayout wrappers, with hints
        // set in code.
        etRegisterName = customRegisterName.getEditText();
        etRegisterName.setHint("账号");

        View linPass = view.findViewById(CommUtils.getVId(context, "lin_regist_pass"));
        ViewSizeUtils.setSizeL(context, linPass, 280, 48, 0, 0, 0, 0);

        CustomLinearlayout customRegisterPassword = view.findViewById(CommUtils.getVId(context, "et_register_password"));
        etRegisterPassword = customRegisterPassword.getEditText();
        etRegisterPassword.setHint("密码");

        btnRegisLoginIn = view.findViewById(CommUtils.getVId(context, "btn_register_login_in"));
        btnRegisLoginIn.setBackground(drawableBtn);
        ViewSizeUtils.setSizeL(context, btnRegisLoginIn, 280, 48, 0, 28, 0, 0);

        View linZcxy = view.findViewById(CommUtils.getVId(context, "lin_regist_zcxy"));
        ViewSizeUtils.setSizeL(context, linZcxy, 280, 15, 0, 21, 0, 0);

        tvRegisterZcxy = view.findViewById(CommUtils.getVId(context, "tv_register_zcxy"));
        tvRegisterZcxy.setTextColor(textColor);

        tvRegisterYszc = view.findViewById(CommUtils.getVId(context, "tv_register_yszc"));
        tvRegisterYszc.setTextColor(textColor);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(view, layoutParams);

        initData();
        // Listeners are attached last, after every view they use has been found.
        initListener();
    }

    private OnLoginActionListener onLoginActionListener;
    public void setOnActionListener(OnLoginActionListener onLoginActionListener){
        this.onLoginActionListener = onLoginActionListener;
    }

    public void setUserName(String userName){
        // Concatenating with an empty string turns a null argument into the text "null" instead of
        // throwing.
        etRegisterName.setText(""+userName);
    }

    public void setUserPassword(String userPassword){
        etRegisterPassword.setText(""+userPassword);
    }

    public String getUserName(){
        return etRegisterName.getText().toString();
    }

    /**
     * Returns the raw field text, including any surrounding spaces the submit check ignored.
     */
    public String getUserPassword(){
        return etRegisterPassword.getText().toString();
    }

    /**
     * ImageUtils receives the base panel on every call, before the permission check; the check
     * only picks which toast text is shown.
     */
    public void registerSuccess(){
        ImageUtils.getIntence().loadBitmapFromView(context, linBase);

        if (isPromis()){
            // The longer toast is used only when isPromis reports the storage permission as
            // granted.
            ToastUtils.showText("        注册完成        \n账号已保存到相册");
        }else {
            ToastUtils.showText("注册完成");
        }
    }

    // Whether the storage permission needed to save the account image is granted
    private boolean isPromis(){
        // Starts true, so below API 23, where neither branch applies, the result is granted.
        boolean isPromis = true;

        // From API 30 only the all-files access (MANAGE_EXTERNAL_STORAGE) is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // isExternalStorageManager reports whether the app holds all-files access on this
            // device.
            if (!Environment.isExternalStorageManager()){
                isPromis = false;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
            // On API 23 to 29, the runtime grant state of WRITE_EXTERNAL_STORAGE alone decides the
            // result.
            isPromis = false;
        }

        return isPromis;
    }
}
