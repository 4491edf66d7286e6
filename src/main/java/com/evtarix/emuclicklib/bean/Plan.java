/*
 * Holds one saved plan's header fields together with a nested PlanDetail, and moves them across
 * Android Parcels. writeToParcel flattens the fields in a fixed sequence. The Parcel constructor
 * (reached through CREATOR) and readFromParcel read them back in that same sequence. The nested
 * PlanDetail goes through its own Parcelable methods. Getters and setters only store and return
 * fields, with no checks.
 */
package com.evtarix.emuclicklib.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Plan implements Parcelable {

    private String aspectRatio;
    private float density;
    private boolean isShare;
    private boolean isTop;
    private String planDesc;
    private PlanDetail planDetail;
    private String planId;
    private String planName;
    private String planShareCode;
    private int planType;
    private String screenSize;
    /**
     * Plan type codes: PLAN_TYPE_CLICKER is 1, and PLAN_TYPE_RECORDER has no initializer, so it
     * holds the int default 0. Neither is final, and setPlanType accepts any int without comparing
     * it to them.
     */
    public static int PLAN_TYPE_CLICKER = 1;
    public static int PLAN_TYPE_RECORDER;
    /**
     * Lets Android rebuild a Plan through the Parcel constructor and allocate Plan arrays of a
     * requested size.
     */
    public static final Creator<Plan> CREATOR = new Creator() {
        public Plan createFromParcel(Parcel source) {
            return new Plan(source);
        }

        public Plan[] newArray(int size) {
            return new Plan[size];
        }
    };

    public String getAspectRatio() {
        return aspectRatio;
    }

    public float getDensity() {
        return density;
    }

    public String getPlanDesc() {
        return planDesc;
    }

    public PlanDetail getPlanDetail() {
        return planDetail;
    }

    public String getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPlanShareCode() {
        return planShareCode;
    }

    public int getPlanType() {
        return planType;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public boolean isShare() {
        return isShare;
    }

    public boolean isTop() {
        return isTop;
    }

    /**
     * Refills an existing instance in the same order as the Parcel constructor. Both must track
     * writeToParcel exactly, because parcel values carry no names and one swapped or missing read
     * shifts every later field.
     */
    public void readFromParcel(Parcel source) {
        planDetail = source.readParcelable(PlanDetail.class.getClassLoader());
        planDesc = source.readString();
        planId = source.readString();
        planName = source.readString();
        planType = source.readInt();
        aspectRatio = source.readString();
        isShare = source.readByte() != 0;
        isTop = source.readByte() != 0;
        planShareCode = source.readString();
        screenSize = source.readString();
        density = source.readFloat();
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public void setPlanDesc(String planDesc) {
        this.planDesc = planDesc;
    }

    public void setPlanDetail(PlanDetail planDetail) {
        this.planDetail = planDetail;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setPlanShareCode(String planShareCode) {
        this.planShareCode = planShareCode;
    }

    public void setPlanType(int planType) {
        this.planType = planType;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    /**
     * Zero because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public Plan() {
    }

    /**
     * This order is the wire format. A new field must go at the same position here and in both
     * readers.
     */
    public void writeToParcel(Parcel dest, int flags) {
        // The caller's flags are passed down to the nested object. A null planDetail is recorded
        // as null and read back as null.
        dest.writeParcelable(this.planDetail, flags);
        dest.writeString(this.planDesc);
        dest.writeString(this.planId);
        dest.writeString(this.planName);
        dest.writeInt(this.planType);
        dest.writeString(this.aspectRatio);
        // Booleans go out as one byte each, 1 or 0, and the readers treat any nonzero byte as
        // true.
        dest.writeByte((byte)(isShare?1:0));
        dest.writeByte((byte)(isTop?1:0));
        dest.writeString(this.planShareCode);
        dest.writeString(this.screenSize);
        dest.writeFloat(this.density);
    }

    public Plan(Parcel in) {
        // PlanDetail's class loader lets the Parcel locate the nested class while unmarshalling.
        this.planDetail = in.readParcelable(PlanDetail.class.getClassLoader());
        this.planDesc = in.readString();
        this.planId = in.readString();
        this.planName = in.readString();
        this.planType = in.readInt();
        this.aspectRatio = in.readString();
        this.isShare = in.readByte() != 0;
        this.isTop = in.readByte() != 0;
        this.planShareCode = in.readString();
        this.screenSize = in.readString();
        this.density = in.readFloat();
    }


}
