/*
 * IM user profile that can be passed through an Android Parcel. writeToParcel writes uid, four
 * strings, the first letter and the car info in a fixed order, and the Parcel constructor, called
 * through CREATOR, reads them back in that same order. A change to one side must be mirrored on
 * the other, or every later field is read from the wrong position.
 */
package com.valsalin.hoocharge.entity.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.valsalin.hoocharge.entity.CarInfo;

/**
 * im用户信息实体类
 */

public class ImUserInfo implements Parcelable{
    /**
     * 用户车辆信息
     */
    private CarInfo userCar;
    /**
     * 用户Id
     */
    private Long uid;

    /**
     * No-arg constructor for code that fills the fields through the setters.
     */
    public ImUserInfo() {
    }

    /**
     * 客户端用户id
     */
    private String userId;
    /**
     * 昵称
     */
    private String nickName;
    /**
     * im的token
     */
    private String imToken;
    /**
     * 头像
     */
    private String avatar;
    /**
     * 首字母
     */
    private char firstLetter;

    public String getAvatar() {
        return avatar;
    }

    public char getFirstLetter() {
        return firstLetter;
    }

    public String getImToken() {
        return imToken;
    }

    public String getNickName() {
        return nickName;
    }

    public Long getUid() {
        return uid;
    }

    public CarInfo getUserCar() {
        return userCar;
    }

    public String getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFirstLetter(char firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setUserCar(CarInfo userCar) {
        this.userCar = userCar;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null uid is written as -1, and reading maps -1 back to null, so a real uid of -1 also
        // comes back as null.
        dest.writeLong(uid == null ? -1 : uid);
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(imToken);
        dest.writeString(avatar);
        // The char is wrapped in a one-element array, and the reader allocates an array of length
        // 1 to match.
        dest.writeCharArray(new char[]{firstLetter});
        // writeValue records a type tag with the value, so a null userCar also survives the round
        // trip.
        dest.writeValue(userCar);
    }

    public static final Parcelable.Creator<ImUserInfo> CREATOR = new Creator<ImUserInfo>() {
        @Override
        public ImUserInfo createFromParcel(Parcel source) {
            return new ImUserInfo(source);
        }

        @Override
        public ImUserInfo[] newArray(int size) {
            return new ImUserInfo[size];
        }
    };

    public ImUserInfo(Parcel source) {
        long aLong = source.readLong();
        uid = aLong == -1 ? null : aLong;
        userId = source.readString();
        nickName = source.readString();
        imToken = source.readString();
        avatar = source.readString();
        char[] dest = new char[1];
        source.readCharArray(dest);
        firstLetter = dest[0];
        // The cast expects the stored value to be a CarInfo, and its class loader lets readValue
        // rebuild it.
        userCar = (CarInfo) source.readValue(CarInfo.class.getClassLoader());
    }
}
