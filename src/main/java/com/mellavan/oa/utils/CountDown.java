/*
 * Counts down on a TextView, disabling it and showing the remaining seconds, then restores its
 * original text and enables it when done.
 */
package com.mellavan.oa.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.mellavan.oa.R;

/**
 * 获取验证码按钮的倒计时：计时中显示剩余秒数并禁止点击，结束后恢复
 */
public class CountDown extends CountDownTimer {

    private final TextView textView;
    private final CharSequence originalText;

    public CountDown(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        // Captured at construction, so the text shown then is what onFinish restores.
        this.originalText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Adding 999 rounds up, e.g. 4001 ms shows 5 and 1 ms shows 1, so 0 never shows while
        // ticking.
        textView.setText(textView.getContext().getString(R.string.infra_count_down_tick, (millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        textView.setText(originalText);
        textView.setEnabled(true);
    }
}
