/*
 * Shows in-app purchase packages as a horizontal list and reports the tapped package's id to the
 * host activity. onViewCreated parses the response string from the arguments, and the last entry
 * of type 3 supplies the packages, kept in response order. A RecyclerItemClickListener catches
 * taps; its position indexes the same tygias list the adapter was given. The tapped id goes to the
 * IAPListener captured in onAttach.
 */
package vn.pellerio.bomgame.ui.fragment.money;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ivip.com.pa5.R;

import java.util.ArrayList;
import java.util.List;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.response.addmoney.Tygia;
import vn.pellerio.bomgame.response.addmoney.TypeAddMoneyResponse;
import vn.pellerio.bomgame.response.addmoney.TypeTygia;
import vn.pellerio.bomgame.ui.adapter.SMSAdapter;
import vn.pellerio.bomgame.ui.adapter.TygiaAdapter;
import vn.pellerio.bomgame.ui.fragment.AbsFragment;
import vn.pellerio.bomgame.ui.viewhoder.RecyclerItemClickListener;

public class IAPMoneyFragment extends AbsFragment implements android.view.View.OnClickListener {
    private static final String ARG_RESPONSE = "response";

    private String response;

    /**
     * Host activity, set in onAttach; item taps are forwarded to it.
     */
    private IAPListener iapListener;
    private ArrayList<Tygia> tygias;
    private TygiaAdapter adapter;
    private RecyclerView mRecyclerView;
    private vn.pellerio.bomgame.ui.adapter.SMSAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    public IAPMoneyFragment() {

    }

    /**
     * Receives the id of the package the user tapped.
     */
    public interface IAPListener {
        public void onIAPListener(int productId);
    }


    public static IAPMoneyFragment newInstance(String data) {
        IAPMoneyFragment fragment = new IAPMoneyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_RESPONSE, data);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement IAPListener; otherwise this cast throws
        // ClassCastException when the fragment attaches.
        iapListener = (IAPListener)activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            response = getArguments().getString(ARG_RESPONSE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_iapmoney, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TypeAddMoneyResponse tygiaData = getObject(response, TypeAddMoneyResponse.class);
        List<TypeTygia> typeTygias = tygiaData.getList();
        for (TypeTygia tygia: typeTygias) {
            if(tygia.getType() == 3L) {
                // When several type-3 entries exist, the last one wins; with none, tygias stays
                // null.
                tygias = new ArrayList<Tygia>(tygia.getList());
            }
        }

        mRecyclerView = (RecyclerView) getView().findViewById(R.id.rcGameType);

        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(GameApplication.getAppContext(),
                LinearLayoutManager.HORIZONTAL, false);

        mLayoutManager.generateLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT));

        mLayoutManager.offsetChildrenHorizontal(R.dimen.large_margin);

        mRecyclerView.setLayoutManager(mLayoutManager);

        // This fragment is passed as the adapter's last argument, but its onClick has no body.
        // Taps take effect only through the touch listener added below.
        mAdapter = new vn.pellerio.bomgame.ui.adapter.SMSAdapter(GameApplication.getAppContext(), R.layout.item_addmoney_sms,
                tygias, this);

        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position indexes tygias, the same list the adapter shows. The long
                        // id is narrowed to int before it reaches the listener.
                        int id = (int)tygias.get(position).getId();
                        iapListener.onIAPListener(id);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                        // Long presses are only logged, with no other effect.
                        Log.e("data", "Position " + position);
                    }
                })
        );
    }

    /**
     * Has no body, so any click routed here is ignored.
     */
    @Override
    public void onClick(View v) {
    }
}
