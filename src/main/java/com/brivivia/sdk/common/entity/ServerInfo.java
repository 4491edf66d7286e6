/*
 * Holds one server-opening entry: the opening time, server name, a time string and a description.
 * It is parsed from JSON or carried across a Parcel. The opening time is kept as the raw string
 * from the "opentime" key. getOpenTimeMillis reads that string as whole seconds and converts it to
 * milliseconds, and getOpenTimeText formats the result as hours and minutes. parse and parseList
 * let Gson errors reach the caller.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 开区信息实体类
 */
public class ServerInfo implements Parcelable
{

    @SerializedName("opentime")
    private String openTime;

    @SerializedName("servername")
    private String serverName;

    @SerializedName("servertimestring")
    private String serverTime;

    @SerializedName("serverdesc")
    private String serverDesc;

    public ServerInfo()
    {
    }

    /**
     * Gson errors are not caught here, so malformed JSON throws a JsonSyntaxException to the
     * caller, and a null text returns null.
     */
    public static List<ServerInfo> parseList(String text)
    {
        Type nodeListType = new TypeToken<ArrayList<ServerInfo>>()
        {
        }.getType();
        Gson gson = new Gson();
        List<ServerInfo> nodeList = gson.fromJson(text, nodeListType);
        return nodeList;
    }

    public static ServerInfo parse(String text)
    {
        Gson gson = new Gson();
        return gson.fromJson(text, ServerInfo.class);
    }

    public String getServerName()
    {
        return serverName;
    }

    public String getServerTime()
    {
        return serverTime;
    }

    public String getServerDesc()
    {
        return serverDesc;
    }

    public void setOpenTime(String openTime)
    {
        this.openTime = openTime;
    }

    public String getOpenTime()
    {
        return openTime;
    }

    public void setServerName(String serverName)
    {
        this.serverName = serverName;
    }

    public void setServerTime(String serverTime)
    {
        this.serverTime = serverTime;
    }

    public void setServerDesc(String serverDesc)
    {
        this.serverDesc = serverDesc;
    }

    /**
     * 获取开服时间毫秒值
     */
    public long getOpenTimeMillis()
    {
        try
        {
            // openTime is read as seconds, so "120" gives 120 * 1000 = 120000 ms; a null or
            // non-numeric string makes Long.valueOf throw, the exception is caught and printed,
            // and the method returns 0.
            return Long.valueOf(openTime) * 1000;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取开服时:分文本
     */
    public String getOpenTimeText()
    {
        try
        {
            // Uses the device's default time zone and locale in 24-hour form, so the same openTime
            // may show a different HH:mm on another device; when openTime could not be read, the 0
            // from getOpenTimeMillis is formatted like any other value instead of being treated as
            // missing.
            return new SimpleDateFormat("HH:mm").format(getOpenTimeMillis());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }

    public static final Parcelable.Creator<ServerInfo> CREATOR = new Parcelable.Creator<ServerInfo>()
    {
        @Override
        public ServerInfo createFromParcel(Parcel in)
        {
            return new ServerInfo(in);
        }

        @Override
        public ServerInfo[] newArray(int size)
        {
            return new ServerInfo[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Wire order is serverName, serverTime, serverDesc, openTime. The Parcel constructor reads
        // the same four strings in that order.
        dest.writeString(this.serverName);
        dest.writeString(this.serverTime);
        dest.writeString(this.serverDesc);
        dest.writeString(this.openTime);
    }

    /**
     * Used by CREATOR; all four values are strings, so swapping any two reads here would silently
     * swap field values with no type check to catch it.
     */
    public ServerInfo(Parcel in)
    {
        this.serverName = in.readString();
        this.serverTime = in.readString();
        this.serverDesc = in.readString();
        this.openTime = in.readString();
    }
}
