/*
 * Builds a phone-number login panel from a layout resource looked up by name, colours and sizes
 * its parts, and forwards user actions to an OnLoginActionListener set through
 * setOnActionListener. The login button and the keyboard's done action both check that the number
 * and code fields are filled before calling phoneNumLogin. The code button is shown only while the
 * number field holds exactly eleven characters that CommUtils.isPhoneNumberValid accepts. After a
 * code request succeeds, the owner calls getYzmCodeSuccess, which starts a handler chain that
 * counts timeCode down once a second and re-enables the button at zero; destory stops that chain.
 */
package com.norbenix.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.norbenix.sdk.utils.ToastUtils;
import com.norbenix.sdk.utils.ViewSizeUtils;

public class PhoneNumLoginLayout extends LinearLayout {

    private Context context;

    private Button btnRegPhoneLayoutTop;
    private Button btnPasswordPhoneLayoutTop;
    private EditText etPhoneName;
    private EditText etPhonePassword;
    private TextView tvYzCode;
    private TextView tvPhoneNumZcxy, tvPhoneNumYszc;
    private View linPhoneNum;
    private View btnPhoneLoginIn;

    /**
     * Seconds left in the resend countdown, shared by getYzmCodeSuccess and the handler; 60 is the
     * idle value. The handler decrements it on each tick and puts it back to 60 when a run ends.
     */
    private int timeCode = 60;

    // Ticks once per second to count down the resend button of the verification code
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        // Each message is one tick. After getYzmCodeSuccess, the first tick sees 60, focuses the
        // code field, drops to 59, shows (59) and opens the keyboard. Later ticks show 58 down to
        // 0, and the tick that finds 0 restores the button, so it becomes clickable again about 61
        // seconds after the call.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (timeCode>0){
                // Focus is taken before the decrement, so it happens only on the first tick of a
                // run.
                if (timeCode == 60){
                    etPhonePassword.setFocusable(true);
                    etPhonePassword.setFocusableInTouchMode(true);
                    etPhonePassword.requestFocus();
                }

                --timeCode;

                tvYzCode.setText(CommUtils.getStringId(context, "w668_cxhq")+"("+timeCode+")");

