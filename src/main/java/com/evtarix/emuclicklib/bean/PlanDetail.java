/*
 * Carries a plan's settings fields: start mode, cycle type, cycle frequency, cycle interval, start
 * timestamp and version code. It also holds three lists, of Point, PointEventInfo and
 * RecorderInfo, plus two recorder timings. writeToParcel writes the six scalars first, then the
 * three lists as typed lists, then the two trailing longs. The Parcel constructor and
 * readFromParcel read in exactly that order, rebuilding each list element through that element
 * class's CREATOR. Plan embeds one of these inside its own parcel.
 */
package com.evtarix.emuclicklib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PlanDetail implements Parcelable {
    private int cycleFrequency;
    private long cycleIntervalMs;
    private List<PointEventInfo> pointEventInfoList;
    private List<Point> mPointList;
    private int planCycleType;
    private int planVersionCode;
    private int planStartMode;
    private List<RecorderInfo> recorderInfoList;
    private long recorderFirstGapMillis;
    private long recordTotalMillis;
    private long startPlanTimeStamp;
    /**
     * Start-mode codes 0, 1 and 2 and cycle-type codes 0 and 1. Because the values 0 and 1 appear
     * in both groups, only the field they are used with tells them apart. The setters accept any
     * int without checking against these constants.
     */
    public static int TYPE_PLAN_START_IMMEDIATELY = 0;
    public static int TYPE_PLAN_START_WITH_SCHEDULED_TASK = 1;
    public static int TYPE_PLAN_START_WITH_COUNT_DOWN_TASK = 2;
    public static int TYPE_PLAN_CYCLE_UNLIMITED = 0;
    public static int TYPE_PLAN_CYCLE_LIMIT = 1;
    /**
     * Rebuilds a PlanDetail through the Parcel constructor, including when Plan reads its nested
     * detail.
     */
    public static final Creator<PlanDetail> CREATOR = new Creator() {
        public PlanDetail createFromParcel(Parcel source) {
            return new PlanDetail(source);
        }

        public PlanDetail[] newArray(int size) {
            return new PlanDetail[size];
        }
    };

    public int getCycleFrequency() {
        return cycleFrequency;
    }

    public long getCycleIntervalMs() {
        return cycleIntervalMs;
    }

    public int getPlanCycleType() {
        return planCycleType;
    }

    public int getPlanStartMode() {
        return planStartMode;
    }

    public int getPlanVersionCode() {
        return planVersionCode;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it change this object.
     */
    public List<PointEventInfo> getPointEventInfoList() {
        return pointEventInfoList;
    }

    public List<Point> getPointList() {
        return mPointList;
    }

    public long getRecordTotalMillis() {
        return recordTotalMillis;
    }

    public long getRecorderFirstGapMillis() {
        return recorderFirstGapMillis;
    }

    public List<RecorderInfo> getRecorderInfoList() {
        return recorderInfoList;
    }

    public long getStartPlanTimeStamp() {
        return startPlanTimeStamp;
    }

    /**
     * Same read sequence as the Parcel constructor. Each createTypedArrayList call consumes a
     * count followed by that many elements. The two trailing longs line up only if every element
     * class reads back exactly what it wrote.
     */
    public void readFromParcel(Parcel source) {
        planStartMode = source.readInt();
        planCycleType = source.readInt();
        cycleFrequency = source.readInt();
        cycleIntervalMs = source.readLong();
        startPlanTimeStamp = source.readLong();
        planVersionCode = source.readInt();
        mPointList = source.createTypedArrayList(Point.CREATOR);
        pointEventInfoList = source.createTypedArrayList(PointEventInfo.CREATOR);
        recorderInfoList =source.createTypedArrayList(RecorderInfo.CREATOR);
        recorderFirstGapMillis = source.readLong();
        recordTotalMillis = source.readLong();
    }

    public void setCycleFrequency(int cycleFrequency) {
        this.cycleFrequency = cycleFrequency;
    }

    public void setCycleIntervalMs(long cycleIntervalMs) {
        this.cycleIntervalMs = cycleIntervalMs;
    }

    public void setPlanCycleType(int planCycleType) {
        this.planCycleType = planCycleType;
    }

    public void setPlanStartMode(int planStartMode) {
        this.planStartMode = planStartMode;
    }

    public void setPlanVersionCode(int planVersionCode) {
        this.planVersionCode = planVersionCode;
    }

    public void setPointEventInfoList(List<PointEventInfo> pointEventInfoList) {
        this.pointEventInfoList = pointEventInfoList;
    }

    /**
     * Stores the caller's list reference, not a copy.
     */
    public void setPointList(List<Point> pointList) {
        mPointList = pointList;
    }

    public void setRecordTotalMillis(long recordTotalMillis) {
        this.recordTotalMillis = recordTotalMillis;
    }

    public void setRecorderFirstGapMillis(long recorderFirstGapMillis) {
        this.recorderFirstGapMillis = recorderFirstGapMillis;
    }

    public void setRecorderInfoList(List<RecorderInfo> recorderInfoList) {
        this.recorderInfoList = recorderInfoList;
    }

    public void setStartPlanTimeStamp(long startPlanTimeStamp) {
        this.startPlanTimeStamp = startPlanTimeStamp;
    }

    /**
     * Zero because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public PlanDetail() {
    }

    /**
     * Wire order is six scalars, three typed lists, then two longs. writeTypedList writes a count
     * and then each element through its writeToParcel. A null list is written as count -1 and read
     * back as null, while an empty list reads back as an empty list.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.planStartMode);
        dest.writeInt(this.planCycleType);
        dest.writeInt(this.cycleFrequency);
        dest.writeLong(this.cycleIntervalMs);
        dest.writeLong(this.startPlanTimeStamp);
        dest.writeInt(this.planVersionCode);
        dest.writeTypedList(this.mPointList);
        dest.writeTypedList(this.pointEventInfoList);
        dest.writeTypedList(this.recorderInfoList);
        dest.writeLong(this.recorderFirstGapMillis);
        dest.writeLong(this.recordTotalMillis);
    }

    public PlanDetail(Parcel in) {
        this.planStartMode = in.readInt();
        this.planCycleType = in.readInt();
        this.cycleFrequency = in.readInt();
        this.cycleIntervalMs = in.readLong();
        this.startPlanTimeStamp = in.readLong();
        this.planVersionCode = in.readInt();
        // Each list is rebuilt as a fresh ArrayList in the same element order, not as the sender's
        // list object.
        this.mPointList = in.createTypedArrayList(Point.CREATOR);
        this.pointEventInfoList = in.createTypedArrayList(PointEventInfo.CREATOR);
        this.recorderInfoList = in.createTypedArrayList(RecorderInfo.CREATOR);
        this.recorderFirstGapMillis = in.readLong();
        this.recordTotalMillis = in.readLong();
    }


}
