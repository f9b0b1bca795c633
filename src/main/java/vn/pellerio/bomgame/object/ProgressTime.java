/*
 * Replaces the children of a given LinearLayout with one horizontal ProgressBar, then updates that
 * bar on each timer tick. The bar shows the remaining time as a share of the total time. The
 * constructor builds the view, so the layout must already have LinearLayout params.
 */
package vn.pellerio.bomgame.object;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import vn.pellerio.bomgame.manager.ScreenManager;

public class ProgressTime extends CountDownTimer {

    LinearLayout.LayoutParams params;
    LinearLayout progress;
    ProgressBar timeProgressBar;
    int width;
    long maxTime;
    Context mContext;

    public ProgressTime(Context context,LinearLayout view, int width, long maxtime, long timeDown) {
        super(maxtime, timeDown);
        Log.v("","new progress 2");
        progress=view;
        this.width=width;
        maxTime=maxtime;
        this.mContext = context;
        params = (LinearLayout.LayoutParams) progress.getLayoutParams();

        timeProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar is fixed at 60 density-independent units wide, scaled by the screen density from
        // ScreenManager.
        params.width = (int) (60.0 * ScreenManager.getInstance().density());
        timeProgressBar.setLayoutParams(params);
        progress.setBackgroundColor(context.getResources()
                .getColor(android.R.color.transparent));
        progress.removeAllViews();
        progress.addView(timeProgressBar);
    }

    @Override
    public void onFinish() {}

    @Override
    public void onTick(long timeFuture) {
        // Remaining time over total time. For example, 3000 of 6000 gives 0.5, and the bar is set
        // to 50.
        float percent=(float)((float)timeFuture/(float)maxTime);
        try{
            int value=(int)(100*percent);
            timeProgressBar.setProgress(value);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

}
