/*
 * Callbacks an activity exposes so helper objects can finish it, alert, set up content, or reach
 * the Activity.
 */
package vn.pellerio.bomgame.object;

import android.app.Activity;

public interface ActivityInterface {
	public void alertFinish();

    public void setFinish();

	public void setupContent();

    public Activity getActivity();
}
