package vn.pellerio.bomgame.response.addmoney;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * One top-up package of a TypeTygia list: what it costs (money) and the chips it gives
 * (virtualAmt); sms is set for packages bought by text message. Keys are the field names.
 */
public class Tygia implements Parcelable {
	@Expose
	private long id;
	@Expose
	private String name;
	@Expose
	private long money;
	@Expose
	private long virtualAmt;
	@Expose
	private Sms sms;

	/**
	 * Fields are read in the order writeToParcel writes them. The values carry no tags, so a
	 * mismatch shifts values without any error.
	 */
	protected Tygia(Parcel in) {
		id = in.readLong();
		name = in.readString();
		money = in.readLong();
		virtualAmt = in.readLong();
		// sms is null for packages that are not bought by text message; writeParcelable and
		// readParcelable carry that null through.
		sms = in.readParcelable(Sms.class.getClassLoader());
	}

	public static final Creator<Tygia> CREATOR = new Creator<Tygia>() {
		@Override
		public Tygia createFromParcel(Parcel in) {
			return new Tygia(in);
		}

		@Override
		public Tygia[] newArray(int size) {
			return new Tygia[size];
		}
	};

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public long getMoney() {
		return money;
	}

	public long getVirtualAmt() {
		return virtualAmt;
	}

	public Sms getSms() {
		return sms;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(name);
		dest.writeLong(money);
		dest.writeLong(virtualAmt);
		dest.writeParcelable(sms, flags);
	}
}
