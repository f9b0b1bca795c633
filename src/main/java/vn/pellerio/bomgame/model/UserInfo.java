/*
 * Holds an account's profile and session data: name, level, cash, avatar paths, contact fields, a
 * session value and a three-slot cards array. Only the fields named in writeToParcel survive a
 * Parcel round trip; ready, online, check, isTo, isTurn and the two dates come back with their
 * declared defaults or null. clanCreateFee is static, so every instance shares it and it is never
 * parceled. setFullAvatarPath writes both avatar and fullAvatarPath, and getFullAvatarPath reads
 * both.
 */
package vn.pellerio.bomgame.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Lop user
 */

public class UserInfo implements Parcelable {
    public static long clanCreateFee = 0;
    private long id = 0;
    private String name = "";
    private int level;
    private long cash;
    private boolean isTurn = false;
    private String messMatchEnd = "";
    private boolean isTo = false;
    private int oantutiID = 0;
    private String[] tuocVi;
    private Long invitationDate;
    private Long applicationDate;
    private long playsNumber;
    private long moneyForUpdateLevel;
    private boolean ready = false;
    private String pass = "";
    private long exp;
    private String avatarPath;
    private boolean online = false;
    private boolean check = false;

    private String email;
    private String phone;
    private String session;
    private String fullAvatarPath;


    /**
     * Field initializers run before this body, so cards is already a three-element array even
     * though it is declared further down, and all three slots are set to 36. avatarPath stays null
     * here, unlike in the no-argument constructor.
     */
    public UserInfo(int level_, String name_, long cash_) {
        this.level = level_;
        this.name = name_;
        this.cash = cash_;
        // default
        cards[0] = 36;
        cards[1] = 36;
        cards[2] = 36;
    }

    /**
     * online, check and exp already hold these values from their defaults; the only change this
     * makes is avatarPath, from null to an empty string.
     */
    public UserInfo() {
        online = false;
        check = false;
        exp = 0;
        avatarPath = "";
    }


    /**
     * Reads exactly the sequence writeToParcel writes. cards is replaced by the parceled array,
     * and any field not read keeps its initializer value.
     */
    protected UserInfo(Parcel in) {
        id = in.readLong();
        name = in.readString();
        level = in.readInt();
        cash = in.readLong();
        cards = in.createIntArray();
        avatar = in.readString();
        messMatchEnd = in.readString();
        playsNumber = in.readLong();
        moneyForUpdateLevel = in.readLong();
        oantutiID = in.readInt();
        tuocVi = in.createStringArray();
        pass = in.readString();
        exp = in.readLong();
        avatarPath = in.readString();
        email = in.readString();
        phone = in.readString();
        session = in.readString();
        fullAvatarPath = in.readString();
    }

    /**
     * With no fullAvatarPath, builds a URL from the avatar value, and a null avatar appears as the
     * text null. Otherwise it returns the avatar field, which setFullAvatarPath set to the same
     * string unless setAvatar has changed it since.
     */
    public String getFullAvatarPath() {
        if (fullAvatarPath == null) {
            return "http://media.example/media/newAvatars/f/avatar_" + getAvatar() + ".png";
        }

        return avatar;
    }

    /**
     * Stores the value in both fields so that getFullAvatarPath and getAvatar return the same
     * string.
     */
    public void setFullAvatarPath(String fullAvatarPath) {
        this.fullAvatarPath = fullAvatarPath;
        this.avatar = fullAvatarPath;
    }

    /**
     * Never returns null: a missing session reads as an empty string.
     */
    public String getSession() {
        return session == null ? "" : session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    /**
     * mang bai
     */
    private int[] cards = new int[3];

    private String avatar;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getCash() {
        return cash;
    }

    public void setCash(long cash) {
        this.cash = cash;
    }

    /**
     * Returns the array itself, so writes by the caller change this user's cards.
     */
    public int[] getCards() {
        return cards;
    }

    public void setCards(int[] cards) {
        this.cards = cards;
    }


    public boolean isTurn() {
        return isTurn;
    }

    public void setIsTurn(boolean isTurn) {
        this.isTurn = isTurn;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMessMatchEnd() {
        return messMatchEnd;
    }

    public void setMessMatchEnd(String messMatchEnd) {
        this.messMatchEnd = messMatchEnd;
    }


    public Long getInvitationDate() {
        return invitationDate;
    }

    public void setInvitationDate(Long invitationDate) {
        this.invitationDate = invitationDate;
    }

    public Long getApplicationDate() {
        return applicationDate;
    }

    public void setApplicationDate(Long applicationDate) {
        this.applicationDate = applicationDate;
    }

    public long getPlaysNumber() {
        return playsNumber;
    }

    public void setPlaysNumber(long playsNumber) {
        this.playsNumber = playsNumber;
    }

    public boolean isTo() {
        return isTo;
    }

    public void setIsTo(boolean isTo) {
        this.isTo = isTo;
    }

    public long getMoneyForUpdateLevel() {
        return moneyForUpdateLevel;
    }

    public void setMoneyForUpdateLevel(long moneyForUpdateLevel) {
        this.moneyForUpdateLevel = moneyForUpdateLevel;
    }

    public int getOantutiID() {
        return oantutiID;
    }

    public void setOantutiID(int oantutiID) {
        this.oantutiID = oantutiID;
    }

    public String[] getTuocVi() {
        return tuocVi;
    }

    public void setTuocVi(String[] tuocVi) {
        this.tuocVi = tuocVi;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }


    public long getExp() {
        return exp;
    }

    public void setExp(long exp) {
        this.exp = exp;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }


    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(level);
        dest.writeLong(cash);
        dest.writeIntArray(cards);
        dest.writeString(avatar);
        dest.writeString(messMatchEnd);
        dest.writeLong(playsNumber);
        dest.writeLong(moneyForUpdateLevel);
        dest.writeInt(oantutiID);
        dest.writeStringArray(tuocVi);
        dest.writeString(pass);
        dest.writeLong(exp);
        dest.writeString(avatarPath);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(session);
        dest.writeString(fullAvatarPath);
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
