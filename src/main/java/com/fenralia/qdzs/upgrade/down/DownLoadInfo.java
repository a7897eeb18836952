package com.fenralia.qdzs.upgrade.down;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.HashMap;

/**
 * The APK download handed from UpgradeApkInstallReceiver to DownLoadService and back in the
 * install broadcast.
 */
public class DownLoadInfo implements Parcelable {

    private String url;
    private String fileName;
    private String savePath;
    private long downloadlenth;
    private long length;
    private int isMust;
    private boolean full;
    private HashMap<String, String> headers;

    public DownLoadInfo() {
    }

    @SuppressWarnings("unchecked")
    protected DownLoadInfo(Parcel in) {
        url = in.readString();
        fileName = in.readString();
        savePath = in.readString();
        downloadlenth = in.readLong();
        length = in.readLong();
        isMust = in.readInt();
        full = in.readInt() != 0;
        headers = (HashMap<String, String>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(fileName);
        dest.writeString(savePath);
        dest.writeLong(downloadlenth);
        dest.writeLong(length);
        dest.writeInt(isMust);
        dest.writeInt(full ? 1 : 0);
        dest.writeSerializable(headers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DownLoadInfo> CREATOR = new Creator<DownLoadInfo>() {
        @Override
        public DownLoadInfo createFromParcel(Parcel in) {
            return new DownLoadInfo(in);
        }

        @Override
        public DownLoadInfo[] newArray(int size) {
            return new DownLoadInfo[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public long getDownloadlenth() {
        return downloadlenth;
    }

    public void setDownloadlenth(long downloadlenth) {
        this.downloadlenth = downloadlenth;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public int getIsMust() {
        return isMust;
    }

    public void setIsMust(int isMust) {
        this.isMust = isMust;
    }

    public boolean isFull() {
        return full;
    }

    public void setFull(boolean full) {
        this.full = full;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    /** The request tag of the download: its url. */
    public Object getTag() {
        return url;
    }

    /** Whether the file savePath + fileName is on disk. */
    public boolean exist() {
        return new File(savePath + fileName).exists();
    }
}
