/*
 * Carries the result of an app version check: whether the versions mismatch, a download link, the
 * new version string, an auto-update setting and an auth flag. Parcel transport writes the three
 * strings first and then the two booleans as single bytes. The public Parcel constructor reads
 * them back in that same order. The no-arg constructor gives a blank object for callers that fill
 * it in through setters.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AppUpdateInfo implements Parcelable {
    /**
     * Declared first but written to the Parcel last; only the order inside writeToParcel and the
     * Parcel constructor matters, not the order of these declarations.
     */
    private boolean versionMismatchFlag;
    private String newAppDownloadURL="";
    private String newAppVersion="";
    private String apkAutoUpdate="";
    private boolean authFlag;

    public static final Creator<AppUpdateInfo> CREATOR = new Creator<AppUpdateInfo>() {
        @Override
        public AppUpdateInfo createFromParcel(Parcel in) {
            return new AppUpdateInfo(in);
        }

        @Override
        public AppUpdateInfo[] newArray(int size) {
            return new AppUpdateInfo[size];
        }
    };

    public AppUpdateInfo() {

    }

    /**
     * The field order must match writeToParcel.
     */
    public AppUpdateInfo(Parcel in) {
        newAppDownloadURL = in.readString();
        newAppVersion = in.readString();
        apkAutoUpdate = in.readString();
        // Each boolean takes one byte. Any nonzero byte reads as true, so the 1 that writeToParcel
        // writes for true comes back as true and the 0 comes back as false.
        authFlag = in.readByte() != 0;
        versionMismatchFlag = in.readByte() != 0;
    }

    public boolean isVersionMismatchFlag() {
        return versionMismatchFlag;
    }

    public String getApkAutoUpdate() {
        return apkAutoUpdate;
    }

    public boolean getAuthFlag() {
        return authFlag;
    }

    public String getNewAppDownloadURL() {
        return newAppDownloadURL;
    }

    public String getNewAppVersion() {
        return newAppVersion;
    }

    public void setApkAutoUpdate(String apkAutoUpdate) {
        this.apkAutoUpdate = apkAutoUpdate;
    }

    public void setAuthFlag(boolean authFlag) {
        this.authFlag = authFlag;
    }

    public void setNewAppDownloadURL(String newAppDownloadURL) {
        this.newAppDownloadURL = newAppDownloadURL;
    }

    public void setNewAppVersion(String newAppVersion) {
        this.newAppVersion = newAppVersion;
    }

    public void setVersionMismatchFlag(boolean versionMismatchFlag) {
        this.versionMismatchFlag = versionMismatchFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(newAppDownloadURL);
        dest.writeString(newAppVersion);
        dest.writeString(apkAutoUpdate);
        // authFlag must come before versionMismatchFlag here, as in the reader; swapping the two
        // writes would exchange the flags' values on the receiving side.
        dest.writeByte((byte) (authFlag ? 1 : 0));
        dest.writeByte((byte) (versionMismatchFlag ? 1 : 0));
    }
}
