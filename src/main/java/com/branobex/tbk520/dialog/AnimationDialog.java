/*
 * A dialog that slides an image sideways in an endless loop. The constructor fixes the slide
 * distance and stops outside touches from closing it. onCreate looks up the image, so
 * startAnimation and stopAnimation only work after the dialog has been shown and created.
 */
package com.branobex.tbk520.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.utiles.ScreenUtils;

public class AnimationDialog extends AlertDialog {
    private static int theme = R.style.my_updata_dialog;
    private float translateX;
    private ImageView imageTranslate;

    public AnimationDialog(Context context) {
        super(context, theme);
        // Slide distance is 70 dp converted to pixels for the current screen density.
        translateX = ScreenUtils.convertDpToPixel(context, 70);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_animation);
        imageTranslate = (ImageView) findViewById(R.id.imageTranslate);

    }

    public void startAnimation() {

        // Moves the image from its own position to translateX pixels right, with no vertical
        // change. Each run takes 3000 ms at constant speed, then jumps back to the start and
        // repeats.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, translateX, 0, 0);

        translateAnimation.setRepeatMode(Animation.RESTART);
        translateAnimation.setRepeatCount(Integer.MAX_VALUE);
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setDuration(3000);
        imageTranslate.startAnimation(translateAnimation);
    }

    public void stopAnimation() {
        imageTranslate.clearAnimation();
    }
}
