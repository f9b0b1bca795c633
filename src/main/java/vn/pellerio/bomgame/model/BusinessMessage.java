/*
 * Builds the JSON request messages the client sends to its game server, one static factory per
 * request. Every factory fills a fresh org.json JSONObject, writes a "mid" entry that selects the
 * server command, adds that command's fields under named or numeric-string keys, and returns the
 * object. No state is shared between calls, and the factories can be called in any order. An
 * exception thrown while filling is caught and the method returns null instead of a partial
 * object, so callers must check for null before sending. Several factories share one mid and
 * differ only in the keys they add, as the in-game turn messages built with mid 1104 do.
 */
package vn.pellerio.bomgame.model;

import android.content.Context;

import org.json.JSONObject;

import vn.pellerio.bomgame.config.Config;
import vn.pellerio.bomgame.config.PartnerConfig;

/**
 * The class has no fields and every method is static and stands alone, so a new request means one
 * more factory with its own mid and keys. The key spellings must match what the server reads,
 * because JSON keys are case-sensitive.
 */
public class BusinessMessage {
  /**
   * Requests the history of one match under mid 1144, with the id written as a long under
   * "match_id".
   */
  public static JSONObject getBCHistory(long match_id) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1144);
      object.put("match_id", match_id);
    } catch (Throwable t) {
      t.printStackTrace();
      // Resetting to null discards the half-filled object, so the caller gets a single failure
      // signal instead of a request that is missing keys; the same reset follows in every factory
      // below.
      object = null;
    }
    return object;
  }

  /**
   * Besides uid, this writes a fixed 2 under key "1", so every request it builds carries the same
   * value there and the caller cannot change it.
   */
  public static JSONObject getSpin(long uid) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1811);
      object.put("uid", uid);
      object.put("1", 2);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Uses mid 1123, which changePass and updateUserInfo also send; only the keys present set the
   * three apart. On Android's JSONObject a null String value removes the key, so a null email or
   * mobile is left out rather than sent as JSON null.
   */
  public static JSONObject changeInfo(String fullName, String email, String mobile, int birth, int sex) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1123);
      object.put("fullName", fullName);
      object.put("email", email);
      object.put("mobile", mobile);
      object.put("birth", birth);
      object.put("sex", sex);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Writes 10 under "1", the same marker TienlenTurnLose labels as a lost turn. It zeroes "4", "8"
   * and "7", the keys that xocdiaCall(long, ...) fills with chip, money and piece.
   */
  public static JSONObject reMatchEnd(long matchID, long uid) {
    JSONObject object;
    try {
      object = new JSONObject();
      object.put("mid", 1104);
      object.put("1", 10);
      object.put("match_id", matchID);
      object.put("uid", uid);
      object.put("4", 0);
      object.put("8", 0);
      object.put("7", 0);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Shares mid 1123 with changeInfo and sends the current password under "password", whereas
   * updateUserInfo sends it under "old_password"; both put the new one under "new_password".
   */
  public static JSONObject changePass(String oldPass, String newPass) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1123);
      object.put("password", oldPass);
      object.put("new_password", newPass);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Action goes under "1" and the gold amount as a long under "30", next to a free-text note.
   */
  public static JSONObject getFreeMoney(long gold, String note, int action) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1810);
      object.put("1", action);
      object.put("30", gold);
      object.put("note", note);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Mid 1208 is also what getBestPlaying sends with no other key, so the "username" entry is the
   * only thing that sets this search apart.
   */
  public static JSONObject findFriend(String nick) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1208);
      object.put("username", nick);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Sends a single long id under mid 1801.
   */
  public static JSONObject sendGift(long id) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1801);
      object.put("id", id);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Produces exactly the same object as getOfflineMessage, a lone mid 1504.
   */
  public static JSONObject getMail() {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1504);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Mid 1207 with a "type"; getRickests sends the same mid with no type at all.
   */
  public static JSONObject getTop(int type) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1207);
      object.put("type", type);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Mid 1800 with a caller-chosen "type".
   */
  public static JSONObject getGift(int type) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1800);
      object.put("type", type);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Mid 1140 puts the boolean under "15", the key TienlenTurn also uses for its give-up flag.
   */
  public static JSONObject xinCaiXD(long uid, long matchId, boolean isGiveup) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1140);
      object.put("15", isGiveup);
      object.put("uid", uid);
      object.put("match_id", matchId);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Together with xdCanHet (1143) and xdChanleThua (1142), this mid-1141 message pairs uid and
   * match_id with an action under "1" and a "type". Only the mid tells the three apart.
   */
  public static JSONObject xdBanOrMuaCua(long uid, long matchId, int action, int type) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1141);
      object.put("1", action);
      object.put("type", type);
      object.put("uid", uid);
      object.put("match_id", matchId);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Same keys as xdBanOrMuaCua, sent under mid 1143.
   */
  public static JSONObject xdCanHet(long uid, long matchId, int action, int type) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1143);
      object.put("1", action);
      object.put("type", type);
      object.put("uid", uid);
      object.put("match_id", matchId);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Like the other two action messages, plus a money amount as a long under "8", the same key the
   * betting turns use.
   */
  public static JSONObject xdChanleThua(long uid, long matchId, int action, int type, long money) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1142);
      object.put("1", action);
      object.put("type", type);
      object.put("uid", uid);
      object.put("8", money);
      object.put("match_id", matchId);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Mid 1203 with a page number; getFriendsList sends the same mid with a "forInvite" flag instead
   * of "page".
   */
  public static JSONObject listFriend(long uid, int page) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1203);
      object.put("page", page);
      object.put("uid", uid);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Mid 1204 with the verb "remove" under "1" and the target under "dest_uid". The two-argument
   * removeFriend uses mid 1205 and "friend_uid" instead.
   */
  public static JSONObject removeFriend(long uid) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1204);
      object.put("1", "remove");
      object.put("dest_uid", uid);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Same mid and layout as removeFriend(long), with "add" as the verb under "1".
   */
  public static JSONObject addFriend(long uid) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1204);
      object.put("1", "add");
      object.put("dest_uid", uid);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Mid 1117 writes the int room id under "match_id", the key KickOutUser fills with a long.
   */
  public static JSONObject kickPlayer(int roomId, long uid) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1117);
      object.put("match_id", roomId);
      object.put("uid", uid);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Invites by user name with "room_id", while InviteFriend uses the same mid 1101 with uids and
   * an "id" key.
   */
  public static JSONObject sendInvite(int roomId, String user) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1101);
      object.put("dest_user", user);
      object.put("room_id", roomId);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Mid 1310 with a "type" selector.
   */
  public static JSONObject listInvites(int type) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1310);
      object.put("type", type);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Marks quick play with the integer 1 under "quickPlay". joinRoom writes 0 under the same key,
   * but quickJoinRoom uses the lowercase "quickplay" with a boolean, which is a different key.
   */
  public static JSONObject quickPlay(long uid, int zone_id) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1105);
      object.put("uid", uid);
      object.put("quickPlay", 1);
      object.put("zone_id", zone_id);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  //type == 1 room
  //type == 2 user
  public static JSONObject chatInGame(String msg, int roomId) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1300);
      // An empty "dest_user" is still written, so room messages carry the key with a blank value,
      // while chatPrivate fills it.
      object.put("dest_user", "");
      object.put("msg", msg);
      object.put("room_id", roomId);
      object.put("type", 1);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Shares mid 1300 with chatInGame and chatOnRoom; it has no room id and fixes type 2.
   */
  public static JSONObject chatPrivate(String msg, String user) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1300);
      object.put("dest_user", user);
      object.put("msg", msg);
      object.put("type", 2);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * The Context is used only for the version lookup through Constant.getAppVer. The partner comes
   * from the static PartnerConfig.partner, and "client" is the string "1", not a number. If the
   * version lookup throws, the whole request comes back null.
   */
  public static JSONObject loadConfig(Context mContext) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1506);
      object.put("partner", PartnerConfig.partner);
      object.put("client", "1");
      object.put("version", Constant.getAppVer(mContext));
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * The caller's string goes under "xd" as given and is not parsed, so JSON text passed here
   * reaches the server as one quoted string value.
   */
  public static JSONObject xocdiaCall(String msg) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1104);
      object.put("xd", msg);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }
  /**
   * Same as xocdiaCall(String) but under key "bc".
   */
  public static JSONObject baucuaCall(String msg) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1104);
      object.put("bc", msg);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * This overload sends structured fields instead of a raw string: action under "1", chip under
   * "4", money under "8" and piece under "7".
   */
  public static JSONObject xocdiaCall(long uid, long match,
                                      int action, int chip, long money, int piece) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1104);
      object.put("uid", uid);
      object.put("match_id", match);
      object.put("1", action);
      object.put("4", chip);
      object.put("8", money);
      object.put("7", piece);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * The target uid goes under "desc_uid" and the amount under "8". The object is created before
   * the try, so only the put calls are covered by the catch.
   */
  public static JSONObject Transfer(long sourceUID, long descUID, long betAmount) {
    JSONObject jSource = new JSONObject();
    try {
      jSource.put("mid", 1206);
      jSource.put("source_uid", sourceUID);
      jSource.put("desc_uid", descUID);
      jSource.put("8", betAmount);
    } catch (Exception e) {
      e.printStackTrace();
      jSource = null;
    }
    return jSource;
  }

  /**
   * Mid 1107 with just the zone id; the two-argument overload adds a level and a channel.
   */
  public static JSONObject setZone(int aZoneID) {
    JSONObject jSource = new JSONObject();
    try {
      jSource.put("mid", 1107);
      jSource.put("zone", aZoneID);
    } catch (Exception e) {
      e.printStackTrace();
      jSource = null;
    }
    return jSource;
  }



  /**
   * The move must be non-null. A null MoveFromTo throws on the first field read, the catch takes
   * it, and the method returns null.
   */
  public static JSONObject coTuongTurn(long uid, long match, MoveFromTo from) {
    JSONObject jSource = new JSONObject();
    try {
      jSource.put("mid", 1104);
      jSource.put("uid", uid);
      jSource.put("match_id", match);
      jSource.put("fromCol", from.fromCol);
      jSource.put("fromRow", from.fromRow);
      jSource.put("toCol", from.toCol);
      jSource.put("toRow", from.toRow);
    } catch (Exception e) {
      e.printStackTrace();
      jSource = null;
    }
    return jSource;
  }

  /**
   * "zoneLevel" is always 2 here, which sets this request apart from the one-argument setZone that
   * sends no level.
   */
  public static JSONObject setZone(int zoneID, int channelId) {
    JSONObject jSource = new JSONObject();
    try {
      jSource.put("mid", 1107);
      jSource.put("zone", zoneID);
      jSource.put("zoneLevel", 2);
      jSource.put("channelId", channelId);
    } catch (Exception e) {
      e.printStackTrace();
      jSource = null;
    }
    return jSource;
  }


  /**
   * Mid 1115 carries the account fields, with gender as a boolean under "male" and age as an int.
   */
  public static JSONObject Register(String UserName, String Pass, String Mail, String aPhone, boolean male, int age) {
    JSONObject jSource = new JSONObject();
    try {
      jSource.put("mid", 1115);
      jSource.put("username", UserName);
      jSource.put("password", Pass);
      jSource.put("mail", Mail);
      jSource.put("phone", aPhone);
      jSource.put("male", male);
      jSource.put("age", age);
    } catch (Exception e) {
      e.printStackTrace();
      jSource = null;
    }

    return jSource;
  }

  /**
   * The inviter's id, passed as current_invite_id, goes under "buddy_uid", and the answer is a
   * boolean under "is_accept".
   */
  public static JSONObject MATCH_REPLY(long uid, long mCurrentMatchId, long current_invite_id, boolean isAccept) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1102);
      object.put("match_id", mCurrentMatchId);
      object.put("is_accept", isAccept);
      object.put("buddy_uid", current_invite_id);
      object.put("uid", uid);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Mid 1210 with one uid.
   */
  public static JSONObject getUserInfor(long uid) {
    JSONObject getUser = new JSONObject();
    try {
      getUser.put("mid", 1210);
      getUser.put("uid", uid);
    } catch (Exception e) {
      e.printStackTrace();
      getUser = null;
    }
    return getUser;
  }

  /**
   * Invites by uid under mid 1101, with the match id written under "id" rather than "match_id".
   */
  public static JSONObject InviteFriend(long uid, long destid, long matchid) {
    JSONObject jSource = new JSONObject();
    try {
      jSource.put("mid", 1101);
      jSource.put("source_uid", uid);
      jSource.put("dest_uid", destid);
      jSource.put("id", matchid);
    } catch (Exception e) {
      e.printStackTrace();
      jSource = null;
    }
    return jSource;
  }

  /**
   * Mid 1400 with the chosen avatar number.
   */
  public static JSONObject BuyAvatar(long uid, int avatar) {
    JSONObject bought = new JSONObject();
    try {
      bought.put("mid", 1400);
      bought.put("uid", uid);
      bought.put("avatar", avatar);

    } catch (Exception e) {
      e.printStackTrace();
      bought = null;
    }
    return bought;

  }


  /**
   * Writes a fixed 0 under "avatar", the card value under "cardId", and the flag b under
   * "chargeCard" beside the code and serial strings.
   */
  public static JSONObject chargeCard(long uid, int cardValue, String code, String serial,
                                      boolean b) {

    JSONObject aCharge = new JSONObject();
    try {
      aCharge.put("mid", 1601);
      aCharge.put("uid", uid);
      aCharge.put("avatar", 0);
      aCharge.put("cardId", cardValue);
      aCharge.put("code", code);
      aCharge.put("serial", serial);
      aCharge.put("chargeCard", b);
    } catch (Exception e) {
      e.printStackTrace();
      aCharge = null;
    }
    return aCharge;
  }

  /**
   * Same mid 1117 and keys as kickPlayer, but takes the match id as a long.
   */
  public static JSONObject KickOutUser(long uid, long matchId) {
    JSONObject bought = new JSONObject();
    try {
      bought.put("mid", 1117);
      bought.put("uid", uid);
      bought.put("match_id", matchId);

    } catch (Exception e) {
      e.printStackTrace();
      bought = null;
    }
    return bought;
  }



  /**
   * Mid 1203 with a boolean "forInvite" and no page, unlike listFriend.
   */
  public static JSONObject getFriendsList(long uid, boolean forInvite) {
    JSONObject getfriendsList = new JSONObject();
    try {
      getfriendsList.put("mid", 1203);
      getfriendsList.put("uid", uid);
      getfriendsList.put("forInvite", forInvite);
    } catch (Exception e) {
      e.printStackTrace();
      getfriendsList = null;
    }
    return getfriendsList;

  }

  /**
   * Shares mid 1204 with addFriend(long) but writes "uid" and "friend_uid" and no verb under "1".
   */
  public static JSONObject addFriend(long uid, long uidFriends) {
    JSONObject addfriend = new JSONObject();
    try {
      addfriend.put("mid", 1204);
      addfriend.put("uid", uid);
      addfriend.put("friend_uid", uidFriends);

    } catch (Exception e) {
      e.printStackTrace();
      addfriend = null;
    }
    return addfriend;
  }

  /**
   * Uses mid 1205, not the 1204 of removeFriend(long), with the same two uid keys as
   * addFriend(long, long).
   */
  public static JSONObject removeFriend(long uid, long uidFriends) {
    JSONObject addfriend = new JSONObject();
    try {
      addfriend.put("mid", 1205);
      addfriend.put("uid", uid);
      addfriend.put("friend_uid", uidFriends);

    } catch (Exception e) {
      e.printStackTrace();
      addfriend = null;
    }
    return addfriend;

  }

  /**
   * Mid 1401 with the requested level.
   */
  public static JSONObject BuyLevel(long uid, int level) {
    JSONObject bought = new JSONObject();
    try {
      bought.put("mid", 1401);
      bought.put("uid", uid);
      bought.put("level", level);

    } catch (Exception e) {
      e.printStackTrace();
      bought = null;
    }
    return bought;
  }

  /**
   * Paging request: "start" and "length" come from the caller and "avatar_type" is always 0.
   */
  public static JSONObject getAvatarList(int start, int length) {
    JSONObject avatar = new JSONObject();
    try {
      avatar.put("mid", 1202);
      avatar.put("length", length);
      avatar.put("start", start);
      avatar.put("avatar_type", 0);
    } catch (Exception e) {
      e.printStackTrace();
      avatar = null;
    }
    return avatar;
  }

  /**
   * Mid 1119 writes the answer under "isAccept", in camel case, unlike the "is_accept" of
   * MATCH_REPLY.
   */
  public static JSONObject acceptedJoin(long mCurrentDisplayMatchId, long uid, boolean isAccept) {
    JSONObject accept = new JSONObject();
    try {
      accept.put("mid", 1119);
      accept.put("match_id", mCurrentDisplayMatchId);
      accept.put("uid", uid);
      accept.put("isAccept", isAccept);
    } catch (Exception e) {
      e.printStackTrace();
      accept = null;
    }
    return accept;
  }

  /**
   * Mid 1000 with the user name and password as given.
   */
  public static JSONObject Login(String username, String pass) {
    JSONObject login = new JSONObject();
    try {
      login.put("mid", 1000);
      login.put("username", username);
      login.put("password", pass);
    } catch (Exception e) {
      e.printStackTrace();
      login = null;
    }
    return login;
  }

  /**
   * Stake goes under "8" as a long and seat count under "size" as an int. The String overload
   * below fills the same keys with strings.
   */
  public static JSONObject createRoom(long uid, int level, String tableName,
                                      String password, int playerCount, long blind) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1100);
      object.put("uid", uid);
      object.put("level", level);
      object.put("name", tableName);
      object.put("password", password);
      object.put("8", blind);
      object.put("size", playerCount);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Builds a room request under the shared create mid 1100 using "roomtype" and "roomname", not
   * the "level" and "name" of createRoom.
   */
  public static JSONObject createRoomCoTuong(long uid, int roomType, String tableName,
                                             String password, int size, int available, int totalTime, int aPos) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1100);
      object.put("uid", uid);
      object.put("roomtype", roomType);
      object.put("roomname", tableName);
      object.put("size", size);
      object.put("available", available);
      int time = 15;
      // Turns the time option into minutes: 1 gives 15, 2 gives 30, 3 gives 60. Any other value,
      // such as 0 or 4, keeps the default 15.
      switch (totalTime) {
        case 1:
          time = 15;
          break;
        case 2:
          time = 30;
          break;
        case 3:
          time = 60;
          break;
      }
      object.put("totalTime", time);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }


  public static JSONObject joinRoom(long uid, long matchId, String password, int zone_id) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1105);
      object.put("uid", uid);
      object.put("quickPlay", 0);
      // A negative id is sent as 0, so -5 becomes 0 and 42 stays 42. The result is a long either
      // way.
      object.put("match_id", matchId < 0 ? 0 : matchId);
      // A zone id of -1 or lower leaves "zone_id" out entirely; 0 and above are written.
      if (zone_id > -1) {
        object.put("zone_id", zone_id);
      }
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Stake and seat count arrive as strings and are written unchanged, so the JSON has them quoted,
   * for example "8":"1000", unlike the numeric overload.
   */
  public static JSONObject createRoom(long uid, String betAmount, String playerCount, String password, int zone_id) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1100);
      object.put("uid", uid);
      object.put("8", betAmount);
      object.put("size", playerCount);
      object.put("zone_id", zone_id);
      object.put("password", password);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }


  /**
   * Always sends 0 as "match_id" and true under the lowercase "quickplay". The zone is left out
   * for ids below 0, as in joinRoom.
   */
  public static JSONObject quickJoinRoom(int zone_id, long uid) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1105);
      object.put("uid", uid);
      object.put("match_id", 0);
      if (zone_id > -1) {
        object.put("zone_id", zone_id);
      }
      object.put("quickplay", true);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Mid 1201 with a room level, a paging window of offset and length, and a minimum level.
   */
  public static JSONObject getWaitingRoom(int level, int length, int offset, int minLevel) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1201);
      object.put("level", level);
      object.put("offset", offset);
      object.put("length", length);
      object.put("minLevel", minLevel);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Mid 1110 with player and match ids; start (1108) has the same layout.
   */
  public static JSONObject ready(long uid, long match) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1110);
      object.put("uid", uid);
      object.put("match_id", match);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * The ping carries nothing but mid 1120.
   */
  public static JSONObject pingServer() {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1120);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Mid 1108 with the same two ids as ready.
   */
  public static JSONObject start(long uid, long match) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1108);
      object.put("uid", uid);
      object.put("match_id", match);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Shares the turn mid 1104 and puts the bet count under "7", the key the xocdia turn uses for
   * piece.
   */
  public static JSONObject onBetBauCua(long uid, long mCurrentMatchId, int numPlay) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1104);
      object.put("uid", uid);
      object.put("7", numPlay);
      object.put("match_id", mCurrentMatchId);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Turn message with the card index under "21" and the caller's request time under "timeReq".
   */
  public static JSONObject cardPlayTurn(long uid, long match, int cardIndex, long timeReq) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1104);
      object.put("uid", uid);
      object.put("match_id", match);
      object.put("21", cardIndex);
      object.put("timeReq", timeReq);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Three hand strings go under "chi1" to "chi3" as given. This one catches Exception instead of
   * Throwable.
   */
  public static JSONObject sendMauBinh(long uid, long match, String chi1, String chi2, String chi3) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1104);
      object.put("uid", uid);
      object.put("match_id", match);
      object.put("chi1", chi1);
      object.put("chi2", chi2);
      object.put("chi3",chi3);
    } catch (Exception e) {
      e.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Same "21" index plus a fixed true under "20". showCard builds identical keys.
   */
  public static JSONObject chooseCard(long uid, long match, int cardIndex) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1104);
      object.put("uid", uid);
      object.put("match_id", match);
      object.put("21", cardIndex);
      object.put("20", true);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * The declaration flag goes under "35" with the request time.
   */
  public static JSONObject baoSam(long uid, long match, boolean isSam, long timeReq) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1104);
      object.put("uid", uid);
      object.put("match_id", match);
      object.put("35", isSam);
      object.put("timeReq", timeReq);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Card values go as one string under "11" and the give-up flag under "15", both on the shared
   * turn mid 1104.
   */
  public static JSONObject TienlenTurn(long uid, long match, String cardValues, long timeReq, boolean isGiveup) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1104);
      object.put("uid", uid);
      object.put("match_id", match);
      object.put("11", cardValues);
      object.put("timeReq", timeReq);
      object.put("15", isGiveup);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Identical to TienlenTurn except for the extra 10 under "1".
   */
  public static JSONObject TienlenTurnLose(long uid, long match, String cardValues, long timeReq, boolean isGiveup) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1104);
      object.put("1", 10); //Turn lose
      object.put("uid", uid);
      object.put("match_id", match);
      object.put("11", cardValues);
      object.put("timeReq", timeReq);
      object.put("15", isGiveup);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }


  /**
   * The amount goes under "8", and the request time is an int here, while the card turns pass a
   * long.
   */
  public static JSONObject turn(long uid, long match, long money, int reqTime) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1104);
      object.put("uid", uid);
      object.put("match_id", match);
      object.put("8", money);
      object.put("timeReq", reqTime);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }


  /**
   * Unlike most factories, the catch does not print the stack trace, so a failure here leaves no
   * trace before null is returned.
   */
  public static JSONObject logOut() {
    JSONObject gettop = null;
    try {
      gettop = new JSONObject();
      gettop.put("mid", 1505);
    } catch (Exception e) {
      gettop = null;
    }
    return gettop;

  }

  /**
   * Mid 1113 with uid and match id. restartMatch, whose name differs only in case, uses the same
   * mid and also writes a fixed 1000 under "8".
   */
  public static JSONObject RestartMatch(long iCurrentUserID, long mCurrentMatchID) {

    JSONObject restart = new JSONObject();
    try {
      restart.put("mid", 1113);
      restart.put("uid", iCurrentUserID);
      restart.put("match_id", mCurrentMatchID);

    } catch (Throwable e) {
      e.printStackTrace();
      restart = null;
    }
    return restart;
  }

  /**
   * Looks rooms up by owner name under "room_owner" with mid 1121.
   */
  public static JSONObject SearchRoomByName(long uid, String displayname) {
    JSONObject restart = new JSONObject();
    try {
      restart.put("mid", 1121);
      restart.put("uid", uid);
      restart.put("room_owner", displayname);

    } catch (Throwable e) {
      e.printStackTrace();
      restart = null;
    }
    return restart;

  }

  /**
   * Mid 1103 with uid and the displayed match id.
   */
  public static JSONObject CancelMatch(long uid, long mCurrentDisplayMatchId) {

    JSONObject sCancel = new JSONObject();
    try {
      sCancel.put("mid", 1103);
      sCancel.put("uid", uid);
      sCancel.put("match_id", mCurrentDisplayMatchId);

    } catch (Throwable e) {
      e.printStackTrace();
      sCancel = null;
    }

    return sCancel;
  }

  /**
   * Private chat by uid uses mid 1301, while chatPrivate, by user name, uses 1300. The text goes
   * under "message".
   */
  public static JSONObject ChatPrivate(long uid, long destuid, String message) {
    JSONObject chat = new JSONObject();
    try {
      chat.put("mid", 1301);
      chat.put("source_uid", uid);
      chat.put("dest_uid", destuid);
      chat.put("message", message);

    } catch (Throwable e) {
      e.printStackTrace();
      chat = null;
    }
    return chat;
  }

  /**
   * Shares mid 1300 with chatInGame but uses the keys "id" and "message" instead of "room_id" and
   * "msg", and takes the type from the caller.
   */
  public static JSONObject chatOnRoom(int type, long room_id, String message) {

    JSONObject chat = new JSONObject();
    try {
      chat.put("mid", 1300);
      chat.put("type", type);
      chat.put("id", room_id);
      chat.put("message", message);

    } catch (Exception e) {
      e.printStackTrace();
      chat = null;
    }
    return chat;
  }

  /**
   * Mid 1122 carries only "friend_name"; the uid argument is not written into the object.
   */
  public static JSONObject AddFriendByName(long uid, String displayname) {

    JSONObject sCancel = new JSONObject();
    try {
      sCancel.put("mid", 1122);
      sCancel.put("friend_name", displayname);

    } catch (Throwable e) {
      e.printStackTrace();
      sCancel = null;
    }

    return sCancel;

  }

  /**
   * A lone mid 1211; getHelp sends the same mid with "getHelp" set to true.
   */
  public static JSONObject getRoomMoney() {
    JSONObject searchRoomByName = null;
    try {
      searchRoomByName = new JSONObject();
      searchRoomByName.put("mid", 1211);
    } catch (Throwable t) {
      t.printStackTrace();
      searchRoomByName = null;
    }
    return searchRoomByName;
  }

  /**
   * Same mid as getRoomMoney; the boolean "getHelp" is the only difference.
   */
  public static JSONObject getHelp() {
    JSONObject help = null;
    try {
      help = new JSONObject();
      help.put("mid", 1211);
      help.put("getHelp", true);
    } catch (Throwable t) {
      t.printStackTrace();
      help = null;
    }
    return help;
  }

  /**
   * Mid 1611 with the partner code read from Config.partnerCode. readNotify sends the same mid
   * with an "announce_id" instead of "cp".
   */
  public static JSONObject getNotify(long uid) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1611);
      object.put("cp", Config.partnerCode);
      object.put("uid",uid);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Shares mid 1611 with getNotify; the presence of "announce_id" and absence of "cp" separate the
   * two.
   */
  public static JSONObject readNotify(long uid,long announce_id) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1611);
      object.put("announce_id",announce_id);
      object.put("uid",uid);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Mid 1212 with a minimum room level under "level".
   */
  public static JSONObject getFreeUser(int minRoomLevel) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1212);
      object.put("level", minRoomLevel);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Mid 1124 puts the user's text under "note".
   */
  public static JSONObject suggestion(long mCurrentUserID, String content) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1124);
      object.put("uid", mCurrentUserID);
      object.put("note", content);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  public static JSONObject updateUserInfo(String oldPassword,String userMail,String PassWord,String PhoneNumber) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1123);
     // An empty email or phone leaves its key out; for example, "" for userMail sends no "email".
     // A null for either throws NullPointerException on length(), and the method returns null.
     // Both password keys are always attempted.
     if(userMail.length() > 0)
      object.put("email",userMail);
      object.put("new_password",PassWord);
      object.put("old_password",oldPassword);
      if(PhoneNumber.length() >0)
      object.put("PhoneNumber",PhoneNumber);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Paging for posts: "start" is the current position and "len" the page size.
   */
  public static JSONObject getPostList( int CurPosition, int MAX_ITEM_ONELOADER) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1500);
      object.put("len", MAX_ITEM_ONELOADER);
      object.put("start", CurPosition);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Mid 1501 with a single post id.
   */
  public static JSONObject getPostDetail(long postID) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1501);
      object.put("postID", postID);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Mid 1502 with the author name and post text.
   */
  public static JSONObject postNew( String userName, String post) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1502);
      object.put("name", userName);
      object.put("post", post);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Same name and post keys as postNew plus the target "postID", under mid 1503.
   */
  public static JSONObject commentPost(long postID, String userName, String post) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1503);
      object.put("name", userName);
      object.put("post", post);
      object.put("postID", postID);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Builds the same lone mid 1504 object as getMail.
   */
  public static JSONObject getOfflineMessage() {
    JSONObject gettop = null;
    try {
      gettop = new JSONObject();
      gettop.put("mid", 1504);
    } catch (Throwable t) {
      t.printStackTrace();
      gettop = null;
    }
    return gettop;
  }

  /**
   * Mid 1213 with only the match id.
   */
  public static JSONObject joinPlayer(long match_id) {
    JSONObject gettop = null;
    try {
      gettop = new JSONObject();
      gettop.put("mid", 1213);
      gettop.put("match_id", match_id);
    } catch (Throwable t) {
      t.printStackTrace();
      gettop = null;
    }
    return gettop;

  }


  /**
   * Mid 1214 with the answer under "isAccept", as acceptedJoin does.
   */
  public static JSONObject acceptJoinPlayer(long match_id, long uid, boolean isAccept) {
    JSONObject gettop = null;
    try {
      gettop = new JSONObject();
      gettop.put("mid", 1214);
      gettop.put("match_id", match_id);
      gettop.put("uid", uid);
      gettop.put("isAccept", isAccept);
    } catch (Throwable t) {
      t.printStackTrace();
      gettop = null;
    }
    return gettop;
  }

  /**
   * Writes the current card as a string under "21", a key the card turns fill with an int. The
   * cards string goes under "11" and the meld id under "u".
   */
  public static JSONObject haPhom(long match_id, String cards, String currentCard, int phomID) {
    JSONObject gettop = null;
    try {
      gettop = new JSONObject();
      gettop.put("mid", 1127);
      gettop.put("match_id", match_id);
      gettop.put("21", currentCard);
      gettop.put("11", cards);
      gettop.put("u", phomID);
    } catch (Throwable t) {
      t.printStackTrace();
      gettop = null;
    }
    return gettop;
  }


  /**
   * The target player goes under "d_uid" and the meld number under "phom", next to the cards
   * string under "11".
   */
  public static JSONObject guiBai(long match_id, String cards, long uid, int phom) {
    JSONObject gettop = null;
    try {
      gettop = new JSONObject();
      gettop.put("mid", 1128);
      gettop.put("match_id", match_id);
      gettop.put("11", cards);
      gettop.put("d_uid", uid);
      gettop.put("phom", phom);
    } catch (Throwable t) {
      t.printStackTrace();
      gettop = null;
    }
    return gettop;
  }

  /**
   * Mid 1126 with only the match id.
   */
  public static JSONObject anPhom(long match_id) {
    JSONObject gettop = null;
    try {
      gettop = new JSONObject();
      gettop.put("mid", 1126);
      gettop.put("match_id", match_id);
    } catch (Throwable t) {
      t.printStackTrace();
      gettop = null;
    }
    return gettop;
  }

  /**
   * Mid 1125 with only the match id.
   */
  public static JSONObject bocbai(long match) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1125);
      object.put("match_id",match);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Uses the shared create mid 1100 with "roomtype" and "roomname" like createRoomCoTuong, plus
   * three boolean rule flags.
   */
  public static JSONObject createRoomPhom(long uid, int roomType, String tableName,
                                          boolean isAn, boolean isUkhan,boolean isTaigui, int playerCount, int aPos) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1100);
      object.put("uid", uid);
      object.put("roomtype", roomType);
      object.put("roomname", tableName);
      object.put("size", playerCount);
      object.put("isAn", isAn);
      object.put("isUkhan", isUkhan);
      object.put("isTaigui", isTaigui);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }

  /**
   * Mid 1215 with match and player ids.
   */
  public static JSONObject askPeace(long mCurrenMatchID, long mCurrentPlayerID) {
    JSONObject gettop = null;
    try {
      gettop = new JSONObject();
      gettop.put("mid", 1215);
      gettop.put("match_id", mCurrenMatchID);
      gettop.put("uid", mCurrentPlayerID);
    } catch (Throwable t) {
      t.printStackTrace();
      gettop = null;
    }
    return gettop;
  }

  /**
   * Mid 1217 writes the player id under "player_friend_id", not "uid", as timeOut also does.
   */
  public static JSONObject askLost(long mCurrenMatchID, long mCurrentPlayerID) {
    JSONObject gettop = null;
    try {
      gettop = new JSONObject();
      gettop.put("mid", 1217);
      gettop.put("match_id", mCurrenMatchID);
      gettop.put("player_friend_id", mCurrentPlayerID);
    } catch (Throwable t) {
      t.printStackTrace();
      gettop = null;
    }
    return gettop;
  }


  /**
   * Mid 1216 carries the boolean answer under "isAccept".
   */
  public static JSONObject acceptPeace(long matchID, long mCurrentUserID, boolean isOk) {
    JSONObject gettop = null;
    try {
      gettop = new JSONObject();
      gettop.put("mid", 1216);
      gettop.put("uid", mCurrentUserID);
      gettop.put("isAccept", isOk);
      gettop.put("match_id", matchID);
    } catch (Throwable t) {
      t.printStackTrace();
      gettop = null;
    }
    return gettop;
  }

  /**
   * The stake under "8" is always 1000 and cannot be set by the caller.
   */
  public static JSONObject restartMatch(long match_id, long mCurrentUserID) {
    JSONObject gettop = null;
    try {
      gettop = new JSONObject();
      gettop.put("mid", 1113);
      gettop.put("match_id", match_id);
      gettop.put("8", 1000);
      gettop.put("uid", mCurrentUserID);
    } catch (Throwable t) {
      t.printStackTrace();
      gettop = null;
    }
    return gettop;
  }

  /**
   * Mid 1129 with the player under "player_friend_id".
   */
  public static JSONObject timeOut(long match_id, long mCurrentUserID) {
    JSONObject gettop = null;
    try {
      gettop = new JSONObject();
      gettop.put("mid", 1129);
      gettop.put("match_id", match_id);
      gettop.put("player_friend_id", mCurrentUserID);
    } catch (Throwable t) {
      t.printStackTrace();
      gettop = null;
    }
    return gettop;
  }


  /**
   * A lone mid 1207; getTop sends the same mid with a "type".
   */
  public static JSONObject getRickests() {
    JSONObject rickest = null;
    try {
      rickest = new JSONObject();
      rickest.put("mid", 1207);
    } catch (Throwable t) {
      t.printStackTrace();
      rickest = null;
    }
    return rickest;
  }

  /**
   * A lone mid 1209.
   */
  public static JSONObject getmostPlaying() {
    JSONObject rickest = null;
    try {
      rickest = new JSONObject();
      rickest.put("mid", 1209);
    } catch (Throwable t) {
      t.printStackTrace();
      rickest = null;
    }
    return rickest;
  }


  /**
   * A lone mid 1208, the mid findFriend sends with a username.
   */
  public static JSONObject getBestPlaying() {
    JSONObject rickest = null;
    try {
      rickest = new JSONObject();
      rickest.put("mid", 1208);
    } catch (Throwable t) {
      t.printStackTrace();
      rickest = null;
    }
    return rickest;
  }


  /**
   * The amount goes under "8" and the fold flag under "26".
   */
  public static JSONObject PokerTurn(long uid, long matchID, long callValue, boolean isFold) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1104);
      object.put("uid", uid);
      object.put("match_id", matchID);
      object.put("8", callValue);
      object.put("26", isFold);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }


  /**
   * Like PokerTurn without the fold flag, so only the amount under "8" is sent.
   */
  public static JSONObject bacayTurn(long uid, long matchID, long callValue) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1104);
      object.put("uid", uid);
      object.put("match_id", matchID);
      object.put("8", callValue);
    } catch (Throwable t) {
      t.printStackTrace();
      object = null;
    }
    return object;
  }


  /**
   * Builds the same keys as chooseCard, but the catch does not print the stack trace, so a failure
   * only shows as the null result.
   */
  public static JSONObject showCard(long uid, long matchID, int value) {
    JSONObject object = null;
    try {
      object = new JSONObject();
      object.put("mid", 1104);
      object.put("uid", uid);
      object.put("match_id", matchID);
      object.put("21", value);
      object.put("20", true);
    } catch (Throwable t) {
      object = null;
    }
    return object;
  }


}
