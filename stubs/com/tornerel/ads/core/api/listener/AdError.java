// Stand-in for the TorneRel ad SDK (not served here): why an ad failed.
package com.tornerel.ads.core.api.listener;

public class AdError {
    private String message;

    public AdError(String message) {
        this.message = message;
    }

    public static AdError INTERNAL_ERROR() {
        return new AdError("internal error");
    }

    public AdError appendError(String error) {
        message = message + ": " + error;
        return this;
    }

    public String getMessage() {
        return message;
    }

    @Override public String toString() {
        return message;
    }
}
