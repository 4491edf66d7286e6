/*
 * Holds the drawing state of one touch point on an overlay: the trail of coordinates it passed
 * through, its cached, moving and ended flags, the ripple's alpha and radius, and whether it
 * counts as a short or long click. Instances are plain mutable holders changed through setters and
 * can be sent through a Parcel. writeToParcel, readFromParcel and the Parcel constructor must
 * handle the same fields in the same order, since a Parcel carries no field names.
 */
package com.evtarix.emuclicklib.canvas.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 点的view的内容
 */
public class PointViewInfo implements Parcelable {

    public static class CoordinatesInfo implements Parcelable {

        /**
         * Written and read as x then y in writeToParcel, readFromParcel and the Parcel
         * constructor; reading in another order would swap the axes.
         */
        public float x, y;//坐标

        public CoordinatesInfo(float x, float y) {
            this.x = x;
            this.y = y;
        }

        /**
         * Overwrites this instance in place, whereas CREATOR always builds a new one.
         */
        public void readFromParcel(Parcel in) {
            x = in.readFloat();
            y = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(x);
            dest.writeFloat(y);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by createTypedArrayList in the outer class to rebuild each coordinate; newArray
         * only allocates an array of nulls of the given size.
         */
        public static final Parcelable.Creator<CoordinatesInfo> CREATOR = new Parcelable.Creator() {
            public CoordinatesInfo createFromParcel(Parcel in) {
                return new CoordinatesInfo(in);
            }

            public CoordinatesInfo[] newArray(int size) {
                return new CoordinatesInfo[size];
            }
        };

        public CoordinatesInfo(Parcel in) {
            x = in.readFloat();
            y = in.readFloat();
        }
    }

    //点的坐标
    private List<CoordinatesInfo> coordinates = new ArrayList<>();
    //创建好之后,是否已经被缓存过
    private boolean isCached;
    //是否已经结束了
    private boolean isEnded;
    //是否移动中
    private boolean isMoving;
    //缓存的id
    private int indexId;
    //移动的涟漪是否需要绘制
    private boolean needDrawMovingSpot;
    //前端涟漪的透明度
    private int rippleAlpha;
    //前端涟漪的变化半径
    private int rippleRadius;
    //点击模式的状态情况
    public static final int SPOT_STATE_SHORT_CLICK = 0;//点击模式-短按
    public static final int SPOT_STATE_LONG_CLICK = 1;//点击模式-长按
    private int spotState;
    //临时点击Id
    private int pointClickIndex;

    /**
     * Only indexId is set here. The list starts empty, every flag starts false and every int
     * starts at 0, so a new point is in the short-click state with a zero ripple.
     */
    public PointViewInfo(int indexId) {
        this.indexId = indexId;
    }

    /**
     * Returns the live list, not a copy, so points the caller adds become part of this object's
     * trail and of its parcelled form.
     */
    public List<CoordinatesInfo> getCoordinates() {
        return coordinates;
    }

    public boolean isCached() {
        return isCached;
    }

    public boolean isEnded() {
        return isEnded;
    }

    public boolean isMoving() {
        return isMoving;
    }

    public int getIndexId() {
        return indexId;
    }

    public boolean isNeedDrawMovingSpot() {
        return needDrawMovingSpot;
    }

    public int getRippleAlpha() {
        return rippleAlpha;
    }

    public int getRippleRadius() {
        return rippleRadius;
    }

    public int getSpotState() {
        return spotState;
    }

    public int getPointClickIndex() {
        return pointClickIndex;
    }

    public void setCached(boolean cached) {
        isCached = cached;
    }

    /**
     * Stores the given reference as it is; a later writeToParcel writes whatever that list holds
     * at that time.
     */
    public void setCoordinates(List<CoordinatesInfo> coordinates) {
        this.coordinates = coordinates;
    }

    public void setEnded(boolean ended) {
        isEnded = ended;
    }

    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    public void setMoving(boolean moving) {
        isMoving = moving;
    }

    public void setNeedDrawMovingSpot(boolean needDrawMovingSpot) {
        this.needDrawMovingSpot = needDrawMovingSpot;
    }

    public void setRippleAlpha(int rippleAlpha) {
        this.rippleAlpha = rippleAlpha;
    }

    public void setRippleRadius(int rippleRadius) {
        this.rippleRadius = rippleRadius;
    }

    /**
     * Meant to hold SPOT_STATE_SHORT_CLICK or SPOT_STATE_LONG_CLICK, but any int is stored without
     * a check.
     */
    public void setSpotState(int spotState) {
        this.spotState = spotState;
    }

    public void setPointClickIndex(int pointClickIndex) {
        this.pointClickIndex = pointClickIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The typed list goes first, so every reader must consume it before the flags. Each
        // boolean goes out as one byte, 1 for true and 0 for false.
        parcel.writeTypedList(coordinates);
        parcel.writeByte(this.isCached ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.isEnded ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.isMoving ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.indexId);
        parcel.writeByte(this.needDrawMovingSpot ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.rippleAlpha);
        parcel.writeInt(this.rippleRadius);
        parcel.writeInt(this.spotState);
        parcel.writeInt(this.pointClickIndex);
    }

    public void readFromParcel(Parcel in) {
        // Replaces the existing list with a newly built one. If a null list was written,
        // createTypedArrayList returns null, and getCoordinates then returns null too.
        coordinates = in.createTypedArrayList(CoordinatesInfo.CREATOR);
        // Any non-zero byte reads as true, so the 1 or 0 written above round-trips exactly.
        isCached = in.readByte() != 0;
        isEnded = in.readByte() != 0;
        isMoving = in.readByte() != 0;
        indexId = in.readInt();
        needDrawMovingSpot = in.readByte() != 0;
        rippleAlpha = in.readInt();
        rippleRadius = in.readInt();
        spotState = in.readInt();
        pointClickIndex = in.readInt();
    }

    public static final Creator<PointViewInfo> CREATOR = new Creator() {
        public PointViewInfo createFromParcel(Parcel in) {
            return new PointViewInfo(in);
        }

        public PointViewInfo[] newArray(int size) {
            return new PointViewInfo[size];
        }
    };

    /**
     * Repeats readFromParcel field for field. A field added to one of the three parcel methods
     * must be added to all three, in the same position.
     */
    public PointViewInfo(Parcel in) {
        coordinates = in.createTypedArrayList(CoordinatesInfo.CREATOR);
        isCached = in.readByte() != 0;
        isEnded = in.readByte() != 0;
        isMoving = in.readByte() != 0;
        indexId = in.readInt();
        needDrawMovingSpot = in.readByte() != 0;
        rippleAlpha = in.readInt();
        rippleRadius = in.readInt();
        spotState = in.readInt();
        pointClickIndex = in.readInt();
    }
}
