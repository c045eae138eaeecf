/*
 * Remembers the latest countdown value and forwards each update or finish to a single callback. A
 * value of -1 means finished or not started. Setting a callback immediately replays the current
 * state, so a late listener still gets the last count or a finish. A new callback replaces the
 * previous one.
 */
package com.lanvatra.cdyl.ui.main;

public class WithdrawCountDownTimer {
    private CountDownCallback mDownCallback;

    private long mCountDown = -1;

    public void setDownCallback(CountDownCallback downCallback) {
        mDownCallback = downCallback;
        if (mCountDown == -1) {
            onFinish();
        } else {
            onCountDown(mCountDown);
        }
    }

    public void onCountDown(long countDown) {
        mCountDown = countDown;

        if (mDownCallback != null) {
            mDownCallback.onCountDown(countDown);
        }
    }

    public void onFinish() {
        mCountDown = -1;

        if (mDownCallback != null) {
            mDownCallback.onFinish();
        }
    }

    public interface CountDownCallback {
        void onCountDown(long mills);

        void onFinish();
    }
}
