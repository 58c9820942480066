/*
 * Parcelable holder for a place id, a place name and an array of nested Pile entries, so the whole
 * group can be passed through an Android Parcel. writeToParcel and the Parcel constructor must
 * handle the fields in the same order: placeId, placeName, then the pile array. Pile does the same
 * with pid, then carportNo. The CREATOR fields let the framework rebuild either type from a
 * Parcel.
 */
package com.valsalin.hoocharge.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class MoveCarPlace implements Parcelable {

    private Pile[] piles;
    private Long placeId;
    private String placeName;

    public Pile[] getPiles() {
        return piles;
    }

    public Long getPlaceId() {
        return placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPiles(Pile[] piles) {
        this.piles = piles;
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
    public void writeToParcel(Parcel parcel, int i) {
        // Parcel has no nullable long, so a null placeId is written as -1; a real id of -1 would
        // therefore read back as null.
        parcel.writeLong(placeId == null ? -1 : placeId);
        parcel.writeString(placeName);
        // Replacing a null array with an empty one here also changes the field itself, so after
        // writing, getPiles returns an empty array instead of null.
        if (piles == null) {
            piles = new Pile[0];
        }
        parcel.writeParcelableArray(piles, i);
    }

    public static class Pile implements Parcelable {

        private String pid;
        private String carportNo;

        public String getCarportNo() {
            return carportNo;
        }

        public String getPid() {
            return pid;
        }

        public void setCarportNo(String carportNo) {
            this.carportNo = carportNo;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(pid);
            parcel.writeString(carportNo);
        }

        public static final Creator<Pile> CREATOR = new Creator<Pile>() {
            @Override
            public Pile createFromParcel(Parcel parcel) {
                return new Pile(parcel);
            }

            @Override
            public Pile[] newArray(int i) {
                return new Pile[i];
            }
        };

        public Pile() {
        }

        public Pile(Parcel parcel) {
            pid = parcel.readString();
            carportNo = parcel.readString();
        }
    }


    public static final Creator<MoveCarPlace> CREATOR = new Creator<MoveCarPlace>() {
        @Override
        public MoveCarPlace createFromParcel(Parcel parcel) {
            return new MoveCarPlace(parcel);
        }

        @Override
        public MoveCarPlace[] newArray(int i) {
            return new MoveCarPlace[i];
        }
    };

    public MoveCarPlace() {
    }

    public MoveCarPlace(Parcel parcel) {
        long tmp;

        // -1 marks a null placeId
        tmp = parcel.readLong();
        placeId = tmp == -1 ? null : tmp;
        placeName = parcel.readString();

        // readParcelableArray returns a Parcelable[], which cannot be cast to Pile[], so
        // Arrays.copyOf builds a real Pile[] of the same length. If the array read is null, piles
        // stays null.
        Parcelable[] parcelables = parcel.readParcelableArray(Pile.class.getClassLoader());

        if (parcelables != null) {
            piles = Arrays.copyOf(parcelables, parcelables.length, Pile[].class);
        }
    }
}
