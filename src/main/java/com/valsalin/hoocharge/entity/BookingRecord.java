/*
 * Carries one booking (reserving ID, start and end time, pid, rid and uid) and lets Android pass
 * it between components as a Parcelable. writeToParcel and the Parcel constructor must write and
 * read the six fields in the same order. The three Long fields turn null into the marker -100 on
 * the way out and back into null on the way in.
 */
package com.valsalin.hoocharge.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BookingRecord implements Parcelable {

    private Long reservingId;
    private String startTime;
    private String endTime;
    private String pid;
    private Long rid;
    private Long uid;

    /**
     * No-arg constructor for building a record field by field; Java drops the default constructor
     * once the Parcel constructor is declared, so this one must stay.
     */
    public BookingRecord() {
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPid() {
        return pid;
    }

    public Long getReservingId() {
        return reservingId;
    }

    public Long getRid() {
        return rid;
    }

    public String getStartTime() {
        return startTime;
    }

    public Long getUid() {
        return uid;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setReservingId(Long reservingId) {
        this.reservingId = reservingId;
    }

    public void setRid(Long rid) {
        this.rid = rid;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // -100 marks a null value
        parcel.writeLong(reservingId == null ? -100 : reservingId);
        // writeString accepts null strings, so the String fields need no marker value.
        parcel.writeString(startTime);
        parcel.writeString(endTime);
        parcel.writeString(pid);
        parcel.writeLong(rid == null ? -100 : rid);
        parcel.writeLong(uid == null ? -100 : uid);
    }

    /**
     * Android reads this static CREATOR field to rebuild instances; it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<BookingRecord> CREATOR = new Parcelable.Creator<BookingRecord>() {
        @Override
        public BookingRecord createFromParcel(Parcel parcel) {
            return new BookingRecord(parcel);
        }

        @Override
        public BookingRecord[] newArray(int i) {
            return new BookingRecord[i];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes: reservingId, startTime, endTime, pid, rid,
     * uid. A change on one side must be mirrored on the other. For example, a null rid is written
     * as -100 and read back here as null.
     */
    public BookingRecord(Parcel parcel) {
        long lReservingId = parcel.readLong();
        reservingId = lReservingId == -100 ? null : lReservingId;
        startTime = parcel.readString();
        endTime = parcel.readString();
        pid = parcel.readString();
        long l = parcel.readLong();
        rid = l == -100 ? null : l;
        l = parcel.readLong();
        uid = l == -100 ? null : l;
    }
}
