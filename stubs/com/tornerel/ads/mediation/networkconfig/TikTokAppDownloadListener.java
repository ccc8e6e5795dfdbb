// Stand-in for the TorneRel ad SDK's Pangle settings (not served here): told when an ad's app
// download has finished.
package com.tornerel.ads.mediation.networkconfig;

public class TikTokAppDownloadListener {
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
    }
}
