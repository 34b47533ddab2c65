// Stand-in for the fcp Album library: an image chosen from the device, by file path.
package com.fcp.albumlibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fcp.browse.bean.Picture;

public class Image implements Picture {

    private final String path;

    public Image(String path) {
        this.path = path;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source.readString());
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
