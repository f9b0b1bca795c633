/*
 * Binds Tygia rates into RecyclerView rows showing the rate's name, its chip amount and a buy
 * button. The button carries its Tygia as the tag, so the shared click listener reads which rate
 * was picked from the clicked view.
 */
package vn.pellerio.bomgame.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import vn.pellerio.bomgame.response.addmoney.Tygia;
import vn.pellerio.bomgame.ui.viewhoder.SMSHolder;

public class SMSAdapter extends BaseRecyclerAdapter<Tygia, SMSHolder> {
    private View.OnClickListener onClickListener;

    public SMSAdapter(Context context, int resource, ArrayList<Tygia> objects, View.OnClickListener onClickListener) {
        super(context, resource, objects);
        this.onClickListener = onClickListener;
    }

    @Override
    public void onBindViewHolder(SMSHolder gameTypeHolder, int i) {
        Tygia data = objects.get(i);
        gameTypeHolder.tvMoney.setText(data.getName());
        gameTypeHolder.tvChip.setText(String.format("%d Chip", data.getVirtualAmt()));
        // When the rate has no SMS value the button label becomes "Mua"; otherwise the label is
        // left as it is.
        if (data.getSms() == null)
            gameTypeHolder.btnNap.setText("Mua");
        gameTypeHolder.btnNap.setOnClickListener(onClickListener);
        // Re-tagged on every bind so a recycled holder points at the rate now shown.
        gameTypeHolder.btnNap.setTag(data);
    }

    @Override
    public SMSHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(mResource, viewGroup, false);

        mHolder = new SMSHolder(view);
        return super.onCreateViewHolder(viewGroup, i);
    }
}
