/*
 * Parcelable carrier for a charging site's ground locks: a mark value, the site id and name, and
 * the list of GroundLock entries. The Parcel constructor reads exactly what writeToParcel writes,
 * in the same order: mark, place id, place name, then the typed lock list. Null mark and placeId
 * travel as the sentinel -123.
 */
package com.valsalin.hoocharge.entity.groundlock;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 地锁的状态和电站的信息
 */
public class GroundLockPlace implements Parcelable {
	private Integer mark;
	private Long placeId;
	private String placeName;
	private List<GroundLock> parkables;

	public GroundLockPlace() {
	}

	public GroundLockPlace(Parcel parcel) {
		// -123 marks a null value in the parcel
		int status = parcel.readInt();
		this.mark = status == -123 ? null : status;
		long id = parcel.readLong();
		this.placeId = id == -123 ? null : id;
		this.placeName = parcel.readString();

		List<GroundLock> groundLocks = new ArrayList<>();
		// Reads the list written by writeTypedList, rebuilding each element through
		// GroundLock.CREATOR.
		parcel.readTypedList(groundLocks, GroundLock.CREATOR);
		// An empty result leaves parkables null, so a place sent with an empty list arrives with
		// null rather than an empty list.
		if (!groundLocks.isEmpty()) {
			this.parkables = groundLocks;
		}
	}

	public static final Parcelable.Creator<GroundLockPlace> CREATOR = new Parcelable.Creator<GroundLockPlace>() {
		@Override
		public GroundLockPlace createFromParcel(Parcel parcel) {
			return new GroundLockPlace(parcel);
		}

		@Override
		public GroundLockPlace[] newArray(int length) {
			return new GroundLockPlace[length];
		}
	};

	public Integer getMark() {
		return mark;
	}

	public List<GroundLock> getParkables() {
		return parkables;
	}

	public Long getPlaceId() {
		return placeId;
	}

	public String getPlaceName() {
		return placeName;
	}

	public void setMark(Integer status) {
		this.mark = status;
	}

	public void setParkables(List<GroundLock> parkables) {
		this.parkables = parkables;
	}

	public void setPlaceId(Long placeId) {
		this.placeId = placeId;
	}

	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(this.mark == null ? -123 : this.mark);
		// Long form of the same -123 sentinel used for mark; a real place id of -123 would read
		// back as null.
		parcel.writeLong(this.placeId == null ? -123 : this.placeId);
		parcel.writeString(this.placeName);
		// Must stay last to match the constructor, which reads the list after the place name.
		parcel.writeTypedList(this.parkables);
	}
}
