package vn.pellerio.bomgame.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import vn.pellerio.bomgame.util.Utility;

/**
 * Turn countdown drawn as a ring that fills clockwise from the top, the round counterpart of
 * SeagullProgressRectangle: green, then orange for the middle third of the time and red for the
 * last third. The ring fits the smaller side of the view, centred.
 */
public class CircleProgressBar extends View {

	Paint progressPaint;
	RectF oval = new RectF();

	CountDownTimer countDownTimer;
	long timer = 20000;
	/**
	 * One tick per degree of the ring.
	 */
	float stepCount = 360;
	float halfWidthProgress;
	float sweepAngle = 0;

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setColor(Color.GREEN);
		progressPaint.setStrokeWidth(Utility.dpToPx(context, 4));
		// Half the 4dp stroke. Insetting the oval by it keeps the whole stroke inside the square.
		halfWidthProgress = Utility.dpToPx(context, 2);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		float size = Math.min(w, h);
		// Centres the square on the longer side. For example, 300×200 gives a 200 square with left
		// 50 and top 0.
		float left = (w - size) / 2;
		float top = (h - size) / 2;
		oval.set(left + halfWidthProgress, top + halfWidthProgress, left + size - halfWidthProgress,
				top + size - halfWidthProgress);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// -90 degrees starts the arc at the top, and a positive sweep runs clockwise.
		canvas.drawArc(oval, -90, sweepAngle, false, progressPaint);
	}

	public void start() {
		// As in SeagullProgressRectangle, a timer that already exists is restarted as is, so a
		// setTimer call after the first start does not change its duration or interval.
		if (countDownTimer != null) {
			countDownTimer.start();
		} else {
			// 20000 / 360 ≈ 56 ms per degree.
			long interval = (long) (Math.round(timer / stepCount));
			countDownTimer = new CountDownTimer(timer, interval) {

				@Override
				public void onTick(long millisUntilFinished) {
					updateColorOfProgress(millisUntilFinished);
					// For example, timer 20000 with 5000 left gives 360 * 15000 / 20000 = 270
					// degrees.
					sweepAngle = 360f * (timer - millisUntilFinished) / timer;
					invalidate();
				}

				@Override
				public void onFinish() {

				}
			};
			countDownTimer.start();
		}
	}

	void updateColorOfProgress(long millisUntilFinished) {
		// Same thirds as SeagullProgressRectangle: orange strictly inside the middle third of
		// the time, red in the last third.
		if (millisUntilFinished < timer - timer / 3 && millisUntilFinished > timer - (timer / 3) * 2) {
			progressPaint.setColor(Color.parseColor("#ffa62f"));
		} else if (millisUntilFinished < timer - (timer / 3) * 2) {
			progressPaint.setColor(Color.RED);
		}
	}

	/**
	 * Stops the countdown, empties the ring and turns it green again. This runs only once a
	 * timer has been created.
	 */
	public void cancel() {
		if (countDownTimer != null) {
			countDownTimer.cancel();

			// Sweep and colour are reset only here; start on an existing timer does not clear
			// them.
			sweepAngle = 0;
			progressPaint.setColor(Color.GREEN);
			invalidate();
		}
	}

	public void setTimer(long timer) {
		// In milliseconds; read by start and by every tick.
		this.timer = timer;
	}

}
