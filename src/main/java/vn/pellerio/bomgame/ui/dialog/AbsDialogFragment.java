package vn.pellerio.bomgame.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;

import com.google.gson.Gson;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.service.IVipService;
import vn.pellerio.bomgame.service.ServiceUtil;
import vn.pellerio.bomgame.util.Utility;

/**
 * Base dialog that sends requests to {@link vn.pellerio.bomgame.service.IVipService} by starting
 * the service, as {@link vn.pellerio.bomgame.ui.fragment.AbsFragment} does for fragments.
 */
public class AbsDialogFragment extends DialogFragment {

    private Gson GSON = new Gson();

    /**
     * The string travels to the service as the "response" extra of an ACTION_SEND_REQUEST intent.
     */
    protected void sendRequest(String response) {
        Intent requestIntent = new Intent(GameApplication.getAppContext(), IVipService.class);
        // This action and the "response" key are how IVipService tells a request apart.
        requestIntent.setAction("vn.tdc.ivip.ACTION_SEND_REQUEST");

        Bundle data = new Bundle();
        data.putString("response", response);

        requestIntent.putExtras(data);

        // The dialog must still be attached, because getActivity() is null once it is detached.
        getActivity().startService(Utility.createExplicitFromImplicitIntent(GameApplication.getAppContext(), requestIntent));

        // The check runs right after the start call, which may not have taken effect yet.
        Log.e("SERVICE", "SERVICE " + ServiceUtil.isRunning(GameApplication.getAppContext(), IVipService.class));
    }

    /**
     * A null string yields null; any parse failure is rethrown as IllegalArgumentException.
     */
    public <T> T getObject(String string, Class<T> object) {
        try {
            return string == null ? null : GSON.fromJson(string, object);
        } catch (Exception e) {
            throw new IllegalArgumentException("Object storaged with key  is instanceof other class");
        }
    }
}
