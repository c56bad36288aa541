/*
 * Draws an image span centred on the text line instead of on the baseline or bottom; draw works
 * out its own vertical offset.
 */
package com.branobex.tbk520.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中的图片Span（标题前的淘宝图标）
 */
public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // Example: baseline y=100, ascent -30 and descent 8 give a line centre of 89, so a
        // drawable 40 high starts at 69.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centre of the drawable on the centre of the text line.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        // save and restore keep the translation from shifting whatever the canvas draws next.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
