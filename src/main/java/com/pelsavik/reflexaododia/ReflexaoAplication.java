package com.pelsavik.reflexaododia;

import android.app.Application;
import android.provider.Settings;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Keeps the app's single Analytics tracker and the device id that Database mixes into the choice
 * of each day's phrase.
 */
public class ReflexaoAplication extends Application {

    private static ReflexaoAplication instance;

    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return tracker;
    }

    /**
     * A stable, never negative number for this device, derived from Settings.Secure.ANDROID_ID.
     */
    public static int getDeviceID() {
        String androidId = Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? 0 : androidId.hashCode() & Integer.MAX_VALUE;
    }
}
