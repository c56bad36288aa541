/*
 * Resizes images in two ways: decodes image bytes at a power-of-two sample rate and then scales to
 * an exact size, or shrinks a Bitmap whose JPEG encoding is over a kilobyte limit. The size check
 * runs through convertBitmap2Bytes, which encodes at JPEG quality 100.
 */
package com.branobex.tbk520.utiles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩与转换
 */
public class BitmapUtils {
    /**
     * 由图片数据生成指定宽高的缩略图
     */
    public static Bitmap zoomBitmap(byte[] data, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int inSampleSize = 1;
        // Doubles the sample size while the next halving still covers the target. For example, a
        // 4000x3000 image for 500x500 stops at 4 (1000x750), because 8 would give 500x375, below
        // 500 high.
        while (options.outWidth / (inSampleSize * 2) >= width && options.outHeight / (inSampleSize * 2) >= height) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // The final scale ignores the aspect ratio, so the result fills exactly width by height.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 图片大于 maxSize（KB）时按面积比例缩小
     */
    public static Bitmap imageZoom(Bitmap bitmap, double maxSize) {
        double size = convertBitmap2Bytes(bitmap).length / 1024.0;
        if (size <= maxSize) {
            return bitmap;
        }
        // Dividing each side by the square root shrinks the area by size/maxSize. For example, 400
        // KB with a 100 KB limit gives scale 2, which halves both sides, and Math.max keeps each
        // side at least 1 pixel.
        double scale = Math.sqrt(size / maxSize);
        int width = Math.max(1, (int) (bitmap.getWidth() / scale));
        int height = Math.max(1, (int) (bitmap.getHeight() / scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static byte[] convertBitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        return outputStream.toByteArray();
    }
}
