/*
 * Base activity for the game screens. It makes each screen full-screen with no title bar and ties
 * its lifecycle to the shared NetworkManager, Facebook app-event logging and, for one partner
 * setting, AppsFlyer tracking through TrackingManager. Server traffic goes one way only: the
 * helpers send action intents with extras to IVipService, and subclasses implement the abstract
 * process* handlers for the replies. It also gives subclasses shared dialog, toast and navigation
 * helpers, plus a back-press rule that closes an overlay fragment before anything else.
 */
package vn.pellerio.bomgame.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.network.connectionclass.ConnectionQuality;

import ivip.com.pa5.R;

import org.json.JSONObject;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.config.PartnerConfig;
import vn.pellerio.bomgame.manager.NetworkManager;
import vn.pellerio.bomgame.model.UserInfo;
import vn.pellerio.bomgame.service.IVipService;
import vn.pellerio.bomgame.service.ServiceUtil;
import vn.pellerio.bomgame.tracking.TrackingManager;
import vn.pellerio.bomgame.ui.dialog.ConfigAlertDialog;
import vn.pellerio.bomgame.ui.dialog.SuccesDialogFragment;
import vn.pellerio.bomgame.util.Utility;

public abstract class BaseScreen extends FragmentActivity implements NetworkManager.NetworkSpeedListener {
	private static final String KEY_MATCH_INFO = "key_match_info";
	private static final String KEY_USER_INFO = "key_user_info";
	private static final String KEY_BACK = "key_back_info";
	
    protected ProgressDialog mProgressDialog;
    private SuccesDialogFragment mAlertDialog;
    protected boolean isBack;
    protected UserInfo mUserInfo;
    String TAG = "BaseActivity";
    /**
     * Set once in onCreate. Every TrackingManager call in the lifecycle methods checks it, so
     * tracking is either fully on or fully off for the activity's lifetime.
     */
    protected boolean isAppFlyer = false;
    /**
     * Nothing in this class calls these handlers. Each subclass must implement one per kind of
     * server response, and each receives the response already as a JSONObject.
     */
    public abstract void processLogin(JSONObject response);
    
