/*
 * Keeps one floating icon for the current activity and attaches it to that activity's decor view
 * on first show. getInstance makes a new instance and ImageView whenever a different activity is
 * passed. Show and hide then only toggle the visibility of the attached view.
 */
package com.norbenix.sdk.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norbenix.sdk.utils.CommUtils;

/**
 * 登录后显示在游戏上的悬浮图标, CommUtils.FLOAT_VIEW_LOCATION 为 "2" 时在右边, 否则在左边
 */
public class FloatWindow {
    private static FloatWindow floatWindow;
    private final Activity activity;
    private final ImageView floatView;

    private FloatWindow(Activity activity) {
        this.activity = activity;
        floatView = new ImageView(activity);
        floatView.setImageDrawable(CommUtils.getDrawable(activity, "s668wan_float_icon"));
    }

    public static FloatWindow getInstance(Activity activity) {
        if (floatWindow == null || floatWindow.activity != activity) {
            floatWindow = new FloatWindow(activity);
        }
        return floatWindow;
    }

    public void showFloatView() {
        if (floatView.getParent() == null) {
            // 48 dp square, e.g. 144 px at density 3.
            int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
            // Gravity is worked out only when the icon is first attached, so a later change to
            // FLOAT_VIEW_LOCATION doesn't move it.
            int gravity = ("2".equals(CommUtils.FLOAT_VIEW_LOCATION) ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL;
            ((ViewGroup) activity.getWindow().getDecorView()).addView(floatView, new FrameLayout.LayoutParams(size, size, gravity));
        }
        floatView.setVisibility(View.VISIBLE);
    }

    public void hideFloatView() {
        floatView.setVisibility(View.GONE);
    }
}
