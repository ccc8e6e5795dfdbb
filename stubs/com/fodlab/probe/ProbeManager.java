// Stand-in for the ProbeManager reporting SDK (not served here): it reports nothing.
package com.fodlab.probe;

import android.content.Context;

public class ProbeManager {
    private static final ProbeManager INSTANCE = new ProbeManager();

    public static ProbeManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void setReportStatus(boolean report) {
    }
}
