/*
 * Extends the base countdown so that each tick also sends hours, minutes and seconds to the
 * listener, when the listener implements SecondKillListenner.
 */
package com.branobex.tbk520.utiles;

import android.widget.TextView;

/**
 * 首页秒杀倒计时：每跳一次把时、分、秒交给SecondKillListenner
 */
public class SecondKillHome extends SecondKillUtiles {

    public SecondKillHome(long millisInFuture, long countDownInterval, TextView textView) {
        // With an empty prefix, the TextView shows only hh:mm:ss.
        super(millisInFuture, countDownInterval, textView, "");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The parent updates the TextView first. The type check is needed because the field holds
        // the narrower finish-only type.
        super.onTick(millisUntilFinished);
        if (mListenner instanceof SecondKillListenner) {
            ((SecondKillListenner) mListenner).onTicking(getTime(millisUntilFinished));
        }
    }

    public interface SecondKillListenner extends SecondKillFinishListenner {
        /**
         * @param time 时、分、秒
         */
        void onTicking(String[] time);
    }
}
