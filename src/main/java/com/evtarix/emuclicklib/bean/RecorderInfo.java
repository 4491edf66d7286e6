/*
 * Holds one recorded event: a time gap, an event type code, and scaleX and scaleY floats.
 * writeToParcel writes them in that order, and the Parcel constructor and readFromParcel read them
 * back the same way. PlanDetail keeps a list of these.
 */
package com.evtarix.emuclicklib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RecorderInfo implements Parcelable {

    private int eventType;
    private long nextTimeGap;
    private float scaleX;
    private float scaleY;
    /**
     * PlanDetail's createTypedArrayList uses this to rebuild each list element from the parcel.
     */
    public static final Creator<RecorderInfo> CREATOR = new Creator() {
        public RecorderInfo createFromParcel(Parcel source) {
            return new RecorderInfo(source);
        }

        public RecorderInfo[] newArray(int size) {
            return new RecorderInfo[size];
        }
    };

    public int getEventType() {
        return eventType;
    }

    public long getNextTimeGap() {
        return nextTimeGap;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    /**
     * Reads a long, an int and two floats, 20 bytes in total, matching writeToParcel, so a list of
     * these stays aligned inside the enclosing parcel.
     */
    public void readFromParcel(Parcel source) {
        nextTimeGap = source.readLong();
        eventType = source.readInt();
        scaleX = source.readFloat();
        scaleY = source.readFloat();
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setNextTimeGap(long nextTimeGap) {
        this.nextTimeGap = nextTimeGap;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public int describeContents() {
        return 0;
    }

    public RecorderInfo() {
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.nextTimeGap);
        dest.writeInt(this.eventType);
        dest.writeFloat(this.scaleX);
        dest.writeFloat(this.scaleY);
    }

    public RecorderInfo(Parcel in) {
        this.nextTimeGap = in.readLong();
        this.eventType = in.readInt();
        this.scaleX = in.readFloat();
        this.scaleY = in.readFloat();
    }


}
