/*
 * Turns a view, laid out or not, into a gallery image through a lazily created shared instance.
 */
package com.norbenix.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

public class ImageUtils {
    private static ImageUtils imageUtils;

    public static ImageUtils getIntence() {
        if (imageUtils == null) {
            synchronized (ImageUtils.class) {
                if (imageUtils == null) {
                    imageUtils = new ImageUtils();
                }
            }
        }
        return imageUtils;
    }

    /**
     * 把 View 画成图片保存到相册, 返回图片地址, 失败返回 null
     */
    public String loadBitmapFromView(Context context, View view) {
        // A view that is unattached or not yet laid out has zero size, so it is measured
        // unconstrained and laid out at its wanted size before drawing.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Math.max keeps each side at least 1 pixel, since createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "s668wan_" + System.currentTimeMillis(), "账号信息");
    }
}
