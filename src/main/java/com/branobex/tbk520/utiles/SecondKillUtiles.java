/*
 * Counts down with Android's CountDownTimer. It shows the remaining time as a prefix plus
 * hours:minutes:seconds on an optional TextView, and calls the finish listener at the end.
 * Subclasses override onTick or onFinish, and the static getSeconds and getTime helpers are shared
 * with them.
 */
package com.branobex.tbk520.utiles;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 秒杀倒计时：把剩余时间按“前缀+时:分:秒”显示在TextView上，结束时通知listenner。
 * SecondKillHome和CountdownUtiles都在这个倒计时上只改变显示方式。
 */
public class SecondKillUtiles extends CountDownTimer {
    private TextView mTextView;
    private String mPrefix;
    protected SecondKillFinishListenner mListenner;

    /**
     * @param millisInFuture    倒计时总毫秒数
     * @param countDownInterval 每次跳动的毫秒数
     * @param textView          显示时间的控件，可以为null
     * @param prefix            时间前面的文字
     */
    public SecondKillUtiles(long millisInFuture, long countDownInterval, TextView textView, String prefix) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        mPrefix = prefix;
    }

    public void setSecondKillListenner(SecondKillFinishListenner listenner) {
        mListenner = listenner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mTextView != null) {
            String[] time = getTime(millisUntilFinished);
            mTextView.setText(mPrefix + time[0] + ":" + time[1] + ":" + time[2]);
        }
    }

    @Override
    public void onFinish() {
        // onTick(0) shows 00:00:00 at the end. It is a virtual call, so a subclass's onTick also
        // runs; for example, SecondKillHome passes zeros to its listener.
        onTick(0);
        if (mListenner != null) {
            mListenner.onFinish();
        }
    }

    /**
     * 剩余的秒数，不足一秒按一秒算
     */
    public static long getSeconds(long millis) {
        // Rounds up to whole seconds: 1 ms gives 1, 1000 gives 1, 1001 gives 2, and 0 gives 0.
        return (millis + 999) / 1000;
    }

    /**
     * 剩余时间拆成两位数的时、分、秒，例如3723000毫秒为{"01","02","03"}
     */
    public static String[] getTime(long millis) {
        long seconds = getSeconds(millis);
        // Hours do not wrap at 24, so 90000000 ms shows as 25:00:00.
        return new String[]{String.format("%02d", seconds / 3600),
                String.format("%02d", seconds % 3600 / 60), String.format("%02d", seconds % 60)};
    }

    //倒计时结束的监听
    public interface SecondKillFinishListenner {
        void onFinish();
    }
}
