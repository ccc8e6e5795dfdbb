// Stand-in for noober BackgroundLibrary (not served here): the layouts use plain backgrounds, so there
// is nothing to inject.
package com.noober.background;

import android.app.Activity;

public class BackgroundLibrary {
    public static void inject(Activity activity) {
    }
}
