/*
 * Measures download bandwidth every two minutes and reports changes in connection quality.
 * Building the singleton schedules a repeating runnable on a handler. Each run sends a PING
 * message, and the handler answers it by starting a background download that the bandwidth sampler
 * times between onPreExecute and onPostExecute. Quality changes arrive through the inner listener,
 * which stores the latest value and forwards it to an optional NetworkSpeedListener, but only
 * while registered between onResume and onPause.
 */
package vn.pellerio.bomgame.manager;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class NetworkManager {

    private static NetworkManager instance;

    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }

        return instance;
    }

    /**
     * Delay between pings: 1000 * 120 ms, two minutes.
     */
    private static final long TIME_PING = 1000 * 120;

    public NetworkManager() {
        init();
    }

    private ConnectionClassManager mConnectionClassManager;
    private DeviceBandwidthSampler mDeviceBandwidthSampler;
    private ConnectionChangedListener mListener;
    private NetworkSpeedListener networkSpeedListener;
    private String mURL = "http://connectionclass.parseapp.com/m100_hubble_4060.jpg";
    private ConnectionQuality mConnectionClass = ConnectionQuality.UNKNOWN;
    /**
     * Counts retry downloads over the manager's whole lifetime and is never reset, so after ten
     * retries an unknown quality is rechecked only by the regular pings.
     */
    private int mTries = 0;

    private void init() {
        try {
            mConnectionClassManager = ConnectionClassManager.getInstance();
            mDeviceBandwidthSampler = DeviceBandwidthSampler.getInstance();
            mListener = new ConnectionChangedListener();
            Log.e("mConnectionClass", mConnectionClassManager.getCurrentBandwidthQuality().toString());
            // Starts the repeating ping chain; the first download happens two minutes after
            // construction, not immediately.
            pingNetWork();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void onPause() {
        mConnectionClassManager.remove(mListener);
    }

    public void onResume() {
        mConnectionClassManager.register(mListener);
    }

    /**
     * Each call adds another pending run of the same runnable, and each run reposts itself, so
     * every extra call starts another two-minute chain.
     */
    public void pingNetWork() {
        mNetworkHandler.postDelayed(mRunnable, TIME_PING);
    }


    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that first
     * builds this manager; that thread must have one, as the main thread does.
     */
    private Handler mNetworkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    new DownloadImage().execute(mURL);
                    break;

            }
        }
    };

    private class DownloadImage extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {


            // Runs before the download starts, so sampling covers the whole transfer.
            mDeviceBandwidthSampler.startSampling();
        }

        @Override
        protected Void doInBackground(String... url) {
            String imageURL = url[0];

            try {
                URL url1 = new URL(imageURL);

                URLConnection ucon = url1.openConnection();
                // Caching off so every byte comes over the network and the sample reflects real
                // bandwidth.
                ucon.setUseCaches(false);
                ucon.connect();

                InputStream is = ucon.getInputStream();
                try {

                    byte[] buffer = new byte[1024];

                    // Read and discard the data while bandwidth is sampled
                    while (is.read(buffer) != -1) {
                    }
                } finally {
                    is.close();

                }


            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {

            mDeviceBandwidthSampler.stopSampling();
            // Retries at once while no quality has been reported; with mTries at 9, one more
            // download runs and mTries becomes 10, after which this branch never fires again.
            if (mConnectionClass == ConnectionQuality.UNKNOWN && mTries < 10) {
                mTries++;
                new DownloadImage().execute(mURL);
            }

        }
    }

    private class ConnectionChangedListener
            implements ConnectionClassManager.ConnectionClassStateChangeListener {

        @Override
        public void onBandwidthStateChange(ConnectionQuality bandwidthState) {
            // Stored so onPostExecute can tell whether a retry is needed.
            mConnectionClass = bandwidthState;

            Log.e("mConnectionClass", mConnectionClassManager.getCurrentBandwidthQuality().toString());
            if (networkSpeedListener != null) {
                networkSpeedListener.onNetworkSpeed(bandwidthState);
            }
        }
    }

    private static final int PING = 0;

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {

            // Hands off to the handler instead of downloading here, so the AsyncTask is started
            // from the handler's thread.
            mNetworkHandler.obtainMessage(PING, 0, 0).sendToTarget();
            pingNetWork();

        }
    };

    public NetworkSpeedListener getNetworkSpeedListener() {
        return networkSpeedListener;
    }

    public void setNetworkSpeedListener(NetworkSpeedListener networkSpeedListener) {
        this.networkSpeedListener = networkSpeedListener;
    }

    public interface NetworkSpeedListener {
        void onNetworkSpeed(ConnectionQuality mConnectionClass);
    }
}
