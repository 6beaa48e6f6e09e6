/*
 * Converts dp sizes to pixels and applies them to a view inside a LinearLayout.
 */
package com.norbenix.sdk.utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class ViewSizeUtils {
    /**
     * 按 dp 设置 LinearLayout 里的子 View 的宽高和边距, 宽高为 0 时保持原来的
     */
    public static void setSizeL(Context context, View view, int width, int height, int left, int top, int right, int bottom) {
        float density = context.getResources().getDisplayMetrics().density;
        // The view's params must already be LinearLayout.LayoutParams, or this cast throws.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (width > 0) {
            params.width = (int) (width * density);
        }
        if (height > 0) {
            params.height = (int) (height * density);
        }
        // Margins are always replaced, so 0 clears them. Values truncate, e.g. 10 dp at density
        // 2.75 gives 27 px.
        params.setMargins((int) (left * density), (int) (top * density), (int) (right * density), (int) (bottom * density));
        view.setLayoutParams(params);
    }
}
