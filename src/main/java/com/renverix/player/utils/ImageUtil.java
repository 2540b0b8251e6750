package com.renverix.player.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

/**
 * Bitmap helpers for screenshots.
 */
public class ImageUtil {

    /**
     * Returns a copy of the bitmap with the text drawn at its top left corner.
     *
     * @param textSize     text size in dp
     * @param paddingLeft  left margin in dp
     * @param paddingTop   top margin in dp
     * @param shadowRadius radius in dp of the dark shadow behind the text
     * @return null when bitmap is null
     */
    public static Bitmap drawRichText(Context context, Bitmap bitmap, String text, int textSize, int textColor,
                                      int paddingLeft, int paddingTop, int shadowRadius) {
        if (bitmap == null) return null;
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = bitmap.copy(config, true);
        if (result == null || TextUtils.isEmpty(text)) return result;
        float density = context.getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(textSize * density);
        paint.setShadowLayer(shadowRadius * density, 0, 0, Color.BLACK);
        Canvas canvas = new Canvas(result);
        canvas.drawText(text, paddingLeft * density, paddingTop * density - paint.ascent(), paint);
        return result;
    }
}
