package vn.pellerio.bomgame.response.addmoney;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * The text message that buys a Tygia package: the number to send it to and its two syntaxes
 * (syntax1 for the first network, syntax2 for the others). Keys are the field names.
 */
public class Sms implements Parcelable {
	/**
	 * Built only by Gson or from a Parcel; the one constructor is protected and reads a Parcel.
	 */
	@Expose
	private String number;
	@Expose
	private String syntax1;
	@Expose
	private String syntax2;

	/**
	 * Reads number, syntax1, syntax2 in the order writeToParcel writes them. A change to one
	 * method needs the same change to the other.
	 */
	protected Sms(Parcel in) {
		number = in.readString();
		syntax1 = in.readString();
		syntax2 = in.readString();
	}

	public static final Creator<Sms> CREATOR = new Creator<Sms>() {
		@Override
		public Sms createFromParcel(Parcel in) {
			return new Sms(in);
		}

		@Override
		public Sms[] newArray(int size) {
			return new Sms[size];
		}
	};

	public String getNumber() {
		return number;
	}

	public String getSyntax1() {
		return syntax1;
	}

	public String getSyntax2() {
		return syntax2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(number);
		dest.writeString(syntax1);
		dest.writeString(syntax2);
	}
}
