/*
 * Carries one download's id, file name, URL and two sizes; downloadingSize is the only field with
 * a setter. writeToParcel and the Parcel constructor move the five fields in one fixed order, and
 * CREATOR is what Android calls to rebuild an instance, or an array of them, on the receiving
 * side.
 */
package com.velvebex.indianbrowser.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the DOWNLOADINFO table. Parcelable so FileManager can pass a group of downloads to
 * FileManagerData in an intent.
 */
public class DownloadDataModel implements Parcelable {
    private int id;
    private String name;
    private String fileUrl;
    private int totalSize;
    private int downloadingSize;

    public DownloadDataModel(int id, String name, String fileUrl, int totalSize, int downloadingSize) {
        this.id = id;
        this.name = name;
        this.fileUrl = fileUrl;
        this.totalSize = totalSize;
        this.downloadingSize = downloadingSize;
    }

    protected DownloadDataModel(Parcel in) {
        // Read in the same order writeToParcel writes.
        id = in.readInt();
        name = in.readString();
        fileUrl = in.readString();
        totalSize = in.readInt();
        downloadingSize = in.readInt();
    }

    /**
     * Android looks this field up by the exact name CREATOR when reading a parcel, so it must stay
     * public static and keep its name.
     */
    public static final Creator<DownloadDataModel> CREATOR = new Creator<DownloadDataModel>() {
        @Override
        public DownloadDataModel createFromParcel(Parcel in) {
            return new DownloadDataModel(in);
        }

        @Override
        public DownloadDataModel[] newArray(int size) {
            return new DownloadDataModel[size];
        }
    };

    public int getId() {
        return id;
    }

    /**
     * The file name inside IndianBrowserDownloads/.
     */
    public String getName() {
        return name;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public int getDownloadingSize() {
        return downloadingSize;
    }

    public void setDownloadingSize(int downloadingSize) {
        this.downloadingSize = downloadingSize;
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor field for field; a new field goes at
        // the same place in both.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(fileUrl);
        dest.writeInt(totalSize);
        dest.writeInt(downloadingSize);
    }
}
