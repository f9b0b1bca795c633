/*
 * Collects login type codes and clan intent action strings. It also holds static helpers that read
 * a resource id by reflection, turn a suit and rank into one card index, and return the installed
 * app version.
 */
package vn.pellerio.bomgame.model;

import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.reflect.Field;

public class Constant {
    public static final int LOGIN_TYPE_NORMAL = 0;
    public static final int LOGIN_TYPE_FACEBOOK = 1;
    public static final int LOGIN_TYPE_GMAIL = 2;
    public static final int LOGIN_TYPE_YAHOO = 3;

    public static final String CLAN_INTENT_ACTION_LIST_CLAN = "list_clan";
    public static final String CLAN_INTENT_ACTION_INVITE_OWNER = "clan_invite_owner";
    public static final String CLAN_INTENT_ACTION_INVITE_MEMBER = "clan_invite_member";
    public static final String CLAN_INTENT_ACTION_APPLY_OWNER = "clan_apply_owner";
    public static final String CLAN_INTENT_ACTION_APPLY_MEMBER = "clan_apply_member";

    /**
     * Reads a static int field by name, such as a drawable id from an R class. Any failure,
     * including a missing field, is printed and gives -1.
     */
    public static int getResId(String variableName, Class<?> c) {
        int i = -1;
        try {
            Field idField;
            idField = c.getDeclaredField(variableName);
            i = idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            i = -1;
        }
        return i;
    }

    /**
     * Offsets the rank by suit to form one index: type 2 adds 0, 1 adds 13, 4 adds 26 and 3 adds
     * 39, so type 3 with number 5 gives 44. An unknown type gives -1.
     */
    public static int pokerToInt(int type, int number) {
        int cardVal = -1;
        switch (type) {
            case 1: cardVal = number + 13; break;
            case 2: cardVal = number; break;
            case 3: cardVal = number + 39; break;
            case 4: cardVal = number + 26; break;
        }
        return cardVal;
    }

    /**
     * Returns an empty string when the package is not found.
     */
    public static String getAppVer(Context activity) {
        String currAppVer = "";
        try {
            currAppVer = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return currAppVer;
    }
}
