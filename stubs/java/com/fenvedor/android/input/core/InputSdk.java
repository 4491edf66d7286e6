package com.fenvedor.android.input.core;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vendor's input engine, which the native library "ytbase" loads and which can't
 * be had. YTInputSdk reaches it by reflection only, with these members. It keeps the web views it
 * was given, the listener, and whether it runs; it injects nothing.
 */
public class InputSdk {

    public interface InputListener {
        String onInputChange(String script);

        void onInputFinish(String form);
    }

    /** Whether the engine runs: set by start, cleared by stop. */
    public static volatile boolean running;
    static final List<WebView> webViews = new ArrayList<>();
    static InputListener listener;

    public static void addInnerWebView(WebView webView) {
        if (webView != null && !webViews.contains(webView)) {
            webViews.add(webView);
        }
    }

    public static void setInputListener(InputListener inputListener) {
        listener = inputListener;
    }

    public static void start() {
        running = true;
    }

    public static void stop() {
        running = false;
    }
}
