/*
 * Shows SMS top-up packages and opens a prefilled text message when one is chosen. The arguments
 * carry the raw top-up response, which onViewCreated parses to take the type-2 package list sorted
 * by virtual amount. That same sorted list backs both the ListView adapter and the horizontal
 * RecyclerView adapter. A tap on a btnNap view reaches onClick with its package in the view tag.
 * On a dual-SIM phone it opens a SIM chooser dialog; otherwise sendSmsOneSim builds the message
 * intent.
 */
package vn.pellerio.bomgame.ui.fragment.money;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.core.androidlibraly.util.SystemUtils;

import ivip.com.pa5.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.manager.TelephonyManager;
import vn.pellerio.bomgame.response.addmoney.Tygia;
import vn.pellerio.bomgame.response.addmoney.TypeAddMoneyResponse;
import vn.pellerio.bomgame.response.addmoney.TypeTygia;
import vn.pellerio.bomgame.ui.adapter.SMSAdapter;
import vn.pellerio.bomgame.ui.adapter.TygiaAdapter;
import vn.pellerio.bomgame.ui.dialog.ChooseTelephonyServiceDialog;
import vn.pellerio.bomgame.ui.fragment.AbsFragment;

/**
 * Lists SMS top-up packages from the response entry of type 2, in a ListView and a horizontal
 * RecyclerView. Tapping a package hands its syntax to the messaging app.
 */
public class SMSMoneyFragment extends AbsFragment implements View.OnClickListener {
    private static final String ARG_RESPONSE = "response";
    private String response;
    private ArrayList<Tygia> tygias;
    private ListView lvTygia;
    private TygiaAdapter adapter;
    private RecyclerView mRecyclerView;
    private vn.pellerio.bomgame.ui.adapter.SMSAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Whether the device has two SIMs, read once in onCreate. It decides whether onClick shows a
     * chooser or sends directly.
     */
    private boolean isDualSIM;

    public static SMSMoneyFragment newInstance(String data) {
        SMSMoneyFragment fragment = new SMSMoneyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_RESPONSE, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            response = getArguments().getString(ARG_RESPONSE);
        }
        isDualSIM = TelephonyManager.getInstance(GameApplication.getAppContext()).isDualSIM();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_smsmoney, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        lvTygia = (ListView) getView().findViewById(R.id.lvTygia);

        TypeAddMoneyResponse tygiaData = getObject(response, TypeAddMoneyResponse.class);
        List<TypeTygia> typeTygias = tygiaData.getList();
        // The last type-2 entry wins. With none, tygias stays null and the ListView gets no
        // adapter.
        for (TypeTygia tygia : typeTygias) {
            if (tygia.getType() == 2L) {
                tygias = new ArrayList<Tygia>(tygia.getList());
            }
        }

        if (tygias != null) {
            // Sorting happens before either adapter is built, so the ListView and the RecyclerView
            // show the same ascending order. For example, 20000 and 10000 become 10000, 20000.
            Collections.sort(tygias, new Comparator<Tygia>() {
                @Override
                public int compare(Tygia lhs, Tygia rhs) {

                    return Long.valueOf(lhs.getVirtualAmt()).compareTo(Long.valueOf(rhs.getVirtualAmt()));
                }
            });


            adapter = new TygiaAdapter(getActivity(), R.layout.item_tygia, tygias);
            lvTygia.setAdapter(adapter);
        }

        mRecyclerView = (RecyclerView) getView().findViewById(R.id.rcGameType);

        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(GameApplication.getAppContext(),
                LinearLayoutManager.HORIZONTAL, false);

        mLayoutManager.generateLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT));

        mLayoutManager.offsetChildrenHorizontal(R.dimen.large_margin);

        mRecyclerView.setLayoutManager(mLayoutManager);

        // Both adapters receive the same tygias list object. This fragment is passed as the last
        // argument, and its onClick handles btnNap views by id.
        mAdapter = new vn.pellerio.bomgame.ui.adapter.SMSAdapter(GameApplication.getAppContext(), R.layout.item_addmoney_sms,
                tygias, this);

        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnNap:
                // The view's tag must hold the Tygia for the tapped package, or this cast throws
                // ClassCastException.
                Tygia data = (Tygia) v.getTag();
                if (isDualSIM) {
                    // On dual-SIM devices the dialog is shown under choose_tele on the activity's
                    // fragment manager, and no message is sent from here.
                    ChooseTelephonyServiceDialog mAlertDialog = ChooseTelephonyServiceDialog.newInstance(data);
                    mAlertDialog.show(getActivity().getSupportFragmentManager(), "choose_tele");
                }
                else{
                    sendSmsOneSim(data);
                }

                break;

        }
    }

    private void  sendSmsOneSim(Tygia data){
        // Packages without an SMS section are skipped, and no message app opens.
        if (data.getSms() != null) {

            // The number goes into a tel: URI for the ACTION_VIEW intent and is also put in the
            // address extra.
            String url = "tel:" + data.getSms().getNumber();

            Uri smsUri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, smsUri);
            // NEW_TASK launches the messaging app in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("address", data.getSms().getNumber());
            // A SIM operator name of exactly VIETTEL selects syntax1. Any other name, including a
            // different letter case, selects syntax2.
            if(SystemUtils.getSimOperatorNam(getActivity()).equals("VIETTEL")){
                intent.putExtra("sms_body", data.getSms().getSyntax1());
            }
            else{
                intent.putExtra("sms_body", data.getSms().getSyntax2());
            }

            // setType clears the data URI set by the constructor, so the intent is matched by the
            // SMS MIME type. The recipient then reaches the messaging app only through the address
            // extra.
            intent.setType("vnd.android-dir/mms-sms");
            getActivity().startActivity(intent);
        }
    }
}
