/*
 * Draws a rounded-rectangle border that a timer reveals step by step, changing colour as time runs
 * out. The border is stroked into mProgressBitmap, and drawProgress paints a white line into
 * mMaskProgressBitmap. onDraw composites the border over the mask with SRC_IN into mResultBitmap,
 * so only the masked part shows. start builds a CountDownTimer whose ticks recolour the border and
 * advance the mask, and cancel stops it and resets the state.
 */
package vn.pellerio.bomgame.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import vn.pellerio.bomgame.util.Utility;

public class SeagullProgressRectangle extends View {

	/**
	 * Sizes in dp, turned into pixels in the constructor; the three bitmaps use these fixed sizes
	 * and are drawn at 0,0 whatever the view's layout size.
	 */
	int WIDTH = 68;
	int HEIGHT = 88;

	Paint progressPaint;
	Paint mPaint;
	Paint mWhitePaint;

	Bitmap mProgressBitmap;
	Canvas mCanvasProgressBitmap;

	Bitmap mMaskProgressBitmap;
	Canvas mMaskCanvas;

	Bitmap mResultBitmap;
	Canvas mTempCanvas;

	CountDownTimer countDownTimer;
	long timer = 20000;
	float stepSize = 2;
	float stepCount = 0;
	int halfWidthProgress = 2;
	int radius = 4;
	int currentDrawType = 0;
	float currentDrawValue = 0;

	public SeagullProgressRectangle(Context context, AttributeSet attrs) {
		super(context, attrs);

		WIDTH = (int) Utility.dpToPx(context, WIDTH);
		HEIGHT = (int) Utility.dpToPx(context, HEIGHT);

		halfWidthProgress = (int) Utility.dpToPx(context, halfWidthProgress);

		radius = (int) Utility.dpToPx(context, radius);

		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setColor(Color.GREEN);
		progressPaint.setStrokeWidth(Utility.dpToPx(context, 4));

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		mPaint.setDither(true);

		mWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mWhitePaint.setColor(Color.WHITE);
		mWhitePaint.setStrokeWidth(Utility.dpToPx(context, 10));

		mProgressBitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		mCanvasProgressBitmap = new Canvas(mProgressBitmap);
		mCanvasProgressBitmap.drawRoundRect(new RectF(halfWidthProgress, halfWidthProgress, WIDTH - halfWidthProgress,
				HEIGHT - halfWidthProgress), radius, radius, progressPaint);

		mMaskProgressBitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		mMaskCanvas = new Canvas(mMaskProgressBitmap);
		mMaskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		mResultBitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		mTempCanvas = new Canvas(mResultBitmap);

		// Perimeter minus two 8 dp allowances, divided by a 1 dp step, gives the tick count. With
		// 2 px per dp: 624 − 32 = 592 px, divided by 2 gives 296 steps.
		stepCount = (WIDTH * 2 + HEIGHT * 2) - Utility.dpToPx(context, 8) - Utility.dpToPx(context, 8);
		stepSize = Utility.dpToPx(getContext(), 1);
		stepCount = Math.round(stepCount / stepSize);
	}

