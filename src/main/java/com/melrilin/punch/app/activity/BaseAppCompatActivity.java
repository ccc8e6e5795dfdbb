/*
 * The base for the app's screens. onCreate lays the content out behind the system bars when a
 * subclass overrides isImmersive to return true. onBackPressed passes the key on only while
 * enableBackPress returns true, so a subclass can block it. One progress dialog is built on first
 * use and reused: showLoading changes its text and shows it, hideLoading closes it, and onDestroy
 * hides it before the screen goes away.
 */
package com.melrilin.punch.app.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's screens: a loading dialog, an optional full-screen (immersive) look and a back key that
 * a screen may turn off.
 */
public class BaseAppCompatActivity extends AppCompatActivity {
    /**
     * Null until the first showLoading, then kept and reused for every later call.
     */
    public ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isImmersive()) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public boolean isImmersive() {
        return false;
    }

    public boolean enableBackPress() {
        return true;
    }

    @Override
    public void onBackPressed() {
        if (enableBackPress()) {
            super.onBackPressed();
        }
    }

    public void showLoading(String text) {
        // Does nothing while the screen is finishing, so no dialog is opened on a closing window.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            // Not cancelable, so back or an outside tap can't close it; only hideLoading or
            // dismissLoading do.
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(text);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
