// Stand-in for FancyCoverFlow's at.technikum.mti.fancycoverflow.FancyCoverFlow (not served by any
// registry): a horizontal strip of the adapter's items (the platform's Gallery: the selected item
// in the middle, the others beside it, moved by swiping), without the cover-flow effects.
package at.technikum.mti.fancycoverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Gallery;

public class FancyCoverFlow extends Gallery {

    public FancyCoverFlow(Context context) {
        super(context);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LayoutParams extends Gallery.LayoutParams {
        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
