package welvavik.w3engineers.com.welvavik.BaseAcivity;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import welvavik.w3engineers.com.welvavik.R;

/**
 * The application: holds the one Google Analytics tracker that the screens share.
 */
public class AnalyticsApplication extends Application {
    private Tracker mTracker;

    /**
     * Made on first use and kept for the life of the process.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return mTracker;
    }
}
