package com.torvevan.homee.smartphone.helperclasses;

/**
 * The app's countdown: a timer that calls onTick every countDownInterval ms until
 * millisInFuture ms have passed, then onFinish. Callers implement both and call start() and
 * cancel(); the timing is android.os.CountDownTimer's.
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
