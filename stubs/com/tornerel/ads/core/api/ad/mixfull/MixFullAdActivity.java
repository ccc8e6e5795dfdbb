// Stand-in for the TorneRel ad SDK's full-screen ad screen (not served here); the app only names it.
package com.tornerel.ads.core.api.ad.mixfull;

import android.app.Activity;

public class MixFullAdActivity extends Activity {
}
