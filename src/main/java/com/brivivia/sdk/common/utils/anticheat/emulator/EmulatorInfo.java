/*
 * Mutable holder for one emulator detection result: a VM flag, a name, two tags and a description.
 * The constructor sets all five fields, and each field has a plain getter and setter. toString
 * prints the tags under the labels tag1 and tag2.
 */
package com.brivivia.sdk.common.utils.anticheat.emulator;

public class EmulatorInfo {

    public boolean vm;
    public String name;
    public String primaryTag;
    public String secondaryTag;
    public String describe;

    /**
     * tag1 is stored as primaryTag and tag2 as secondaryTag.
     */
    public EmulatorInfo(boolean isVm, String name, String tag1, String tag2, String describe) {
        this.vm = isVm;
        this.name = name;
        this.primaryTag = tag1;
        this.secondaryTag = tag2;
        this.describe = describe;
    }

    public String getDescribe() {
        return describe;
    }

    public String getName() {
        return name;
    }

    public String getPrimaryTag() {
        return primaryTag;
    }

    public String getSecondaryTag() {
        return secondaryTag;
    }

    /**
     * This is the only field DeviceInfoCollector reads from a detection result.
     */
    public boolean isVm() {
        return vm;
    }

    @Override
    public String toString() {
        return "EmulatorInfo{" +
                "isVm=" + vm +
                ", name='" + name + '\'' +
                ", tag1='" + primaryTag + '\'' +
                ", tag2='" + secondaryTag + '\'' +
                ", describe='" + describe + '\'' +
                '}';
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrimaryTag(String primaryTag) {
        this.primaryTag = primaryTag;
    }

    public void setSecondaryTag(String secondaryTag) {
        this.secondaryTag = secondaryTag;
    }

    public void setVm(boolean isVm) {
        this.vm = isVm;
    }
}
