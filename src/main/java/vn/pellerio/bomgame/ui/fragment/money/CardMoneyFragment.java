/*
 * Shows card exchange rates and lets the user start a card top-up for one of three carriers. The
 * fragment receives the full top-up response string through its arguments and parses it once the
 * view exists. It keeps only the type-1 rate list, sorts it by virtual amount and binds it to a
 * ListView. Each carrier button opens a dialog carrying that carrier's code.
 */
package vn.pellerio.bomgame.ui.fragment.money;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import ivip.com.pa5.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import vn.pellerio.bomgame.response.addmoney.Tygia;
import vn.pellerio.bomgame.response.addmoney.TypeAddMoneyResponse;
import vn.pellerio.bomgame.response.addmoney.TypeTygia;
import vn.pellerio.bomgame.ui.adapter.TygiaAdapter;
import vn.pellerio.bomgame.ui.dialog.AddMoneyDialog;
import vn.pellerio.bomgame.ui.fragment.AbsFragment;

/**
 * Lists card exchange rates taken from the response entry of type 1, and opens a top-up dialog for
 * the carrier the user taps.
 */
public class CardMoneyFragment extends AbsFragment implements View.OnClickListener {
    private static final String ARG_RESPONSE = "response";
    /**
     * Carrier codes passed to AddMoneyDialog.newInstance, one for each carrier button.
     */
    private static final int VIETTEL = 0x01;
    private static final int MOBI = 0x02;
    private static final int VINA = 0x03;

    private String response;
    private ArrayList<Tygia> tygias;
    private ListView lvTygia;
    private TygiaAdapter adapter;
    /**
     * Last carrier code chosen; it stays -1 until a button is tapped.
     */
    private int typeCard = -1;

    public static CardMoneyFragment newInstance(String data) {
        CardMoneyFragment fragment = new CardMoneyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_RESPONSE, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Keeps the raw response given to newInstance; it is parsed later, in onViewCreated,
            // once the list view exists.
            response = getArguments().getString(ARG_RESPONSE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_card_money, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All three carrier buttons share this fragment's onClick, which tells them apart by view
        // id.
        getView().findViewById(R.id.btnMoneyViettel).setOnClickListener(this);
        getView().findViewById(R.id.btnMoneyMobi).setOnClickListener(this);
        getView().findViewById(R.id.btnMoneyVina).setOnClickListener(this);


        lvTygia = (ListView) getView().findViewById(R.id.lvTygia);

        // If several entries have type 1, the last one wins. With none, tygias stays null and the
        // list gets no adapter.
        TypeAddMoneyResponse tygiaData = getObject(response, TypeAddMoneyResponse.class);
        List<TypeTygia> typeTygias = tygiaData.getList();
        for (TypeTygia tygia: typeTygias) {
            if(tygia.getType() == 1L) {
                // Copying into a new ArrayList means the sort below reorders only this copy, not
                // the list held by the parsed response.
                tygias = new ArrayList<Tygia>(tygia.getList());
            }
        }

        if (tygias != null) {
            // Sorts in ascending order of virtual amount. For example, amounts 50000, 10000 and
            // 20000 are listed as 10000, 20000, 50000.
            Collections.sort(tygias, new Comparator<Tygia>() {
                @Override
                public int compare(Tygia lhs, Tygia rhs) {
                    return Long.valueOf(lhs.getVirtualAmt()).compareTo(Long.valueOf(rhs.getVirtualAmt()));
                }
            });


            adapter = new TygiaAdapter(getActivity(), R.layout.item_tygia, tygias);
            lvTygia.setAdapter(adapter);
        }

    }

    @Override
    public void onClick(View v) {
        DialogFragment fragment;
        // Each case records the carrier code and shows AddMoneyDialog under the tag addmoney, on
        // the fragment manager that holds this fragment. Clicks from any other id do nothing.
        switch (v.getId()) {
            case R.id.btnMoneyViettel:
                typeCard = VIETTEL;
                fragment = AddMoneyDialog.newInstance(typeCard);
                fragment.show(getFragmentManager(), "addmoney");
                break;

            case R.id.btnMoneyMobi:
                typeCard = MOBI;
                fragment = AddMoneyDialog.newInstance(typeCard);
                fragment.show(getFragmentManager(), "addmoney");
                break;

            case R.id.btnMoneyVina:
                typeCard = VINA;
                fragment = AddMoneyDialog.newInstance(typeCard);
                fragment.show(getFragmentManager(), "addmoney");
                break;
        }
    }
}
