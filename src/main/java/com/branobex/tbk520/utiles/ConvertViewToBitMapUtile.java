/*
 * Draws a View into a bitmap, writes it as a JPEG under the shared external-storage share folder,
 * and passes the file path to the registered listener. One lazily created instance holds that
 * folder path and the listener, so a listener set by one caller stays in place until another
 * replaces it. Views not yet on screen need setLayoutView first, because loadBitmapFromView sizes
 * the bitmap from the view's current width and height.
 */
package com.branobex.tbk520.utiles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import com.branobex.tbk520.view_interface.ConvertViewToBitmapCompleteListenner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把一个View画成图片并保存到sd卡（截屏分享和海报分享共用）
 */
public class ConvertViewToBitMapUtile {
    private static ConvertViewToBitMapUtile instance;
    private String shareSdPath = Environment.getExternalStorageDirectory() + "/down/share";
    private ConvertViewToBitmapCompleteListenner mListenner;

    private ConvertViewToBitMapUtile() {
    }

    public static synchronized ConvertViewToBitMapUtile getInstance() {
        if (instance == null) {
            instance = new ConvertViewToBitMapUtile();
        }
        return instance;
    }

    public void setConvertCompleteListenner(ConvertViewToBitmapCompleteListenner listenner) {
        mListenner = listenner;
    }

    /**
     * 按宽高固定布局：宽为width，高按内容，最多10000px
     */
    public void setLayoutView(View v, int width, int height) {
        v.layout(0, 0, width, height);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        // The width is fixed, but the height follows the content up to a 10000 px cap. For
        // example, width 720 with 1500 px of content measures to 720x1500.
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        v.measure(measuredWidth, measuredHeight);
        // The second layout applies the measured size, replacing the placeholder bounds set before
        // measuring.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * 把view保存为图片，完成后把路径交给listenner
     */
    public void viewSaveToBitmap(View view) {
        Bitmap cachebmp = loadBitmapFromView(view);
        try {
            // When saveFile throws an IOException, the listener is never called, so callers get no
            // path on failure.
            String path = saveFile(cachebmp).getAbsolutePath();
            if (mListenner != null) {
                mListenner.convertComplete(path);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        view.destroyDrawingCache();
    }

    //将View转换成Bitmap格式
    public Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        // A view with zero width or height makes createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    // 保存到sdcard
    public File saveFile(Bitmap bm) throws IOException {
        File filePic = new File(shareSdPath);
        if (!filePic.exists()) {
            filePic.mkdirs();
        }
        File PicName = new File(filePic, System.currentTimeMillis() + ".jpg");
        if (!PicName.exists()) {
            try {
                PicName.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileOutputStream fos = new FileOutputStream(PicName);
        // The bitmap is written as a JPEG at quality 70.
        bm.compress(Bitmap.CompressFormat.JPEG, 70, fos);
        fos.flush();
        fos.close();
        return PicName;
    }
}
