/*
 * Describes one entry of a table listing as decoded by Gson: identity and avatar, level, numeric
 * values, cards and several status flags. The keys mix plain names with numeric ones, and each
 * field is filled only from its own SerializedName key. Every accessor just reads or writes one
 * field.
 */
package vn.pellerio.bomgame.response.tienlen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TableValue {


    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("level")
    @Expose
    private long level;
    @SerializedName("isObserve")
    @Expose
    private boolean isObserve;
    @SerializedName("avatar")
    @Expose
    private String avatar;
    /**
     * Keyed "8", which Result also uses for its money field. Here it stays under the name value8
     * and is reached by get8.
     */
    @SerializedName("8")
    @Expose
    private long value8;
    /**
     * Keyed "11" as a string, the same key and type that Result maps to cards.
     */
    @SerializedName("11")
    @Expose
    private String cards;
    @SerializedName("22")
    @Expose
    private long potMoney;
    @SerializedName("isReady")
    @Expose
    private boolean isReady;
    @SerializedName("isOutGame")
    @Expose
    private boolean isOutGame;
    /**
     * Bound to "26". Its getter is isFold while its setter is setIsFold, so the accessor pair does
     * not share one stem.
     */
    @SerializedName("26")
    @Expose
    private boolean isFold;

    public long getPotMoney() {
        return potMoney;
    }

    public void setPotMoney(long potMoney) {
        this.potMoney = potMoney;
    }

    public String getCards() {
        return cards;
    }

    public void setCards(String cards) {
        this.cards = cards;
    }

    public boolean isFold() {
        return isFold;
    }

    public void setIsFold(boolean isFold) {
        this.isFold = isFold;
    }

    /**
     * isIsOutGame reads the field filled from "isOutGame". A missing key gives false, the same as
     * a false that was sent.
     */
    public boolean isIsOutGame() {
        return isOutGame;
    }

    public void setIsOutGame(boolean isOutGame) {
        this.isOutGame = isOutGame;
    }

    /**
     * @return The id
     */
    public long getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * @return The isReady
     */
    public boolean isIsReady() {
        return isReady;
    }

    /**
     * @param isReady The isReady
     */
    public void setIsReady(boolean isReady) {
        this.isReady = isReady;
    }

    /**
     * @return The username
     */
    public String getUsername() {
        return username;
    }

    /**
     * @param username The username
     */
    public void setUsername(String username) {
        this.username = username;
    }


    /**
     * @return The level
     */
    public long getLevel() {
        return level;
    }

    /**
     * @param level The level
     */
    public void setLevel(long level) {
        this.level = level;
    }


    /**
     * Returns false both when "isObserve" is false and when the key is absent.
     */
    public boolean isIsObserve() {
        return isObserve;
    }

    public void setIsObserve(boolean isObserve) {
        this.isObserve = isObserve;
    }

    public long get8() {
        return value8;
    }

    public void set8(long value8) {
        this.value8 = value8;
    }

    /**
     * @return The avatar
     */
    public String getAvatar() {
        return avatar;
    }

    /**
     * @param avatar The avatar
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
