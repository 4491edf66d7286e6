/*
 * Sends accumulated online-time values as user properties through
 * ThinkingAnalyticsFacade.addUserProperties. Each report builds a fresh JSONObject holding the
 * category time, game or box, plus the same value under total_online_time, then passes it on;
 * exceptions are printed, not thrown.
 */
package com.brivivia.sdk.common.statistic.thinking.properties;

import org.json.JSONException;
import org.json.JSONObject;

import com.brivivia.sdk.common.statistic.thinking.ThinkingAnalyticsFacade;

/**
 * 用户属性
 */
public class OnlineTimeProperties {

    /**
     * Holds only the keys set on this instance; each static report starts from an empty object.
     */
    public final JSONObject properties = new JSONObject();

    public static final String totalOnlineTime = "total_online_time"; // APP在线时长
    public static final String gameTotalOnlineTime = "game_total_online_time"; // 游戏在线时长
    public static final String boxTotalOnlineTime = "box_total_online_time"; // 盒子在线时长

    /**
     * The same value is written twice, under game_total_online_time and total_online_time, e.g. 30
     * sets both keys to 30; the box report mirrors this with box_total_online_time.
     */
    public static void reportGameOnlineTime(int time) {
        try {
            OnlineTimeProperties onlineTimeProperties = new OnlineTimeProperties();
            onlineTimeProperties.setGameTotalOnlineTime(time);
            onlineTimeProperties.setTotalOnlineTime(time);
            // Unlike the base properties, this goes to addUserProperties, not setSuperProperties.
            ThinkingAnalyticsFacade.addUserProperties(onlineTimeProperties);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void reportBoxOnlineTime(int time) {
        try {
            OnlineTimeProperties onlineTimeProperties = new OnlineTimeProperties();
            onlineTimeProperties.setBoxTotalOnlineTime(time);
            onlineTimeProperties.setTotalOnlineTime(time);
            ThinkingAnalyticsFacade.addUserProperties(onlineTimeProperties);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public JSONObject getProperties() {
        return properties;
    }

    public void setBoxTotalOnlineTime(int boxTotalOnlineTime) throws JSONException {
        properties.put(OnlineTimeProperties.boxTotalOnlineTime, boxTotalOnlineTime);
    }

    public void setGameTotalOnlineTime(int gameTotalOnlineTime) throws JSONException {
        properties.put(OnlineTimeProperties.gameTotalOnlineTime, gameTotalOnlineTime);
    }

    public void setTotalOnlineTime(int totalOnlineTime) throws JSONException {
        properties.put(OnlineTimeProperties.totalOnlineTime, totalOnlineTime);
    }
}
