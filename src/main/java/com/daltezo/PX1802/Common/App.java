/*
 * Application subclass that, at process start, records the device model, OS release and app
 * version name, installs the crash handler, publishes itself as the static instance, reads the
 * display density and sets up the preference store. The crash handler later reads the three string
 * fields from this instance when it writes a log.
 */
package com.daltezo.PX1802.Common;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;

public class App extends Application {
    /**
     * Holds 1.5 until onCreate stores the real display density; scale multiplies by it, so
     * scale(10) gives 20 on a density-2.0 screen.
     */
    private static float density = 1.5f;
    static App instance;
    public String model = "";
    public String osVersion = "";
    public String versionName = "";

    public static float scale(float f) {
        return density * f;
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate() {
        this.model = Build.MODEL;
        this.osVersion = Build.VERSION.RELEASE;
        try {
            // If the package lookup fails, versionName stays the empty string.
            this.versionName = getPackageManager().getPackageInfo("com.daltezo.PX1802", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        CrashHandler.getInstance().init(getApplicationContext());
        instance = this;
        density = getResources().getDisplayMetrics().density;
        AppPreferences.init(PreferenceManager.getDefaultSharedPreferences(this));
        super.onCreate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
