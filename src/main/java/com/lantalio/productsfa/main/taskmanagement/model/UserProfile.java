/*
 * Holds one user's upload flag, user name, login code, level user name and a nullable
 * password-source flag, and carries them across Android Parcels. The Parcel constructor, the only
 * constructor declared, reads the same four strings and one byte, in the same order, that
 * writeToParcel writes. Android rebuilds instances through CREATOR.
 */
package com.lantalio.productsfa.main.taskmanagement.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserProfile implements Parcelable {
    private String uploadFlag="N";
    private String userName;
    private String loginCode;
    private String sfLevelUserName;
    private Boolean passwordSource;

    /**
     * Android calls this to rebuild a profile from a Parcel, or to allocate an array of them, when
     * one is passed between components.
     */
    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel in) {
            return new UserProfile(in);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };

    public String getLoginCode() {
        return loginCode;
    }

    public Boolean getPasswordSource() {
        return passwordSource;
    }

    public String getSfLevelUserName() {
        return sfLevelUserName;
    }

    public String getUploadFlag() {
        return uploadFlag;
    }

    public String getUserName() {
        return userName;
    }

    public void setLoginCode(String loginCode) {
        this.loginCode = loginCode;
    }

    public void setPasswordSource(Boolean passwordSource) {
        this.passwordSource = passwordSource;
    }

    public void setSfLevelUserName(String sfLevelUserName) {
        this.sfLevelUserName = sfLevelUserName;
    }

    public void setUploadFlag(String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Parcel data carries no field names, so each readString call must stay in the same position
     * as its writeString call; swapping two calls would silently put each value in the other's
     * field.
     */
    protected UserProfile(Parcel in) {
        uploadFlag = in.readString();
        userName = in.readString();
        loginCode = in.readString();
        sfLevelUserName = in.readString();
        // 0 = null, 1 = true, anything else = false
        byte tmpPasswordSource = in.readByte();
        passwordSource = tmpPasswordSource == 0 ? null : tmpPasswordSource == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uploadFlag);
        dest.writeString(userName);
        dest.writeString(loginCode);
        dest.writeString(sfLevelUserName);
        // Packs the three-state Boolean into one byte so that null survives the round trip: null
        // becomes 0, TRUE becomes 1 and FALSE becomes 2, which the reader's "anything else is
        // false" rule turns back into false.
        dest.writeByte((byte) (passwordSource == null ? 0 : passwordSource ? 1 : 2));
    }
}
