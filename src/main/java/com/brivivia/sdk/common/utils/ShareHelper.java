/*
 * Turns a JSON share request into a clipboard copy followed by opening the matching chat app, all
 * on the main thread.
 */
package com.brivivia.sdk.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brivivia.sdk.common.entity.ShareInfo;

public class ShareHelper {

    public static void shareInfo(final String json){
        // Posting to the main looper lets callers on any thread invoke this; the work runs later,
        // so the method returns before sharing happens.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    ShareInfo shareInfo = ShareInfo.parseObject(json);
                    String app = shareInfo.getApp();
                    String title = shareInfo.getTitle();
                    String info = shareInfo.getIntro();
                    String img = shareInfo.getImg();
                    String url=shareInfo.getUrl();
                    // With intro "Hi" and url "u", the clipboard gets "Hi\nu"; an empty intro
                    // copies just the url.
                    SdkUtil.copyToClipboard(TextUtils.isEmpty(info)?url:info+"\n"+url);
                    switch (app) {
                        case "wx":
                            SdkUtil.launchWeChat();
                            break;
                        case "wxTimeline":
                            SdkUtil.launchWeChat();
                            break;
                        case "qq":
                            SdkUtil.launchQq();
                            break;
                        case "qqTimeline":
                            SdkUtil.launchQq();
                            break;
                        // Any other app value leaves only the clipboard copy; exceptions from
                        // parsing or launching are swallowed.
                        default:
                    }
                } catch (Exception e) {
                
                }
            }
        });

    }
}
