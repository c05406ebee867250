package com.torvevan.homee.smartphone.helperclasses;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Counts down on the main thread: onTick every countDownInterval ms with the time left, then
 * onFinish once millisInFuture ms have passed. start() returns the timer itself, so
 * "timer = new CountDownTimer(..) {..}.start();" keeps this type. cancel() stops it; a later
 * start() counts the whole time again.
 */
public abstract class CountDownTimer {

    private static final int MSG_TICK = 1;

    private final long millisInFuture;
    private final long countDownInterval;
    private long stopTimeInFuture;
    private boolean cancelled;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized final CountDownTimer start() {
        cancelled = false;
        handler.removeMessages(MSG_TICK);
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendEmptyMessage(MSG_TICK);
        return this;
    }

    public synchronized final void cancel() {
        cancelled = true;
        handler.removeMessages(MSG_TICK);
    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownTimer.this) {
                if (cancelled) {
                    return;
                }
                long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                    return;
                }
                long tickStart = SystemClock.elapsedRealtime();
                onTick(millisLeft);
                // The time onTick took is taken off the wait. The last wait ends at the stop time
                // instead of a full interval later.
                long tickDuration = SystemClock.elapsedRealtime() - tickStart;
                long delay;
                if (millisLeft < countDownInterval) {
                    delay = Math.max(millisLeft - tickDuration, 0);
                } else {
                    delay = countDownInterval - tickDuration;
                    while (delay < 0) {
                        delay += countDownInterval;
                    }
                }
                if (!cancelled) {
                    sendEmptyMessageDelayed(MSG_TICK, delay);
                }
            }
        }
    };
}
