/*
 * Static helpers that build the JSON requests the client sends, plus one helper that fills account
 * views from the session's current user. Each builder starts with a fixed mid number and returns
 * null if building fails. The login and register builders share fields such as partner, client,
 * key, ref and deviceId. They also read the push token from GameConfigSession at call time, so
 * whatever token is stored at that moment is the one sent.
 */
package vn.pellerio.bomgame.user;

import android.graphics.Bitmap;
import android.os.Build;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import ivip.com.pa5.R;

import org.json.JSONException;
import org.json.JSONObject;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.config.PartnerConfig;
import vn.pellerio.bomgame.customview.CircleImageNetworkView;
import vn.pellerio.bomgame.model.Constant;
import vn.pellerio.bomgame.model.UserInfo;
import vn.pellerio.bomgame.session.GameConfigSession;
import vn.pellerio.bomgame.session.GameSession;
import vn.pellerio.bomgame.util.Utility;

public class User {
	/**
	 * Default sampling for avatar images, which decodes at a power-of-two reduction of the source
	 * size.
	 */
	private static ImageScaleType defaultScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;

	/**
	 * Builds the account login request with channel 1. openid and displayName are sent empty. A
	 * JSONException makes the result null, so callers must check for it.
	 */
	public static JSONObject buildLoginMessage(String username,
			String password, String appVer, boolean facebook, int loginType,
			String fullName, String deviceId) {
		JSONObject login = new JSONObject();
		try {
			login.put("mid", 1000);
			login.put("username", username);
			login.put("password", password);
			login.put("version", appVer);
			login.put("client", "1");
			login.put("key", "123456789999");
			login.put("partner", PartnerConfig.partner);
			login.put("ref", "VMO12345678");
			login.put("openid", "");
			login.put("displayName", "");
			login.put("deviceId", deviceId);
			login.put("push", GameConfigSession.getInstance().getTokenGCM());
			login.put("channel", 1);
			login.put("accessKey","1111111111111111111111111111");
		} catch (JSONException e) {
			login = null;
		}
		return login;
	}

	/**
	 * Quick-play login. The phone name serves as both username and displayName, the password is
	 * empty, channel is 3 with quickPlay set to 1, and openid is the push token with "quickPlay"
	 * appended.
	 */
	public static JSONObject buildLoginQuickMessage(String phoneName,
			String appVer, String deviceId) {
		JSONObject login = new JSONObject();
		try {
			login.put("mid", 1000);
			login.put("username", phoneName);
			login.put("password", "");
			login.put("version", appVer);
			login.put("client", "1");
			login.put("key", "123456789999");
			login.put("partner", PartnerConfig.partner);
			login.put("ref", "VMO12345678");
			login.put("openid",
					GameConfigSession.getInstance().getTokenGCM() + "quickPlay");
			login.put("displayName", phoneName);
			login.put("deviceId", deviceId);
			login.put("push", GameConfigSession.getInstance().getTokenGCM());
			login.put("channel", 3);
			login.put("quickPlay", 1);
			login.put("accessKey","1111111111111111111111111111");
		} catch (JSONException e) {
			login = null;
		}
		return login;
	}

	/**
	 * Login through an external account. openid and fullName come from the caller, and typeSS is
	 * sent as the channel, unlike the fixed channels of the other two login builders.
	 */
	public static JSONObject buildLoginSSMessage(String username,
			String password, String appVer, String fullName, String openId,
			String deviceId, int typeSS) {
		JSONObject login = new JSONObject();
		try {
			login.put("mid", 1000);
			login.put("username", username);
			login.put("password", password);
			login.put("version", appVer);
			login.put("client", "1");
			login.put("key", "123456789999");
			login.put("partner", PartnerConfig.partner);
			login.put("ref", "VMO12345678");
			login.put("openid", openId);
			login.put("displayName", fullName);
			login.put("deviceId", deviceId);
			login.put("push", GameConfigSession.getInstance().getTokenGCM());
			login.put("channel", typeSS);
			login.put("accessKey","1111111111111111111111111111");
		} catch (JSONException e) {
			login = null;
		}
		return login;
	}

