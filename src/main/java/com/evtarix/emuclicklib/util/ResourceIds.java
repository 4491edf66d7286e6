/*
 * Resolves resource ids by name at runtime instead of through generated constants, searching the
 * packages in resourcePackages in order. Each nested holder fills its static fields through
 * findResourceId when that holder class is first used. resourcePackages and appContext must
 * therefore be set before then. If either is null, the lookup throws, and the holder's
 * initialization fails. Names that are not found leave their field at 0.
 */
package com.evtarix.emuclicklib.util;

import android.content.Context;

import java.util.ArrayList;

public final class ResourceIds {
    /**
     * Order sets priority: the first package that yields a nonzero id wins when several packages
     * define the same name.
     */
    public static ArrayList<String> resourcePackages;
    /**
     * Its Resources object serves every lookup, so it must already be assigned when any holder
     * class loads.
     */
    public static Context appContext;

    /**
     * Each holder resolves all its ids once, at class initialization, and never refreshes them.
     * Changing resourcePackages later does not affect values already stored.
     */
    public static final class LayoutRes{
        public  static int floatClickerMenu = findResourceId("ppx_emu_float_clicker_menu","layout");
        public  static int floatRecorderMenu = findResourceId("ppx_emu_float_recorder_menu","layout");
        public  static int clickTouchSpotLayout = findResourceId("ppx_emu_layout_click_touch_spot","layout");
    }
    public static final class IdRes{
        public  static int idRes1 = findResourceId("","");
        public  static int idRes2 = findResourceId("","");
        public  static int idRes3 = findResourceId("","");
        public  static int idRes4 = findResourceId("","");
        public  static int idRes5 = findResourceId("","");
        /**
         * Uses the same name as startRecord below, with a different type argument.
         */
        public  static int idRes6 = findResourceId("ppx_emu_start_record","");
        public  static int idRes7 = findResourceId("","");
        public  static int idRes8 = findResourceId("","");
        public  static int touchSpotIndexTv = findResourceId("ppx_touch_spot_index_tv","");
        public  static int touchSpotIv = findResourceId("ppx_touch_spot_iv","");
        public  static int viewLine = findResourceId("ppx_view_line","");
        public  static int startRecord = findResourceId("ppx_emu_start_record","id");
        public  static int playRecord = findResourceId("ppx_emu_play_record","id");
        public  static int editPlan = findResourceId("ppx_emu_edit_plan","id");
        public  static int exitPlan = findResourceId("ppx_emu_exit_plan","id");
        public  static int touchSpotMenuLayout = findResourceId("ppx_touch_spot_menu_layout","id");
    }

    /**
     * Static field initializers and static blocks run in textual order. The block's lookup
     * therefore happens after colorRes1 and before colorRes2.
     */
    public static final class ColorRes{
        public  static int colorRes1 = findResourceId("","color");
        // Looked up without keeping the result
        static {
            findResourceId("","color");
        }
        public  static int colorRes2 = findResourceId("","color");
        public  static int colorRes3 = findResourceId("","color");
        public  static int lastTrackColor = findResourceId("ppx_emu_last_track_color","color");
        public  static int normalTrackColor = findResourceId("ppx_emu_normal_track_color","color");
        public  static int activeTrackColor = findResourceId("ppx_emu_active_track_color","color");
    }

    /**
     * An id left at 0 here makes Resources.getString throw NotFoundException when the text is
     * fetched.
     */
    public static final class StringRes{
         public  static int stringRes1 = findResourceId("","string");
         public  static int stringRes2 = findResourceId("","string");
         public  static int stringRes3 = findResourceId("","string");
         public  static int stopRecord = findResourceId("ppx_emu_tv_stop_record","string");
         public  static int pausePlay = findResourceId("ppx_emu_tv_pause_plan","string");
         public  static int startPlay = findResourceId("ppx_emu_tv_start_plan","string");
    }

    /**
     * The static block runs after the seven field lookups above it, because class initialization
     * follows textual order.
     */
    public static final class DrawableRes{
        public  static int clickerMenuPause = findResourceId("ppx_emu_ic_clicker_menu_pause","drawable");
        public  static int recorderMenuStop = findResourceId("ppx_emu_ic_recorder_menu_stop","drawable");
        public  static int clickerMenuStart = findResourceId("ppx_emu_ic_clicker_menu_start","drawable");
        public  static int clickDownTouchSpot = findResourceId("ppx_emu_click_down_touch_spot","drawable");
        public  static int clickTouchSpot = findResourceId("ppx_emu_click_touch_spot","drawable");
        public  static int longClickDownTouchSpot = findResourceId("ppx_emu_long_click_down_touch_spot","drawable");
        public  static int longClickTouchSpot = findResourceId("ppx_emu_long_click_touch_spot","drawable");

        // Looked up without keeping the result
        static {
            findResourceId("","drawable");
            findResourceId("ppx_emu_guide_triangle_black","drawable");
            findResourceId("ppx_emu_ic_clicker_menu_add_point","drawable");
            findResourceId("ppx_emu_ic_clicker_menu_del_point","drawable");
            findResourceId("ppx_emu_ic_clicker_menu_edit_plan","drawable");
            findResourceId("ppx_emu_ic_clicker_menu_exit","drawable");
            findResourceId("ppx_emu_ic_recorder_menu_start","drawable");
        }
    }


    /**
     * Calls Resources.getIdentifier once per package and stops at the first nonzero result. Lookup
     * by name is slower than by id, which is why the holders cache the results.
     */
    public static int findResourceId( String name, String type) {
        int id = 0;
        for (String packageName : resourcePackages) {
            // IdRes passes no type: its names are view ids.
            id = appContext.getResources().getIdentifier(name, type.isEmpty() ? "id" : type, packageName);
            if (id != 0) return id;
        }
        // Reached only when every package returned 0 or the list was empty, so the value is 0.
        return id;
    }
}
