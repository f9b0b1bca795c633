// Stand-in for FancyCoverFlow's at.technikum.mti.fancycoverflow.FancyCoverFlowAdapter (not served
// by any registry): an adapter whose item views come from getCoverFlowItem.
package at.technikum.mti.fancycoverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The library wraps each item in its own wrapper view; here the item view is returned bare.
 */
public abstract class FancyCoverFlowAdapter extends BaseAdapter {

    @Override
    public View getView(int position, View reusableView, ViewGroup parent) {
        return getCoverFlowItem(position, reusableView, parent);
    }

    public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);
}
