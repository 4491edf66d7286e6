/*
 * Writes reminder events into the device calendar through the calendar content provider. addEvent
 * gets a calendar id from getOrCreateCalendarId, which queries first and creates a local calendar
 * only when the query finds none. It then inserts the event row and a reminder row keyed by the
 * new event id. hasEventWithTitle and deleteEventsByTitle look events up by exact title, so
 * callers can skip duplicates or remove earlier entries. A null cursor or null insert result ends
 * a method with -1, false or no action.
 */
package com.brivivia.sdk.common.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarHelper {
    /**
     * Provider URIs built by appending a path to the calendar authority URI; each use parses them
     * again.
     */
    public static String calendarsUri = CalendarContract.CONTENT_URI + "/calendars";
    public static String eventsUri = CalendarContract.CONTENT_URI + "/events";
    public static String remindersUri = CalendarContract.CONTENT_URI + "/reminders";
    /**
     * These are evaluated once, when the class is first loaded, so later changes to what SdkUtil
     * returns do not reach these fields.
     */
    public static String calendarName = SdkUtil.getAppName();
    public static String accountName = "";
    public static String accountType = SdkUtil.getPrimaryContact();
    public static String displayName = "账户";

    /**
     * 创建本地日历
     *
     * @param context
     * @return 创建本地日历的id
     */
    public static long createLocalCalendar(Context context) {
        TimeZone timeZone = TimeZone.getDefault();

        ContentValues cv = new ContentValues();
        cv.put(Calendars.NAME, calendarName);
        cv.put(Calendars.ACCOUNT_NAME, accountName);
        cv.put(Calendars.ACCOUNT_TYPE, accountType);
        cv.put(Calendars.CALENDAR_DISPLAY_NAME, displayName);
        cv.put(Calendars.VISIBLE, 1);
        cv.put(Calendars.CALENDAR_COLOR, Color.BLUE);
        cv.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        cv.put(Calendars.SYNC_EVENTS, 1);
        cv.put(Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        cv.put(Calendars.OWNER_ACCOUNT, accountName);
        cv.put(Calendars.CAN_ORGANIZER_RESPOND, 0);

        // The insert goes through the sync-adapter path with the account name and type as query
        // parameters, because the calendar provider accepts new calendar rows only from a sync
        // adapter for an account; they carry the same account values as cv.
        Uri eventUri = Uri.parse(calendarsUri).buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, accountType)
                .build();

        Uri result = context.getContentResolver().insert(eventUri, cv);
        // A null insert result maps to -1; otherwise the id is the number at the end of the
        // returned row URI, so .../calendars/7 gives 7.
        long id = -1;
        if (result == null) {
            id = -1;
        } else {
            id = ContentUris.parseId(result);
        }
        return id;
    }

    /**
     * 获取日历的id, 没有则创建
     */
    public static int getOrCreateCalendarId(Context context) {
        int id = queryCalendarId(context);
        if (id >= 0) {
            return id;
        }
        // 不存在则创建
        long default_calendar_id = createLocalCalendar(context);
        if (default_calendar_id >= 0) {
            // After a successful create, the id is read back by querying again instead of using
            // the long the insert returned, so it follows the same first-row rule as
            // queryCalendarId.
            return queryCalendarId(context);
        }
        return -1;
    }


    /**
     * 查询日历ID
     */
    public static int queryCalendarId(Context context) {
        // The query has no selection, so it lists every calendar the app can see and uses the id
        // of whichever row comes first, not necessarily the one createLocalCalendar made.
        Cursor cursor = context.getContentResolver().query(Uri.parse(calendarsUri),
                null,
                null,
                null, null);
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        }


        int calendar_id = -1;
        try {
            if (cursor.getCount() > 0) { // 存在仅仅取第一个
                cursor.moveToFirst();
                calendar_id = cursor.getInt(cursor.getColumnIndex(Calendars._ID));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while reading the row yields -1; the finally block still closes the
            // cursor.
            return -1;
        } finally {
            // 关闭cursor
            cursor.close();
        }

        return calendar_id;
    }

    /**
     * 从根据标题删除日历event
     *
     * @param title
     */
    public static void deleteEventsByTitle(Context context, String title) {
        if (context == null) return;
        // 数据库查询
        Cursor cursor = context.getContentResolver().query(Uri.parse(eventsUri),
                null,
                Events.TITLE + "=?", new String[]{title},
                null);
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }

        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String eventTitle = cursor.getString(cursor.getColumnIndex(Events.TITLE));
                    // Each row's title is checked again, and every row is skipped when the
                    // requested title is null or empty.
                    if (!TextUtils.isEmpty(title) && title.equals(eventTitle)) {
                        int eventId = cursor.getInt(cursor
                                .getColumnIndex(Calendars._ID));
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(eventsUri),
                                eventId);
                        // On devices whose brand is exactly samsung, the event's title and
                        // description are first overwritten with timestamped text, so a row that
                        // remains after the delete no longer matches the original title.
                        if (TextUtils.equals("samsung", Build.BRAND)) {
                            ContentValues values = new ContentValues();
                            values.put(Events.TITLE, "已废弃事件" + System.currentTimeMillis()); // 标题
                            values.put(Events.DESCRIPTION, "已废弃事件" + System.currentTimeMillis()); // 描述
                            context.getContentResolver().update(deleteUri, values,
                                    null, null);
                        }
                        int rows = context
                                .getContentResolver()
                                .delete(deleteUri, null,
                                        null);
                        // A result of -1 stops the loop and leaves any remaining matching rows in
                        // place.
                        if (rows == -1) {
                            return;
                        }
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 关闭cursor
            cursor.close();
        }
    }

    public static void addEvent(Context context, String title, String description, long date, int reminderHours) {

        if (context == null) return;
        // 获取日历id, 没有则创建
        int calId = getOrCreateCalendarId(context);

        if (calId < 0) return;
        // 添加日历事件
        Calendar beginTime = Calendar.getInstance();
        beginTime.setTimeInMillis(date);
        // Start and end are both the given epoch milliseconds, so the event has zero length; the
        // Calendar round trip leaves the value unchanged.
        long start = beginTime.getTime().getTime();
        long end = beginTime.getTime().getTime();

        ContentValues cv = new ContentValues();
        cv.put(Events.TITLE, title); // 标题
        cv.put(Events.DESCRIPTION, description); // 描述
        cv.put(Events.CALENDAR_ID, calId); // 事件所属的日历的ID
        cv.put(Events.DTSTART, start); // 事件开始的毫秒数，UTC 时间
        cv.put(Events.DTEND, end); // 事件结束的毫秒数，UTC 时间
        cv.put(Events.HAS_ALARM, 1); // 此事件是否有提醒
        cv.put(Events.EVENT_TIMEZONE, "Asia/Shanghai"); // 使用的时区
        Uri result = context.getContentResolver()
                .insert(Uri.parse(eventsUri), cv);
        // Without an inserted event there is no id for the reminder row, so the method stops here.
        if (result == null) return;
        // 取得插入记录的id
        long eventID = ContentUris.parseId(result);

        // 插入事件提醒表
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, eventID);
        // reminderHours goes into the minutes column unchanged, so passing 30 gives an alert 30
        // minutes before the start.
        values.put(CalendarContract.Reminders.MINUTES, reminderHours);// 提前提醒的分钟数
        values.put(CalendarContract.Reminders.METHOD,
                CalendarContract.Reminders.METHOD_ALERT);
        context.getContentResolver().insert(Uri.parse(remindersUri), values);
    }

    /**
     * 判断日历中是否已经有相同名称的日历事件
     */
    public static boolean hasEventWithTitle(Context context, String title) {
        if (context == null) return false;
        // 数据库查询
        Cursor cursor = context.getContentResolver().query(Uri.parse(eventsUri),
                null,
                Events.TITLE + "=?", new String[]{title},
                null);
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return false;
        }

        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String eventTitle = cursor.getString(cursor.getColumnIndex(Events.TITLE));
                    // Returns true at the first row whose title equals the argument; a null or
                    // empty title never matches a row.
                    if (!TextUtils.isEmpty(title) && title.equals(eventTitle)) {
                        return true;
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 关闭cursor
            cursor.close();
        }
        return false;

    }
}
