/*
 * Gives fragments two helpers: sendRequest puts a string under the "response" extra of an intent
 * with action vn.tdc.ivip.ACTION_SEND_REQUEST and starts IVipService with it, and getObject
 * decodes JSON into a given type with one shared Gson instance.
 */
package vn.pellerio.bomgame.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.google.gson.Gson;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.service.IVipService;
import vn.pellerio.bomgame.service.ServiceUtil;
import vn.pellerio.bomgame.util.Utility;

/**
 * Base fragment that sends requests to {@link vn.pellerio.bomgame.service.IVipService} by starting the service.
 */
public class AbsFragment extends Fragment {

    private Gson GSON = new Gson();

    protected void sendRequest(String response) {
        Intent requestIntent = new Intent(GameApplication.getAppContext(), IVipService.class);
        requestIntent.setAction("vn.tdc.ivip.ACTION_SEND_REQUEST");

        Bundle data = new Bundle();
        data.putString("response", response);

        requestIntent.putExtras(data);

        // Requires the fragment to be attached, since getActivity() is dereferenced directly.
        getActivity().startService(Utility.createExplicitFromImplicitIntent(GameApplication.getAppContext(), requestIntent));

        Log.e("SERVICE", "SERVICE " + ServiceUtil.isRunning(GameApplication.getAppContext(), IVipService.class));
    }

    public <T> T getObject(String string, Class<T> object) {
        try {
            // A null string yields null; any parse failure is rethrown as IllegalArgumentException
            // without the original cause.
            return string == null ? null : GSON.fromJson(string, object);
        } catch (Exception e) {
            throw new IllegalArgumentException("Object storaged with key  is instanceof other class");
        }
    }
}
