/*
 * Parcelable carrier for one ground lock (seat id, lock state, parking state) so it can be passed
 * between Android components. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order: lock state, seat id, parking state. A null Integer state travels as the
 * sentinel -123.
 */
package com.valsalin.hoocharge.entity.groundlock;

import android.os.Parcel;
import android.os.Parcelable;

public class GroundLock implements Parcelable {
	private String seatId; // 地锁的唯一编号
	private Integer lockState; // 地锁的状态
	private Integer parkingState; // 车位的状态

	public GroundLock() {
	}

	public GroundLock(Parcel parcel) {
		// -123 marks a null value in the parcel
		int lock = parcel.readInt();
		// -123 is reserved: a state written as -123 reads back as null.
		this.lockState = lock == -123 ? null : lock;

		this.seatId = parcel.readString();

		int parkingStatue = parcel.readInt();
		this.parkingState = parkingStatue == -123 ? null : parkingStatue;
	}

	/**
	 * Android looks up this CREATOR field to rebuild GroundLock from a parcel, including inside
	 * typed lists such as GroundLockPlace's.
	 */
	public static final Parcelable.Creator<GroundLock> CREATOR = new Parcelable.Creator<GroundLock>() {
		@Override
		public GroundLock createFromParcel(Parcel parcel) {
			return new GroundLock(parcel);
		}

		@Override
		public GroundLock[] newArray(int length) {
			return new GroundLock[length];
		}
	};

	public Integer getLockState() {
		return lockState;
	}

	public Integer getParkingState() {
		return parkingState;
	}

	public String getSeatId() {
		return seatId;
	}

	public void setLockState(Integer lockState) {
		this.lockState = lockState;
	}

	public void setParkingState(Integer parkingState) {
		this.parkingState = parkingState;
	}

	public void setSeatId(String seatId) {
		this.seatId = seatId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		// Order must match the Parcel constructor; changing one side alone misreads every later
		// field.
		parcel.writeInt(this.lockState == null ? -123 : this.lockState);
		parcel.writeString(this.seatId);
		parcel.writeInt(this.parkingState == null ? -123 : this.parkingState);
	}
}
