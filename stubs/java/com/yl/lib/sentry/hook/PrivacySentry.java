/*
 * Stand-in for PrivacySentry (the library is not served by Maven Central). It hooks no calls; it
 * keeps the privacy state the app drives: visitor mode as the builder configures it at init, until
 * closeVisitorModel, and whether the privacy policy was shown (updatePrivacyShow).
 */
package com.yl.lib.sentry.hook;

import android.app.Application;

public class PrivacySentry {

    public static final class Privacy {
        public static final Privacy INSTANCE = new Privacy();

        private boolean visitorModel;
        private boolean privacyShown;

        private Privacy() {
        }

        public void init(Application application, PrivacySentryBuilder builder) {
            visitorModel = builder.isVisitorModel();
            privacyShown = false;
        }

        public void updatePrivacyShow() {
            privacyShown = true;
        }

        public void closeVisitorModel() {
            visitorModel = false;
        }

        public boolean inVisitorModel() {
            return visitorModel;
        }

        public boolean hasShowPrivacy() {
            return privacyShown;
        }
    }
}
