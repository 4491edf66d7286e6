/*
 * Stores one point's numeric settings: an id, a type code, scaleX and scaleY floats, and three
 * long values. It parcels them as seven primitives in a fixed order shared by writeToParcel, the
 * Parcel constructor and readFromParcel. PlanDetail carries these in its point list.
 */
package com.evtarix.emuclicklib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Point implements Parcelable {

    private int id;
    private long pointClickInterval;
    private long pointClickTimes;
    private long pointPressDuration;
    private float scaleX;
    private float scaleY;
    private int type;
    /**
     * PlanDetail's createTypedArrayList uses this to build each point element from the parcel.
     */
    public static final Creator<Point> CREATOR = new Creator() {
        public Point createFromParcel(Parcel source) {
            return new Point(source);
        }

        public Point[] newArray(int size) {
            return new Point[size];
        }
    };

    public int getId() {
        return id;
    }

    public long getPointClickInterval() {
        return pointClickInterval;
    }

    public long getPointClickTimes() {
        return pointClickTimes;
    }

    public long getPointPressDuration() {
        return pointPressDuration;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public int getType() {
        return type;
    }

    /**
     * Reads in writer order: id, type, scaleX, scaleY, then pointClickTimes, pointPressDuration
     * and pointClickInterval. This differs from the declaration order, so follow writeToParcel
     * rather than the field list when editing.
     */
    public void readFromParcel(Parcel source) {
        id = source.readInt();
        type = source.readInt();
        scaleX = source.readFloat();
        scaleY = source.readFloat();
        pointClickTimes = source.readLong();
        pointPressDuration = source.readLong();
        pointClickInterval = source.readLong();
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPointClickInterval(long pointClickInterval) {
        this.pointClickInterval = pointClickInterval;
    }

    public void setPointClickTimes(long pointClickTimes) {
        this.pointClickTimes = pointClickTimes;
    }

    public void setPointPressDuration(long pointPressDuration) {
        this.pointPressDuration = pointPressDuration;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int describeContents() {
        return 0;
    }

    public Point() {
    }

    /**
     * All fields are primitives, so each point writes a fixed 4+4+4+4+8+8+8 = 40 bytes, with no
     * null handling involved.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        dest.writeFloat(this.scaleX);
        dest.writeFloat(this.scaleY);
        dest.writeLong(this.pointClickTimes);
        dest.writeLong(this.pointPressDuration);
        dest.writeLong(this.pointClickInterval);
    }

    public Point(Parcel in) {
        this.id = in.readInt();
        this.type = in.readInt();
        this.scaleX = in.readFloat();
        this.scaleY = in.readFloat();
        this.pointClickTimes = in.readLong();
        this.pointPressDuration = in.readLong();
        this.pointClickInterval = in.readLong();
    }


}
