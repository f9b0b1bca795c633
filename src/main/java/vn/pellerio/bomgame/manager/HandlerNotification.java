/*
 * Posts and refreshes a single system notification, driven by broadcasts that an activity
 * registers for. An activity calls onCreate to register the inner receiver and onDestroy to
 * unregister it. While registered, each broadcast on the listener action stores the active flag,
 * message and link, and re-posts the notification when active. setUpClass and resetClass decide
 * whether a tap opens the splash screen or starts the update service, and re-post only if a
 * notification is active.
 */
package vn.pellerio.bomgame.manager;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import ivip.com.pa5.R;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.notification.UpdateService;
import vn.pellerio.bomgame.ui.activity.SplashActivity;

public class HandlerNotification {
    /**
     * Serves both as the notification id and as the update service's PendingIntent request code,
     * so each post replaces the previous notification and its intent.
     */
    public static final int NOTIFICATION_ID = 1001;
    private static HandlerNotification instance;

    /**
     * Lazily creates one shared instance; synchronized so concurrent first calls don't build two.
     * The constructor is public, so other instances with their own receiver and state can still be
     * made.
     */
    public static synchronized HandlerNotification getInstance() {
        if (instance == null) {
            instance = new HandlerNotification();
        }

        return instance;
    }

    private final Context mContext = GameApplication.getAppContext();
    /**
     * Set only by the receiver; while false, setUpClass and resetClass store the class without
     * posting.
     */
    private boolean notificationActive;
    private String msg;
    private String url;
    private Class<?> aClass;
    private NotificationReceiver nReceiver;

    public HandlerNotification() {
        init();
    }

    private void init() {

        try {
            nReceiver = new NotificationReceiver();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pair with onDestroy on the same activity, since Android requires a receiver registered
     * through an activity to be unregistered before it is destroyed.
     */
    public void onCreate(Activity context) {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("vn.pellerio.ivip.ACTION_NOTIFICATION_LISTENER");
        context.registerReceiver(nReceiver, mFilter);
    }


    public void onDestroy(Activity context) {
        context.unregisterReceiver(nReceiver);
    }


    public void setUpClass(Class<?> aClass) {
        setaClass(aClass);
        if (notificationActive)
            updateNotification();
    }

    public void resetClass() {
        setaClass(null);
        if (notificationActive)
            updateNotification();
    }

    /**
     * Only whether aClass is null matters here: null makes a tap open the splash screen, otherwise
     * the tap starts the update service with the current message and link.
     */
    public void updateNotification() {

        PendingIntent pendingIntent;
        if (getaClass() == null) {
            Intent intent1 = new Intent(mContext, SplashActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_UPDATE_CURRENT reuses a matching pending intent and replaces its extras.
            pendingIntent = PendingIntent.getActivity(mContext, 0, intent1,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = makeUpdateIntent(mContext, NOTIFICATION_ID, msg, url);
        }
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle("CVIP")
                .setContentText(getMsg())
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = mBuilder.build();


        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // A fixed id replaces any earlier notification from this class instead of adding a second
        // one.
        notificationManager.notify(NOTIFICATION_ID, notification);

    }
    /**
     * Request code is the notification id, so with FLAG_UPDATE_CURRENT a later call overwrites the
     * extras of the earlier pending intent.
     */
    private static PendingIntent makeUpdateIntent(Context context, final int id,
                                                  final String msg, final String url) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, UpdateService.class));
        intent.putExtra("id", id);
        intent.putExtra("msg", msg);
        intent.putExtra("url", url);

        return PendingIntent.getService(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
    class NotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing notification_event flag reads as false, which stops later class changes
            // from re-posting.
            notificationActive = intent.getExtras().getBoolean(
                    "notification_event");
            // the broadcast also carries the notification's text and link
            msg = intent.getStringExtra("msg");
            url = intent.getStringExtra("url");
            if (notificationActive)
                updateNotification();

        }

    }


    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Class<?> getaClass() {
        return aClass;
    }

    public void setaClass(Class<?> aClass) {
        this.aClass = aClass;
    }
}
