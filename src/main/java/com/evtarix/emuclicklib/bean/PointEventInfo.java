/*
 * Holds one event's type code, a time gap, a click index and a position kept as a single
 * pipe-joined string, and parcels them in a fixed order. setPosition joins a float pair into that
 * string, and getPosition splits it back into its parts.
 */
package com.evtarix.emuclicklib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PointEventInfo implements Parcelable {

    private int eventType;
    private long nextTimeGap;
    private String position;
    private int pointClickIndex;
    public static final Creator<PointEventInfo> CREATOR = new Creator() {
        public PointEventInfo createFromParcel(Parcel source) {
            return new PointEventInfo(source);
        }

        public PointEventInfo[] newArray(int size) {
            return new PointEventInfo[size];
        }
    };

    public int getEventType() {
        return eventType;
    }

    public long getNextTimeGap() {
        return nextTimeGap;
    }

    public int getPointClickIndex() {
        return pointClickIndex;
    }

    /**
     * Splits on a literal pipe; the backslashes are needed because split takes a regex. A position
     * set from (12.5f, 40.0f) returns {"12.5", "40.0"}. The field must be set first, since split
     * is called on it directly.
     */
    public String[] getPosition() {
        return position.split("\\|");
    }

    public void readFromParcel(Parcel source) {
        nextTimeGap = source.readLong();
        position = source.readString();
        eventType = source.readInt();
        pointClickIndex = source.readInt();
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setNextTimeGap(long nextTimeGap) {
        this.nextTimeGap = nextTimeGap;
    }

    /**
     * Private, so callers can only set a position through the float pair, which keeps the x|y
     * shape that getPosition expects.
     */
    private void setPosition(String position) {
        this.position = position;
    }

    public void setPointClickIndex(int pointClickIndex) {
        this.pointClickIndex = pointClickIndex;
    }

    public void setPosition(float downX, float downY) {
        setPosition(downX + "|" + downY);
    }

    public int describeContents() {
        return 0;
    }

    public PointEventInfo() {
    }

    /**
     * Order is nextTimeGap, position, eventType, pointClickIndex. Parcel strings may be null, so
     * an unset position round-trips as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.nextTimeGap);
        dest.writeString(this.position);
        dest.writeInt(this.eventType);
        dest.writeInt(this.pointClickIndex);
    }

    public PointEventInfo(Parcel in) {
        this.nextTimeGap = in.readLong();
        this.position = in.readString();
        this.eventType = in.readInt();
        this.pointClickIndex = in.readInt();
    }


}
