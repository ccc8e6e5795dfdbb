// Stand-in for the AppsFlyer attribution SDK (not served here). No attribution server is called:
// the first start of an install reports an organic install, and an activity opened with a deep link
// reports the link's query parameters as an app-open attribution, on the main looper.
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private AppsFlyerConversionListener listener;
    private Application tracked;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /**
     * This setter and the three below do nothing here, while in AppsFlyer they set the
     * out-of-store channel and whether the OAID, Android ID and IMEI are collected.
     */
    public void setOutOfStore(String channel) {
    }

    public void setCollectOaid(boolean collect) {
    }

    public void setCollectAndroidID(boolean collect) {
    }

    public void setCollectIMEI(boolean collect) {
    }

    /**
     * The dev key is ignored here, whereas AppsFlyer needs it to send events to its servers.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.listener = listener;
        return this;
    }

    public void startTracking(Application application) {
        if (tracked == application) {
            return;
        }
        tracked = application;
        final Handler main = new Handler(Looper.getMainLooper());
        SharedPreferences prefs = application.getSharedPreferences("appsflyer_stub", Context.MODE_PRIVATE);
        if (!prefs.getBoolean("install_reported", false) && listener != null) {
            prefs.edit().putBoolean("install_reported", true).apply();
            final Map<String, Object> data = new HashMap<>();
            data.put("af_status", "Organic");
            main.post(() -> listener.onConversionDataSuccess(data));
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Uri uri = activity.getIntent() == null ? null : activity.getIntent().getData();
                if (uri == null || uri.isOpaque() || listener == null) {
                    return;
                }
                final Map<String, String> data = new HashMap<>();
                for (String name : uri.getQueryParameterNames()) {
                    data.put(name, uri.getQueryParameter(name));
                }
                if (!data.isEmpty()) {
                    main.post(() -> listener.onAppOpenAttribution(data));
                }
            }

            @Override public void onActivityStarted(Activity activity) {
            }

            @Override public void onActivityResumed(Activity activity) {
            }

            @Override public void onActivityPaused(Activity activity) {
            }

            @Override public void onActivityStopped(Activity activity) {
            }

            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
