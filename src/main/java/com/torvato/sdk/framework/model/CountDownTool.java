/*
 * Counts down a fixed number of seconds using Android's CountDownTimer and forwards start,
 * once-per-second ticks and the end to an optional callback. start() reports onStart right away
 * and then builds a new timer, while stop() cancels the timer and reports onEnd itself.
 */
package com.torvato.sdk.framework.model;

import android.os.CountDownTimer;

public class CountDownTool {

	public interface CountDownFeedBack {
		public void onStart();

		public void onTick(int seconds);

		public void onEnd();

	}

	class TickTimer extends CountDownTimer {
		public TickTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			if (callback != null) {
				callback.onEnd();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (callback != null) {
				// The cast applies to the long before the division, so 2999 ms left becomes 2
				// seconds.
				callback.onTick((int) millisUntilFinished / 1000);
			}
		}

	}

	private CountDownFeedBack callback;
	private int times;

	private TickTimer timer;

	public CountDownTool(int times) {
		super();
		this.times = times;
	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
		}
		if (callback != null) {
			callback.onEnd();
		}
	}

	public void start() {
		if (callback != null) {
			callback.onStart();
		}
		timer = new TickTimer(times * 1000, 1000);
		timer.start();
	}

	public void setCallback(CountDownFeedBack callback) {
		this.callback = callback;
	}

}
