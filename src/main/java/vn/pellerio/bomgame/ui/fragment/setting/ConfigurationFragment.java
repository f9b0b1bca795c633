/*
 * Binds four settings controls to the GameConfigSession singleton. onViewCreated finds two seek
 * bars and two check boxes, fills each from the session, then attaches listeners that write each
 * new value back. The session is both the source of the shown state and the only place changes go;
 * the fragment keeps no copy of its own. The lookups need the inflated view, so this work happens
 * in onViewCreated rather than onCreateView.
 */
package vn.pellerio.bomgame.ui.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import ivip.com.pa5.R;

import vn.pellerio.bomgame.session.GameConfigSession;
import vn.pellerio.bomgame.ui.fragment.AbsFragment;

/**
 * Sound and music volume (0 to 100), invitations and vibration, as kept by GameConfigSession; each
 * change is stored at once.
 */
public class ConfigurationFragment extends AbsFragment {

    /**
     * Assigned in onViewCreated; each new view creation replaces them with the views of that
     * layout.
     */
    private SeekBar sbSound;
    private SeekBar sbMusic;
    private CheckBox cbInvite;
    private CheckBox cbVibrate;

    public ConfigurationFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle stays empty; nothing is read from it, since all state comes from
     * GameConfigSession.
     */
    public static ConfigurationFragment newInstance() {
        ConfigurationFragment fragment = new ConfigurationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_configuration, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sbSound = (SeekBar) getView().findViewById(R.id.sbSound);
        sbMusic = (SeekBar) getView().findViewById(R.id.sbMusic);
        cbInvite = (CheckBox) getView().findViewById(R.id.cbInvite);
        cbVibrate = (CheckBox) getView().findViewById(R.id.cbVibrate);

        // The stored values are shown before the listeners are set, so showing them stores nothing.
        sbSound.setProgress(GameConfigSession.getInstance().getSoundVolume());
        sbMusic.setProgress(GameConfigSession.getInstance().getMusicVolume());
        cbInvite.setChecked(GameConfigSession.getInstance().isInvite());
        cbVibrate.setChecked(GameConfigSession.getInstance().isVibrate());

        // fromUser is not checked, so any reported progress step is stored, whether it comes from
        // a drag or from a later setProgress. For example, dragging from 30 to 50 writes one value
        // per reported step, and the last write is 50.
        sbSound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                GameConfigSession.getInstance().setSoundVolume(progress);
            }

            // Start and end of a drag store nothing, because the value has already been stored on
            // each change.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Music is stored separately from sound through its own setter, in the same way.
        sbMusic.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                GameConfigSession.getInstance().setMusicVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Fires on a tap and on any later setChecked that changes the state; the new state is
        // stored directly.
        cbInvite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                GameConfigSession.getInstance().setInvite(isChecked);
            }
        });
        cbVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                GameConfigSession.getInstance().setVibrate(isChecked);
            }
        });
    }
}
