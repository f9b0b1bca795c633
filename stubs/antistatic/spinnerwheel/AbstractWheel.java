// Stand-in for android-spinnerwheel's antistatic.spinnerwheel.AbstractWheel (not served by any
// registry): a wheel of the adapter's items that shows the current item in the middle with its
// neighbours on each side (wrapping around when cyclic). It is moved by code only: setCurrentItem
// jumps, scroll(items, time) moves the current item by that many items, one at a time, evenly over the
// given time ms, so that the last step happens exactly when the time is up.
package antistatic.spinnerwheel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Arrays;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

public abstract class AbstractWheel extends LinearLayout {
    /** Items shown at once: the current one and one on each side. */
    private static final int VISIBLE_ITEMS = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AbstractWheelTextAdapter viewAdapter;
    /** Per slot, the item view the adapter made (handed back to it for reuse). */
    private final View[] itemViews = new View[VISIBLE_ITEMS];
    private int currentItem;
    private boolean cyclic;

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        removeAllViews();
        Arrays.fill(itemViews, null);
        setCurrentItem(currentItem);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        showItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        handler.removeCallbacksAndMessages(null);
        moveTo(index);
    }

    /** Moves the current item by the given number of items, one step at a time over time ms. */
    public void scroll(final int items, int time) {
        handler.removeCallbacksAndMessages(null);
        long start = SystemClock.uptimeMillis();
        final int step = items < 0 ? -1 : 1;
        for (int i = 1; i <= Math.abs(items); i++) {
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    moveTo(currentItem + step);
                }
            }, start + (long) time * i / Math.abs(items));
        }
    }

    private void moveTo(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            currentItem = 0;
        } else if (cyclic) {
            currentItem = ((index % count) + count) % count;
        } else {
            currentItem = Math.max(0, Math.min(count - 1, index));
        }
        showItems();
    }

    private void showItems() {
        if (viewAdapter == null) {
            return;
        }
        if (getChildCount() == 0) {
            for (int slot = 0; slot < VISIBLE_ITEMS; slot++) {
                addView(new View(getContext()), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
        }
        int count = viewAdapter.getItemsCount();
        for (int slot = 0; slot < VISIBLE_ITEMS; slot++) {
            int index = currentItem + slot - VISIBLE_ITEMS / 2;
            if (cyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            View child = getChildAt(slot);
            if (index < 0 || index >= count) {
                child.setVisibility(INVISIBLE);
                continue;
            }
            View view = viewAdapter.getItem(index, itemViews[slot], this);
            itemViews[slot] = view;
            if (view != child) {
                removeViewAt(slot);
                addView(view, slot, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
            view.setVisibility(VISIBLE);
        }
    }
}
