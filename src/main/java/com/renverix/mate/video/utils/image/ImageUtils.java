/*
 * Renders text as a QR code bitmap with ZXing, and saves a bitmap as a PNG in the public Pictures
 * directory, calling back on the main thread.
 */
package com.renverix.mate.video.utils.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Map;
import java.util.function.Consumer;

public class ImageUtils {

    /**
     * 生成二维码
     *
     * @param errorCorrection 容错级别 L/M/Q/H
     * @param margin          白边宽度
     */
    public static Bitmap createQrCode(String content, int width, int height, String charset,
                                      String errorCorrection, String margin, int colorBlack, int colorWhite) {
        // Empty content or a non-positive size returns null before any encoding.
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, charset);
        hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
        hints.put(EncodeHintType.MARGIN, margin);
        try {
            // An encoder failure also returns null, so callers must check for null.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row: with width 200, x 5 and y 2 land at index 405.
                    pixels[y * width + x] = matrix.get(x, y) ? colorBlack : colorWhite;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存到相册（Pictures 目录），完成后在主线程回调
     */
    public static void saveToGallery(Context context, Bitmap bitmap, Consumer<Bitmap> onSaved) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The millisecond timestamp keeps each save's file name apart.
        File file = new File(dir, "QRCode_" + System.currentTimeMillis() + ".png");
        try {
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a write error the method returns without the callback, so onSaved runs only after
            // a successful write.
            return;
        }
        // Asks the media scanner to index the file so that galleries list it.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        // Posting to the main looper lets this method run on a worker thread while onSaved can
        // still touch views.
        new Handler(Looper.getMainLooper()).post(() -> onSaved.accept(bitmap));
    }
}