                // The count is 59 only right after the first decrement, so the keyboard is opened
                // once per run rather than every second.
                if (timeCode == 59){
                    etPhonePassword.setFocusable(true);
                    etPhonePassword.setFocusableInTouchMode(true);
                    etPhonePassword.requestFocus();
                    InputMethodManager inputManager =
                            (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(etPhonePassword, 0);
                }

                // Re-posting from inside the handler keeps the chain going; without it the count
                // would stop after one step. The what value 1 is the one getYzmCodeSuccess removes
                // before posting.
                handler.sendEmptyMessageDelayed(1, 1000);
            }else {
                // End of a run: resetting to 60 lets the next getYzmCodeSuccess start a full
                // count. No message is posted here, so the chain stops.
                timeCode = 60;
                tvYzCode.setClickable(true);
                tvYzCode.setText(CommUtils.getStringId(context, "w668_hqyzm"));
                tvYzCode.setTextColor(Color.parseColor("#fd8619"));
            }
        }
    };

    public PhoneNumLoginLayout(Context context) {
        super(context);
        initView(context);
    }

    public PhoneNumLoginLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PhoneNumLoginLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PhoneNumLoginLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initData(){
    }

    /**
     * Each listener reads onLoginActionListener when it fires, not when it is attached, so
     * setOnActionListener may be called after construction. Until then the two top buttons, the
     * login button and the two text links do nothing.
     */
    private void initListener(){
        btnRegPhoneLayoutTop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLoginActionListener != null){
                    onLoginActionListener.showRegisterLayout();
                }
            }
        });
        btnPasswordPhoneLayoutTop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLoginActionListener != null){
                    onLoginActionListener.showPasswodLayout();
                }
            }
        });
        btnPhoneLoginIn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked before the fields, so with no listener an empty form
                // shows no toast either.
                if (onLoginActionListener != null){
                    String phoneNum = etPhoneName.getText().toString();
                    String phonePass = etPhonePassword.getText().toString();
                    // Only emptiness is checked, on untrimmed text, so a code made only of spaces
                    // passes.
                    if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(phonePass)){
                        ToastUtils.showText(CommUtils.getStringId(context, "w668_sjhmhyzmbnwk"));
                    }else {
                        onLoginActionListener.phoneNumLogin();
                    }
                }
            }
        });

        tvPhoneNumZcxy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLoginActionListener != null){
                    onLoginActionListener.showZcxy();
                }
            }
        });

        tvPhoneNumYszc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLoginActionListener != null){
                    onLoginActionListener.showYszc();
                }
            }
        });

        tvYzCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhoneName.getText().toString();
                // The number is validated before any request, so postGetCode is reached only for a
                // number CommUtils.isPhoneNumberValid accepts.
                if (TextUtils.isEmpty(phone) || !CommUtils.isPhoneNumberValid(phone)){
                    ToastUtils.showText(CommUtils.getStringId(context, "w668_dhhsryw"));
                }else {
                    if (onLoginActionListener != null){
                        onLoginActionListener.postGetCode();
                    }
                }
            }
        });

        etPhonePassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Only the done action is handled and consumed by returning true; other actions
                // return false, so the editor keeps its default behaviour.
                if (id == EditorInfo.IME_ACTION_DONE){
                    String phoneNum = etPhoneName.getText().toString();
                    String phonePass = etPhonePassword.getText().toString();
                    if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(phonePass)){
                        ToastUtils.showText(CommUtils.getStringId(context, "w668_sjhmhyzmbnwk"));
                    }else {
                        // The keyboard is hidden only when both fields pass the empty check, so on
                        // an error it stays open for correction.
                        InputMethodManager imm = (InputMethodManager)textView.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive())
                            imm.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);

                        if (onLoginActionListener != null){
                            onLoginActionListener.phoneNumLogin();
                        }
                    }

                    return true;
                }
                return false;
            }
        });

        etPhoneName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length drives the code button: under eleven characters hides it, exactly eleven
                // shows it only for a valid number, and more than eleven are cut back to eleven.
                int l = s.length();
                if (l == 11){
                    if (CommUtils.isPhoneNumberValid(s.toString())){
                        tvYzCode.setVisibility(VISIBLE);

                        etPhonePassword.setFocusable(true);
                        etPhonePassword.setFocusableInTouchMode(true);
                        etPhonePassword.requestFocus();
                    }else {
                        tvYzCode.setVisibility(GONE);
                    }
                }else if (l > 11){
                    // setText runs this watcher again with the eleven-character text, so that
                    // nested call takes the exactly-eleven branch, including the focus move. For
                    // example, pasting twelve digits keeps the first eleven.
                    etPhoneName.setText(s.subSequence(0, 11).toString());
                    // Puts the caret after the eleven kept characters.
                    etPhoneName.setSelection(11);

                    // Repeats the nested call's validity check on the same kept text, so the
                    // button's final state matches it.
                    if (CommUtils.isPhoneNumberValid(s.subSequence(0, 11).toString())){
                        tvYzCode.setVisibility(VISIBLE);
                    }else {
                        tvYzCode.setVisibility(GONE);
                    }
                }else {
                    tvYzCode.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @SuppressLint("NewApi")
    private void initView(Context context){
        this.context = context;

        ColorStateList textColor = CommUtils.getColor(context, "s668wan_text_color_selector_gray");
        Drawable drawable = CommUtils.getDrawable(context, "s668wan_bg_white_shape_riadiu");
        Drawable drawableLine = CommUtils.getDrawable(context, "s668wan_line_up_radius_shap");
        Drawable drawableBtn = CommUtils.getDrawable(context, "s668wan_btn_bg_selector");

        XmlResourceParser lyoutId = CommUtils.getLyoutId(context, "s668wan_login_phone_num_layout");
        // Inflated without a parent; the tree is attached further down with match-parent width and
        // wrap-content height.
        View view = LayoutInflater.from(context).inflate(lyoutId, null);

        View linBase = view.findViewById(CommUtils.getVId(context, "lin_phone_num_base"));
        linBase.setBackground(drawable);
        ViewSizeUtils.setSizeL(context, linBase, 360, 310, 0, 0, 0, 0);

        linPhoneNum = view.findViewById(CommUtils.getVId(context, "lin_phone_num_layout"));
        ViewSizeUtils.setSizeL(context, linPhoneNum, 0, 0, 40, 0, 40, 0);

        View linPhoneNumTop = view.findViewById(CommUtils.getVId(context, "lin_login_phone_num_layout_top"));
        ViewSizeUtils.setSizeL(context, linPhoneNumTop, 240, 24, 20, 32, 20, 28);

        btnRegPhoneLayoutTop = view.findViewById(CommUtils.getVId(context, "btn_reg_phone_layout_top"));
        btnRegPhoneLayoutTop.setTextColor(textColor);

        btnPasswordPhoneLayoutTop = view.findViewById(CommUtils.getVId(context, "btn_password_phone_layout_top"));
        btnPasswordPhoneLayoutTop.setTextColor(textColor);

        View linPhoneNumText = view.findViewById(CommUtils.getVId(context, "lin_phone_num_layout_text"));
        linPhoneNumText.setBackground(drawableLine);

        View linName = view.findViewById(CommUtils.getVId(context, "lin_login_phone_num"));
        ViewSizeUtils.setSizeL(context, linName, 280, 48, 0, 0, 0, 0);

        CustomLinearlayout customName = view.findViewById(CommUtils.getVId(context, "et_phone_num_name"));
        // The number field is the EditText inside a CustomLinearlayout, while the code field below
        // is found directly by id.
        etPhoneName = customName.getEditText();
        etPhoneName.setHint("手机号");
        etPhoneName.setInputType(InputType.TYPE_CLASS_PHONE);

        View linPhonePass = view.findViewById(CommUtils.getVId(context, "lin_login_phone_yzm"));
        ViewSizeUtils.setSizeL(context, linPhonePass, 280, 48, 0, 0, 0, 0);

        etPhonePassword = view.findViewById(CommUtils.getVId(context, "et_phone_num_password"));

        ColorStateList yellowTextColor = CommUtils.getColor(context, "s668wan_text_color_selector_yellow");
        tvYzCode = view.findViewById(CommUtils.getVId(context, "tv_login_get_code"));
        tvYzCode.setTextColor(yellowTextColor);
        // Stays hidden until the number watcher sees a valid eleven-character number.
        tvYzCode.setVisibility(GONE);

        btnPhoneLoginIn = view.findViewById(CommUtils.getVId(context, "btn_phone_num_login_in"));
        btnPhoneLoginIn.setBackground(drawableBtn);
        ViewSizeUtils.setSizeL(context, btnPhoneLoginIn, 280, 48, 0, 28, 0, 0);

        View linZcxy = view.findViewById(CommUtils.getVId(context, "lin_login_phone_zcxy"));
        ViewSizeUtils.setSizeL(context, linZcxy, 280, 15, 0, 21, 0, 0);

        tvPhoneNumZcxy = view.findViewById(CommUtils.getVId(context, "tv_phone_num_zcxy"));
        tvPhoneNumZcxy.setTextColor(textColor);

        tvPhoneNumYszc = view.findViewById(CommUtils.getVId(context, "tv_phone_num_yszc"));
        tvPhoneNumYszc.setTextColor(textColor);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(view, layoutParams);

        initData();
        // Listeners are attached last, after every view they use has been found.
        initListener();
    }

    /**
     * Drops every pending handler message, which stops a running countdown; timeCode keeps its
     * current value.
     */
    public void destory(){
        handler.removeCallbacksAndMessages(null);
    }

    private OnLoginActionListener onLoginActionListener;
    public void setOnActionListener(OnLoginActionListener onLoginActionListener){
        this.onLoginActionListener = onLoginActionListener;
    }

    /**
     * Returns the raw field text, untrimmed and possibly empty.
     */
    public String getPhoneNum(){
        return etPhoneName.getText().toString();
    }

    public String getYzCode(){
        return etPhonePassword.getText().toString();
    }

    /**
     * Call after a code request succeeds. It makes the button unclickable and grey and shows (60);
     * the first tick comes one second later. A call drops the pending tick, so only one chain of
     * one-second messages runs.
     */
    public void getYzmCodeSuccess(){
        tvYzCode.setClickable(false);
        tvYzCode.setText(CommUtils.getStringId(context, "w668_cxhq") +"(60)");
        tvYzCode.setTextColor(Color.parseColor("#B8B8B8"));

        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000);
    }
}
