/*
 * Models the reply of the update check: a status code plus an UpdateData describing the newest
 * release. Both classes are Parcelable. The outer writeToParcel stores data with writeParcelable,
 * which writes the nested object's class name and then its own writeToParcel output, so the
 * protected constructor reads it back with readParcelable and a class loader that can find
 * UpdateData. A null data goes through this round trip and comes back as null.
 */
package com.pribebex.officialapp.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of the version check (not wrapped in DTResult). statusCode 1 means data is valid.
 */
public class Version implements Parcelable {

    /**
     * Per the class comment only 1 marks data as valid, so callers check this before reading data.
     */
    private int statusCode;
    private UpdateData data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public UpdateData getData() {
        return data;
    }

    public void setData(UpdateData data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.statusCode);
        // Writes the class name before UpdateData's own fields, so the reader can find the right
        // CREATOR.
        dest.writeParcelable(this.data, flags);
    }

    public Version() {
    }

    protected Version(Parcel in) {
        this.statusCode = in.readInt();
        // The class loader taken from UpdateData lets the framework resolve the class name written
        // above; a loader that cannot see UpdateData would make the read fail.
        this.data = in.readParcelable(UpdateData.class.getClassLoader());
    }

    public static final Creator<Version> CREATOR = new Creator<Version>() {
        @Override
        public Version createFromParcel(Parcel source) {
            return new Version(source);
        }

        @Override
        public Version[] newArray(int size) {
            return new Version[size];
        }
    };

    /**
     * The newest version: appversion is its versionCode; updateType 1 forces the update;
     * fileSize is the APK size in bytes.
     */
    public static class UpdateData implements Parcelable {
        /**
         * A numeric versionCode such as 42, not a version name like "1.2".
         */
        private int appversion;
        private String description;
        /**
         * Only 1 forces the update per the class comment; the 0 of a fresh bean does not.
         */
        private int updateType;
        private String fileUrl;
        /**
         * A long, so APK sizes above 2147483647 bytes, about 2 GiB, still fit; it travels with
         * writeLong.
         */
        private long fileSize;

        public int getAppversion() {
            return appversion;
        }

        public void setAppversion(int appversion) {
            this.appversion = appversion;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getUpdateType() {
            return updateType;
        }

        public void setUpdateType(int updateType) {
            this.updateType = updateType;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public long getFileSize() {
            return fileSize;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order is appversion, description, updateType, fileUrl, fileSize; the Parcel
            // constructor reads the same five in the same order.
            dest.writeInt(this.appversion);
            dest.writeString(this.description);
            dest.writeInt(this.updateType);
            dest.writeString(this.fileUrl);
            dest.writeLong(this.fileSize);
        }

        public UpdateData() {
        }

        protected UpdateData(Parcel in) {
            this.appversion = in.readInt();
            this.description = in.readString();
            this.updateType = in.readInt();
            this.fileUrl = in.readString();
            this.fileSize = in.readLong();
        }

        public static final Creator<UpdateData> CREATOR = new Creator<UpdateData>() {
            @Override
            public UpdateData createFromParcel(Parcel source) {
                return new UpdateData(source);
            }

            @Override
            public UpdateData[] newArray(int size) {
                return new UpdateData[size];
            }
        };
    }
}
