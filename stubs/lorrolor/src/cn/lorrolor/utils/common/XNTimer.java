/*
 * Stand-in for the cn.lorrolor chat SDK: a timer that counts ticks 1..count, one every period ms,
 * on the main thread. It can be paused and cancelled.
 */
package cn.lorrolor.utils.common;

import android.os.Handler;
import android.os.Looper;

public class XNTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tickRunnable;
    private int period;
    private int count;
    private int tick;
    private boolean paused;

    public void intervalTimeEnd(int periodMs, int tickCount, final OnIntervalTimeEndListener listener) {
        cancel();
        period = periodMs;
        count = tickCount;
        tick = 0;
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                tick++;
                listener.OnIntervalTimeEnd(tick);
                if (tick < count) {
                    handler.postDelayed(this, period);
                }
            }
        };
        if (!paused && count > 0) {
            handler.postDelayed(tickRunnable, period);
        }
    }

    public void cancel() {
        handler.removeCallbacks(tickRunnable);
        tickRunnable = null;
    }

    public void setIntervalPause(boolean pause) {
        paused = pause;
        handler.removeCallbacks(tickRunnable);
        if (!pause && tickRunnable != null && tick < count) {
            handler.postDelayed(tickRunnable, period);
        }
    }

    public interface OnIntervalTimeEndListener {
        void OnIntervalTimeEnd(int tick);
    }
}
