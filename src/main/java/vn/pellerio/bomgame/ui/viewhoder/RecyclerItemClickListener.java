/*
 * Watches touches before the RecyclerView handles them and feeds each one to a GestureDetector. A
 * completed single tap is reported as onItemClick for the row under the finger. Long presses are
 * reported from inside the detector as onItemLongClick. It never claims the touch stream, so
 * scrolling and the rows' own views still get their events.
 */
package vn.pellerio.bomgame.ui.viewhoder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and long presses on the rows of a RecyclerView into item clicks with the row's
 * adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
	private OnItemClickListener mListener;
	private GestureDetector mGestureDetector;

	public interface OnItemClickListener {
		public void onItemClick(View view, int position);

		public void onItemLongClick(View view, int position);
	}

	/**
	 * listener may be null; both report paths check it before calling.
	 */
	public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
		mListener = listener;
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// True only here, so the detector returns true on the finger's lift after a tap,
				// which is the signal onInterceptTouchEvent waits for.
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
				if (childView != null && mListener != null) {
					// The position can be RecyclerView.NO_POSITION (-1) for a row whose adapter
					// position is not known.
					mListener.onItemLongClick(childView, recyclerView.getChildAdapterPosition(childView));
				}
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
		View childView = view.findChildViewUnder(e.getX(), e.getY());
		if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
			mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
		}
		// Returning false leaves every touch with the RecyclerView and its rows, so onTouchEvent
		// below is never called.
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView view, MotionEvent e) {
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}
}