	// Each draw type extends the mask along one side, clockwise from the top centre.
	void drawProgress() {
		// Only the current side's line stays in the mask, but earlier sides remain visible because
		// mResultBitmap is cleared only in cancel.
		mMaskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		switch (currentDrawType) {
		case 0:
			currentDrawValue += stepSize;
			mMaskCanvas.drawLine(WIDTH / 2, 0, WIDTH / 2 + currentDrawValue, 0, mWhitePaint);
			// Each side stops 2 dp short of its end and the next side starts 4 dp in, stepping
			// past the rounded corner.
			if (currentDrawValue >= WIDTH / 2 - Utility.dpToPx(getContext(), 2)) {
				currentDrawType = 1;
				currentDrawValue = Utility.dpToPx(getContext(), 4);
			}
			break;
		case 1:
			currentDrawValue += stepSize;
			mMaskCanvas.drawLine(WIDTH, 0, WIDTH, currentDrawValue, mWhitePaint);
			if (currentDrawValue >= HEIGHT - Utility.dpToPx(getContext(), 2)) {
				currentDrawType = 2;
				currentDrawValue = WIDTH - Utility.dpToPx(getContext(), 4);
			}
			break;
		case 2:
			currentDrawValue -= stepSize;
			mMaskCanvas.drawLine(WIDTH, HEIGHT, currentDrawValue, HEIGHT, mWhitePaint);
			if (currentDrawValue <= Utility.dpToPx(getContext(), 2)) {
				currentDrawType = 3;
				currentDrawValue = HEIGHT - Utility.dpToPx(getContext(), 4);
			}
			break;
		case 3:
			currentDrawValue -= stepSize;
			mMaskCanvas.drawLine(0, HEIGHT, 0, currentDrawValue, mWhitePaint);
			if (currentDrawValue <= (int) Utility.dpToPx(getContext(), 2)) {
				currentDrawType = 4;
				currentDrawValue = 4;
			}
			break;
		case 4:
			currentDrawValue += stepSize;
			mMaskCanvas.drawLine(0, 0, currentDrawValue, 0, mWhitePaint);
			break;

		default:
			break;
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		mTempCanvas.drawBitmap(mMaskProgressBitmap, 0f, 0f, null);
		mTempCanvas.drawBitmap(mProgressBitmap, 0f, 0f, mPaint);

		canvas.drawBitmap(mResultBitmap, 0f, 0f, null);
		super.onDraw(canvas);
	}

	public void start() {
		// A repeat start reuses the first timer's duration and interval and does not reset the
		// draw state, so call cancel first to start again from the top centre.
		if (countDownTimer != null) {
			countDownTimer.start();
		} else {
			// With 20000 ms and 296 steps, 20000 / 296 ≈ 67.57, which rounds to a tick every 68
			// ms.
			long interval = (long) (Math.round(timer / stepCount));
			countDownTimer = new CountDownTimer(timer, interval) {

				@Override
				public void onTick(long millisUntilFinished) {
					updateColorOfProgress(millisUntilFinished);
					drawProgress();
				}

				@Override
				public void onFinish() {

				}
			};
			countDownTimer.start();
		}
	}

	void updateColorOfProgress(long millisUntilFinished) {

		// Colour changes by thirds of timer. With 20000 ms it turns orange between 6668 and 13334
		// ms left and red below 6668. Above 13334 it stays green, and each tick strokes over the
		// old border.
		if (millisUntilFinished < timer - timer / 3 && millisUntilFinished > timer - (timer / 3) * 2) {
			progressPaint.setColor(Color.parseColor("#ffa62f"));
			mCanvasProgressBitmap.drawRoundRect(new RectF(halfWidthProgress, halfWidthProgress, WIDTH
					- halfWidthProgress, HEIGHT - halfWidthProgress), radius, radius, progressPaint);
		} else if (millisUntilFinished < timer - (timer / 3) * 2) {
			progressPaint.setColor(Color.RED);
			mCanvasProgressBitmap.drawRoundRect(new RectF(halfWidthProgress, halfWidthProgress, WIDTH
					- halfWidthProgress, HEIGHT - halfWidthProgress), radius, radius, progressPaint);
		}
	}

	/**
	 * Does nothing before the first start; resetting the type and value makes the next start
	 * redraw from the top centre.
	 */
	public void cancel() {
		if (countDownTimer != null) {
			countDownTimer.cancel();

			currentDrawType = 0;
			currentDrawValue = 0;
			mMaskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			mTempCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			progressPaint.setColor(Color.GREEN);
			mCanvasProgressBitmap.drawRoundRect(new RectF(halfWidthProgress, halfWidthProgress, WIDTH
					- halfWidthProgress, HEIGHT - halfWidthProgress), radius, radius, progressPaint);
		}

	}

	public void setTimer(long timer) {
		this.timer = timer;
	}

}
