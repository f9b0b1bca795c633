package vn.pellerio.bomgame.response.tienlen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one player's result line. money comes from key "8" and cards from key "11".
 */
public class Result {


    @Expose
    private long uid;
    @SerializedName("8")
    @Expose
    private long money;
    @SerializedName("11")
    @Expose
    private String cards;
    @Expose
    private String note;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * @return The 8
     */
    public long getMoney() {
        return money;
    }

    /**
     * @param money The 8
     */
    public void setMoney(long money) {
        this.money = money;
    }

    public String getCards() {
        return cards;
    }

    /**
     * @param cards The 11
     */
    public void setCards(String cards) {
        this.cards = cards;
    }

    public String getNote() {
        // Returns an empty note when the reply has no "note". Every "Mi" is replaced,
        // including ones inside longer words.
        if (note == null) {
            return "";
        }
        String data = note.replace("Mi","Chip");
        StringBuffer stringBuffer = new StringBuffer();
        int size = data.length();
        final  int number = 30;
        // wrap the note into lines of at most 30 characters
        if(size > number)
        {
            // Emits size/number full 30-character lines, each followed by a newline. For a
            // 65-character note that gives 2 lines, covering characters 0 to 59.
            for (int i = 0 ;i < size/number;i ++)
            {
                stringBuffer.append(data.substring(i*number,i*number+number));
                stringBuffer.append("\n");
            }
            // Appends the remaining size%number characters without a trailing newline. For 65 that
            // is the last 5 characters, starting at index 60.
            if(data.length()%number > 0)
            {
                // When the length is an exact multiple of 30, such as 60, nothing is appended here
                // and the result ends with a newline.
                stringBuffer.append(data.substring(data.length()- data.length()%number));
            }

        }
        else
        {
            // A note of 30 characters or fewer is returned unchanged, with no newline added.
            stringBuffer.append(data);
        }

        return stringBuffer.toString();
    }

    public void setNote(String note) {
        this.note = note;
    }
}
