package com.web.ibook.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.melrilin.punch.app.App;
import com.novel.pig.free.bang.R;
import com.web.ibook.utils.manager.LoginManager;

import unnamed.ConfigPrefs;
import unnamed.PrefsHelper;

/**
 * The launcher. On the first start it asks for the privacy consent that App's SDK start waits for;
 * after that it signs the user in and opens the main screen; on the first run the reading-preference
 * picker comes first and signs in with the choice.
 * Started again when the app comes back to the front, it only steps aside.
 */
public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (ConfigPrefs.getBoolean("sp_is_agree_privacy", false)) {
            next();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.privacy_title)
                    .setMessage(R.string.privacy_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.privacy_agree, (dialog, which) -> {
                        ConfigPrefs.putBoolean("sp_is_agree_privacy", true);
                        App.getInstance().initSdkIfAgreed();
                        next();
                    })
                    .setNegativeButton(R.string.privacy_disagree, (dialog, which) -> finish())
                    .show();
        }
    }

    public void next() {
        if (isTaskRoot() && !PrefsHelper.getBoolean("sp_preference_choice_show", false)) {
            PreferenceChoiceActivity.launch(this, "splash");
        } else if (isTaskRoot()) {
            LoginManager.getInstance().login(null);
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
