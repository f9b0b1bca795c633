// Stand-in for android-spinnerwheel's antistatic.spinnerwheel.WheelHorizontalView (not served by any
// registry): the AbstractWheel with its items side by side from left to right.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;

public class WheelHorizontalView extends AbstractWheel {

    public WheelHorizontalView(Context context) {
        this(context, null);
    }

    public WheelHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