	/**
	 * Register request. It sends the caller's appVer as version and the installed version from
	 * Constant.getAppVer as clientVersion, and it catches any Exception.
	 */
	public static JSONObject bildRegisterMessage(String username,
			String password, String appVer, String deviceId) {
		JSONObject regist = new JSONObject();
		try {
			regist.put("mid", 1115);
			regist.put("username", username);
			regist.put("password", password);
			regist.put("accessKey", "1111111111111111111111111111");
			regist.put("partner", PartnerConfig.partner);
			regist.put("client", "1");
			regist.put("version", appVer);
			regist.put("clientVersion",
					Constant.getAppVer(GameApplication.getAppContext()));
			regist.put("key", "123456789999");
			regist.put("ref", "VMO12345678");
			regist.put("deviceId", deviceId);
			regist.put("push", GameConfigSession.getInstance().getTokenGCM());
		} catch (Exception e) {
			regist = null;

		}
		return regist;
	}

	/**
	 * Fills the name, cash and level views from the session's current user, skipping level when
	 * tvTich is null, then loads the avatar with avarta1 shown while loading, for an empty URI and
	 * on failure. Any exception, such as having no current user, is printed and stops the
	 * remaining steps, which can leave the views partly filled.
	 */
	public static void setupAccountInfo(TextView tvMyAccount, TextView tvCash,
			TextView tvTich, CircleImageNetworkView imageNetworkView) {
		try {
			UserInfo userInfo = GameSession.getInstance().getCurrentUser();
			tvMyAccount.setText(userInfo.getName());
			tvCash.setText(Utility.convertMoney(userInfo.getCash()));
			if (tvTich != null)
				tvTich.setText(userInfo.getLevel());
			// RGB_565 stores two bytes per pixel instead of four, and results are cached in memory
			// and on disk.
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
			builder.showImageOnLoading(R.drawable.avarta1)
					.showImageForEmptyUri(R.drawable.avarta1)
					.showImageOnFail(R.drawable.avarta1)
					.imageScaleType(defaultScaleType).cacheInMemory(true)
					.cacheOnDisc(true).considerExifParams(false)
					.bitmapConfig(Bitmap.Config.RGB_565);
			// Platforms below API 14 get IN_SAMPLE_INT instead of the default power-of-two
			// sampling.
			if (Build.VERSION.SDK_INT < 14) {
				builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
			}
			imageNetworkView.loadImage(GameApplication.getAppContext(),
					userInfo.getAvatar(), null, builder.build());
		} catch (Exception t) {
			t.printStackTrace();
		}
	}

	/**
	 * Holds only the mid field. Like the builders below, it prints any failure and returns null.
	 */
	public static JSONObject logout() {
		JSONObject gettop = null;
		try {
			gettop = new JSONObject();
			gettop.put("mid", 1505);
		} catch (Exception t) {
			t.printStackTrace();
			gettop = null;
		}
		return gettop;
	}

	/**
	 * Profile request for the user uId.
	 */
	public static JSONObject getProfile(long uId) {
		JSONObject gettop = null;
		try {
			gettop = new JSONObject();
			gettop.put("mid", 1210);
			gettop.put("uid", uId);
		} catch (Exception t) {
			t.printStackTrace();
			gettop = null;
		}
		return gettop;
	}

	/**
	 * Event request carrying eventType as type.
	 */
	public static JSONObject getEvent(int eventType) {
		JSONObject gettop = null;
		try {
			gettop = new JSONObject();
			gettop.put("mid", 1611);
			gettop.put("type", eventType);
		} catch (Exception t) {
			t.printStackTrace();
			gettop = null;
		}
		return gettop;
	}

	/**
	 * Event detail request carrying both the user uid and the event id.
	 */
	public static JSONObject getEventDetail(long uid, int id) {
		JSONObject gettop = null;
		try {
			gettop = new JSONObject();
			gettop.put("mid", 1612);
			gettop.put("uid", uid);
			gettop.put("id", id);
		} catch (Exception t) {
			t.printStackTrace();
			gettop = null;
		}
		return gettop;
	}

	/**
	 * Carries the partner from PartnerConfig, read when this runs.
	 */
	public static JSONObject getTypeMoney() {
		JSONObject modelBai = null;
		try {
			modelBai = new JSONObject();
			modelBai.put("mid", 1001);
			modelBai.put("partner", PartnerConfig.partner);
		} catch (Exception t) {
			t.printStackTrace();
			modelBai = null;
		}
		return modelBai;
	}

	/**
	 * Sends the card serial, pin and type as given, with no checks made here.
	 */
	public static JSONObject addMoney(String serial, String pin, int type) {
		JSONObject addMoney = null;
		try {
			addMoney = new JSONObject();
			addMoney.put("mid", 1002);
			addMoney.put("type", type);
			addMoney.put("serial", serial);
			addMoney.put("pin", pin);
		} catch (Exception t) {
			t.printStackTrace();
			addMoney = null;
		}
		return addMoney;
	}

}
