/*
 * Shows exchangeable gifts in a three-column grid, cheapest first, and starts an exchange when the
 * player can afford one. The first reply arrives as a JSON string in the arguments and is parsed
 * when the view is built. Later replies come through updateData. Both paths rebuild gifts and sort
 * it before the adapter gets it, so a tapped position indexes the same order shown on screen.
 */
package vn.pellerio.bomgame.ui.fragment.gift;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import ivip.com.pa5.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.response.gift.Gift;
import vn.pellerio.bomgame.response.gift.GiftResponse;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.ui.adapter.GiftAdapter;
import vn.pellerio.bomgame.ui.dialog.ConfigGiftDialog;
import vn.pellerio.bomgame.ui.fragment.AbsFragment;
import vn.pellerio.bomgame.ui.viewhoder.RecyclerItemClickListener;

public class GiftFragment extends AbsFragment {

    private static final String ARG_RESPONSE = "response";
    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;

    private ArrayList<Gift> gifts = new ArrayList<>();
    private GiftAdapter mAdapter;
    /**
     * The raw reply from the arguments, kept until onViewCreated parses it.
     */
    private String response;
    private int type;

    public static GiftFragment newInstance(String data) {
        GiftFragment fragment = new GiftFragment();
        Bundle args = new Bundle();
        args.putString(ARG_RESPONSE, data);
        fragment.setArguments(args);
        return fragment;
    }

    public GiftFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            response = getArguments().getString(ARG_RESPONSE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_gift, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Parsed on each view creation from the reply saved in onCreate.
        GiftResponse giftResponse = getObject(response, GiftResponse.class);

        mRecyclerView = (RecyclerView) getView().findViewById(R.id.rcGameType);

        mRecyclerView.setHasFixedSize(true);

        // Three gifts per row.
        mLayoutManager = new GridLayoutManager(GameApplication.getAppContext(), 3);
        mLayoutManager.generateLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        mLayoutManager.offsetChildrenHorizontal(R.dimen.large_margin);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Copying into a new list lets sortGifts reorder it without changing the list inside the
        // parsed response.
        gifts = new ArrayList<>(giftResponse.getList());
        sortGifts();
        mAdapter = new GiftAdapter(GameApplication.getAppContext(), R.layout.item_gift, gifts);

        mRecyclerView.setAdapter(mAdapter);
        // Added once with the view, so a tap reaches handleClickListener only once however often
        // the screen pauses and resumes.
        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        handleClickListener(position);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                        Log.e("data", "Position " + position);
                    }
                })
        );
    }

    private void sortGifts() {
        // Sorts ascending by price. Collections.sort is stable, so gifts of equal price keep their
        // reply order. For example, prices 500, 100, 300 become 100, 300, 500.
        Collections.sort(gifts, new Comparator<Gift>() {
            @Override
            public int compare(Gift lhs, Gift rhs) {
                return Long.valueOf(lhs.getPrice()).compareTo(Long.valueOf(rhs.getPrice()));
            }
        });
    }

    public void updateData(JSONObject object) {
        Log.e("updateData", object.toString());
        GiftResponse response = getObject(object.toString(), GiftResponse.class);
        // A fresh sorted list replaces the old one, and the same list goes to the adapter, keeping
        // click positions in step with the grid.
        gifts = new ArrayList<>(response.getList());
        sortGifts();
        mAdapter.updateData(gifts);
    }

    public void handleClickListener(int position) {
        Gift gift = gifts.get(position);
        // A gift is refused only when its price is strictly above the current cash; with 1000
        // cash, a gift priced 1000 still opens the confirmation.
        if (gift.getPrice() > GameSession.getInstance().getCurrentUser().getCash()) {
            Toast.makeText(GameApplication.getAppContext(), "Bạn không đủ Chip để đổi vật phẩm này.", Toast.LENGTH_LONG).show();
        } else {
            // The dialog gets the title, a question naming the gift, two button labels and the
            // gift id narrowed to int.
            DialogFragment mAlertDialog = ConfigGiftDialog.newInstance("Đổi Phần Thưởng",
                    String.format("Bạn có muốn đổi %s không ?", gift.getName()), "Đồng ý", "Đóng",
                    0, (int) gift.getId());
            mAlertDialog.show(getFragmentManager(), "config_succesDialog");
        }

    }
}
