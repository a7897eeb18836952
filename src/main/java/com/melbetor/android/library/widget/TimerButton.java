/*
 * Turns a button into a countdown trigger. Each click notifies the OnTimerListener, and once
 * setIsCanStart(true) has been called the click also disables the button and starts counting down.
 * Each tick shows the remaining whole seconds through a string template and reports them. On
 * finish the button is re-enabled, its text restored and the listener told. The CountDownTimer is
 * built once, on the first start, so time and interval must be set before then.
 */
package com.melbetor.android.library.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.fenralia.pauilibrary.R;

/**
 * 获取验证码
 * 
 */
public class TimerButton extends Button implements View.OnClickListener {
	/** 默认的时间 */
	private static final int DEFAULT_TIME = 60;
	/** 默认的间隔时间 */
	private static final int DEFAULT_INTERVAL = 1000;
	/** 时间 */
	private int time = DEFAULT_TIME;
	private String text;
	/** 定时器 */
	private CountDownTimer timer;
	/** 监听器 */
	private OnTimerListener onTimerListener;
	/** 间隔 */
	private int interval = DEFAULT_INTERVAL;
	/** 最初始显示的字符串的资源ID */
	private int stringInitId = -1;

	/**
	 * 是否是可以启动的
	 */
	private boolean isCanStart = false;

	public void setOnTimerListener(OnTimerListener onTimerListener) {
		this.onTimerListener = onTimerListener;
	}

	public TimerButton(Context context) {
		super(context);
		init();
	}

	public TimerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TimerButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOnClickListener(this);
	}

	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(int time) {
		this.time = time;
	}

	/**
	 * @param interval
	 *            the interval to set
	 */
	public void setInterval(int interval) {
		this.interval = interval;
	}

	/**
	 * 设置是否可以启动
	 */
	public void setIsCanStart(boolean isCanStart) {
		// Defaults to false, so until this is set clicks only notify the listener and never start
		// a countdown.
		this.isCanStart = isCanStart;
	}

	/**
	 * 重置
	 */
	public void reset() {
		// Nothing to reset before the first countdown, since the timer is created lazily in
		// startTimer.
		if (null == timer) {
			return;
		}
		timer.cancel();
		// cancel() stops the ticks without calling onFinish, so onFinish is called directly to
		// re-enable the button and restore its text.
		timer.onFinish();
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (null != onTimerListener) {
			onTimerListener.onClick();
		}
		if (isCanStart) {
			setEnabled(false);
			startTimer();
		}
	}

	/**
	 * 开始定时
	 */
	private void startTimer() {
		if (null == timer) {
			// Duration is time seconds in milliseconds, e.g. the default 60 gives 60000 ms with a
			// tick every 1000 ms. A timer that already exists is restarted with the values it was
			// built with.
			timer = new CountDownTimer(time * 1000, interval) {

				@Override
				public void onTick(long millisUntilFinished) {
					// Integer division truncates, so 59400 ms remaining shows as 59.
					int compltedTime = (int) (millisUntilFinished / 1000);
					setText(getResources().getString(R.string.timer_tempalte, compltedTime));
					if (null != onTimerListener) {
						onTimerListener.onTiming(compltedTime);
					}
				}

				@Override
				public void onFinish() {
					setEnabled(true);
					if (stringInitId != -1) {
						setText(getResources().getString(stringInitId));
					} else {
						setText(getResources().getString(R.string.verification_code_get));
					}
					if (null != onTimerListener) {
						onTimerListener.onFinish();
					}
				}
			};
		}
		timer.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops a running countdown so no further ticks update the button after it leaves the
		// window.
		reset();
		super.onDetachedFromWindow();
	}


	public interface OnTimerListener {
		void onTiming(int time);

		void onFinish();

		void onClick();
	}

	/**
	 * 设置正常显示的提示文字
	 */
	public void setNormalDisplay(int stringInitId) {
		this.stringInitId = stringInitId;
	}
}