    public abstract void processMatchStart(JSONObject response);
    public abstract void processMatchChat(JSONObject response);
    public abstract void processMatchnew(JSONObject response);
    public abstract void processMatchGetFriend(JSONObject response);
    public abstract void processMatchGetFreeFriend(JSONObject response);
    public abstract void processGetWaitingList(JSONObject response);
    public abstract void processMatchJoin(JSONObject value);
    public abstract void processMatchChatRivate(JSONObject response);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts a window feature request before content is set. Subclasses must
        // therefore call super.onCreate before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        try {
			// Tracking turns on only when PartnerConfig.partner parses to 6. A null or non-numeric
			// value throws inside parseInt, the exception is swallowed, and the flag stays false.
			isAppFlyer = (Integer.parseInt(PartnerConfig.partner) == 6) ? true : false;
		} catch (Exception e) {
		}
        
        if(isAppFlyer) {
			 // The AppsFlyer key is set before TrackingManager.getInstance() is first reached, so
			 // the tracker is created after the key exists.
			 AppsFlyerLib.setAppsFlyerKey(getString(R.string.app_fyler_key));
			 TrackingManager.getInstance();
        }
        // This activity becomes the speed listener on the shared NetworkManager singleton, which
        // reports to it through onNetworkSpeed.
        NetworkManager.getInstance().setNetworkSpeedListener(this);
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	if(isAppFlyer) {
    		TrackingManager.getInstance().onStart(this);
    	}
    }
    
    @Override
    public void onPause() {
    	super.onPause();
        Utility.freeMem(TAG);
        
        if(isAppFlyer) {
        	TrackingManager.getInstance().onPause(this);
        }
        
        // This pairs with NetworkManager.onResume and AppEventsLogger.activateApp in onResume, so
        // monitoring and event logging run only while the screen is in the foreground.
        NetworkManager.getInstance().onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onStop(){
    	super.onStop();
    	if(isAppFlyer) {
    		TrackingManager.getInstance().onStop(this);
    	}
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		if(isAppFlyer) {
    		TrackingManager.getInstance().onResume(this);
    	}
		NetworkManager.getInstance().onResume();
		AppEventsLogger.activateApp(this);
	}
    
    @Override
    public void onBackPressed() {
    	// The fragment held in the content container counts as an overlay. super is never called,
    	// so the activity is not finished here. isBack is false when an overlay was removed and
    	// true when there was none.
    	Fragment newFragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
    	if (newFragment != null && newFragment.isAdded()) {
    		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
    		transaction.remove(newFragment).commit();
    		isBack = false;
    	} else {
    		isBack = true;
    	}
    }

    @Override
    public void onNetworkSpeed(ConnectionQuality bandwidthState) {
        Log.e("mConnectionClass", bandwidthState.toString());
        // Only POOR shows the top-centred toast; every other quality is just logged. The toast
        // uses the application context rather than this activity.
        if(bandwidthState == ConnectionQuality.POOR){
            Toast toast = Toast.makeText(GameApplication.getAppContext(), "Tốc độ mạng của bạn quá chậm.\n Vui lòng kiểm tra lại để chơi game tốt hơn.", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }
    }

    /**
     * The flag goes into the extras under "response_ping". The intent then passes through
     * Utility.createExplicitFromImplicitIntent before startService, the same route that
     * sendRequest uses.
     */
    protected void pingServer(boolean isShowTestSpeedDialog) {
        Intent requestIntent = new Intent(this, IVipService.class);
        requestIntent.setAction("vn.tdc.ivip.PING");
        Bundle data = new Bundle();
        data.putBoolean("response_ping", isShowTestSpeedDialog );
        requestIntent.putExtras(data);
        startService(Utility.createExplicitFromImplicitIntent(GameApplication.getAppContext(), requestIntent));
    }

    /**
     * The outgoing message travels in the extras under the key "response" with the SEND_REQUEST
     * action. IVipService does the actual sending.
     */
    protected void sendRequest(String message){
        Intent requestIntent = new Intent(this, IVipService.class);
        requestIntent.setAction("vn.tdc.ivip.ACTION_SEND_REQUEST");
        Bundle data = new Bundle();
        data.putString("response", message);
        requestIntent.putExtras(data);
        startService(Utility.createExplicitFromImplicitIntent(GameApplication.getAppContext(), requestIntent));
        Log.e("SERVICE", "SERVICE "+ServiceUtil.isRunning(GameApplication.getAppContext(), IVipService.class));
    }

    protected void navigateToActivity(Class<?> cl){
        Intent mainIntent = new Intent(this, cl);
        if(mainIntent != null){
            startActivity(mainIntent);
            overridePendingTransition(R.anim.diagslide_enter, R.anim.diagslide_leave);
        }
    }

    protected void showProgressDialog(int title, boolean cancelable){
        showProgressDialog(getString(title), cancelable);
    }

    protected void showProgressDialog(String title, boolean cancelable){
        // The first call creates the dialog and keeps it in the field. Later calls reuse that one
        // instance by clearing the title, replacing the message and showing it again, so each
        // activity has at most one progress dialog.
        if (mProgressDialog != null) {
            mProgressDialog.setTitle("");
            mProgressDialog.setMessage(title);
            mProgressDialog.show();
        } else {
            mProgressDialog = ProgressDialog.show(this, "",title, cancelable, false);
        }
    }

    protected void showToast(int msgResource){
        showToast(getString(msgResource));
    }

    protected void showToast(String msg){
        Toast.makeText(this,msg, Toast.LENGTH_SHORT).show();
    }

    protected void showAlertDialog(int title, int message){
        showAlertDialog(getString(title), getString(message));
    }

    protected void showAlertDialog(String title, String message){
        // The field holds only the most recently shown alert. Showing another one overwrites the
        // reference, so dismissAlertDialog closes just the latest.
        mAlertDialog = SuccesDialogFragment.newInstance(title, message, null, "Đóng");
        mAlertDialog.show(getSupportFragmentManager(),"succesDialog");
    }
    protected void showAlertDialog(String title, String message, String buttonTitle){
        mAlertDialog = SuccesDialogFragment.newInstance(title, message, null, buttonTitle);
        mAlertDialog.show(getSupportFragmentManager(),"succesDialog");
    }

    protected void showConfigDialog(String title, String message, String singleBtn, String multiBtn, int mode){
        // This local variable shadows the mAlertDialog field, so dismissAlertDialog never reaches
        // a config dialog shown here.
        DialogFragment mAlertDialog = ConfigAlertDialog.newInstance(title, message, singleBtn, multiBtn, mode);

        mAlertDialog.show(getSupportFragmentManager(),"config_succesDialog");
    }

    protected void dismissProgress(){
        if(mProgressDialog != null){
            mProgressDialog.dismiss();
        }
    }

    protected void dismissAlertDialog(){
        if(mAlertDialog != null){
            mAlertDialog.dismiss();
        }
    }

    protected void disconnectSocket(){
        // Unlike the other service calls, this intent names only an action and no component. The
        // Utility conversion is what resolves it before startService.
        Intent requestIntent = new Intent("vn.tdc.ivip.ACTION_DISCONNECT_SESSION");
        startService(Utility.createExplicitFromImplicitIntent(GameApplication.getAppContext(), requestIntent));
    }
}
