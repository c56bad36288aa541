/*
 * Counts down on an SMS-code button. The button is disabled and shows the remaining seconds on
 * each tick, then is re-enabled when the countdown finishes.
 */
package com.branobex.tbk520.utiles;

import android.widget.Button;

/**
 * 短信验证码按钮的倒计时：计时中按钮不可点击并显示剩余秒数，结束后恢复可点击
 */
public class CountdownUtiles extends SecondKillUtiles {
    private Button mButton;

    public CountdownUtiles(long millisInFuture, long countDownInterval, Button button) {
        // Because onTick and onFinish are both overridden, the parent's TextView formatting and
        // finish-listener call never run.
        super(millisInFuture, countDownInterval, button, "");
        mButton = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        mButton.setText(getSeconds(millisUntilFinished) + "s后重新获取");
    }

    @Override
    public void onFinish() {
        mButton.setEnabled(true);
        mButton.setText("重新获取");
    }
}
