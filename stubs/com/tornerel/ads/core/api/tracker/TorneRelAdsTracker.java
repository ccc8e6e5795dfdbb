// Stand-in for the TorneRel ad SDK (not served here): keeps the registered tracker listeners; the
// stand-in ad loader tells them when an ad is shown and clicked.
package com.tornerel.ads.core.api.tracker;

import java.util.ArrayList;
import java.util.List;

public class TorneRelAdsTracker {
    private static final TorneRelAdsTracker INSTANCE = new TorneRelAdsTracker();
    private final List<TrackerListener> listeners = new ArrayList<>();

    public static TorneRelAdsTracker getInstance() {
        return INSTANCE;
    }

    public void registerListener(TrackerListener listener) {
        listeners.add(listener);
    }

    public List<TrackerListener> getListeners() {
        return listeners;
    }
}
