/*
 * Hosts one fragment per tab in main_container, with a tab bar built from TABS. onCreate adds a
 * button for each tab that createTab can build, then shows the tab named in the showTab extra,
 * falling back to the task tab. showTab reuses the fragment found under the tab's tag, swaps it in
 * with commitNow and marks the matching button selected. While the screen exists, it listens on
 * EventBus for ad events and loads or shows an interstitial.
 */
package com.web.ibook.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrilin.punch.app.activity.BaseAppCompatActivity;
import androidx.fragment.app.Fragment;

import com.novel.pig.free.bang.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdConfig;
import unnamed.AdEvent;
import unnamed.AdManager;
import unnamed.ApkInstallHelper;

/**
 * The main screen: one tab per hosted fragment, picked with the "showTab" extra.
 */
public class MainActivity extends BaseAppCompatActivity {
    public static class TabIndex {
        public static final int tabBookCity = 0;
        public static final int tabTask = 1;
        public static final int tabMine = 2;
        /** Where a mini game returns to: the task tab it was opened from. */
        public static final int RETURN_TAB = tabTask;
    }

    /**
     * Only these tabs get bar buttons; tabBookCity is left out, and createTab has no fragment for
     * it.
     */
    public static final int[] TABS = {TabIndex.tabTask, TabIndex.tabMine};
    public int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LinearLayout bar = findViewById(R.id.main_tab_bar);
        for (final int index : TABS) {
            // Calls createTab only to skip tabs this build lacks; the fragment it creates is
            // thrown away.
            if (createTab(index) == null) {
                continue;
            }
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.main_tab_item, bar, false);
            tab.setText(tabTitle(index));
            // The tag holds the boxed index, so showTab can find the selected button by comparing
            // tags.
            tab.setTag(index);
            tab.setOnClickListener(v -> showTab(index));
            bar.addView(tab);
        }
        // When the extra is missing, this defaults to the task tab; an index that createTab
        // rejects leaves currentTab at -1, which the check below catches.
        showTab(getIntent().getIntExtra("showTab", TabIndex.tabTask));
        if (currentTab == -1) {
            showTab(TabIndex.tabTask);
        }
        ApkInstallHelper.tryShowInstallDialog(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A mini game opened (load the interstitial shown on return) or was left (show it if ready).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdEvent(AdEvent event) {
        String unitId = AdConfig.instance.getInterstitialAdId();
        // LOAD_AD prepares the interstitial; any other event type tries to show it.
        if (event.type == AdEvent.AdEventType.LOAD_AD) {
            AdManager.getInstance().loadAd(this, unitId);
        } else {
            AdManager.getInstance().showAd(this, unitId, new AdManager.AdShowListener());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Without the extra, this passes currentTab, which showTab ignores because that tab is
        // already shown.
        showTab(intent.getIntExtra("showTab", currentTab));
    }

    /**
     * The fragment of a tab, or null when this build has no such tab.
     */
    public Fragment createTab(int index) {
        switch (index) {
            case TabIndex.tabTask:
                return new com.melrilin.punch.app.fragment.TaskFragment();
            case TabIndex.tabMine:
                return new com.melrilin.punch.app.fragment.MineFragment();
            default:
                return null;
        }
    }

    public String tabTitle(int index) {
        return getString(index == TabIndex.tabMine ? R.string.tab_mine : R.string.tab_task);
    }

    /**
     * Shows a tab; a tab this build does not have leaves the current one (onCreate then shows the task tab).
     */
    public void showTab(int index) {
        if (index == currentTab) {
            return;
        }
        String tag = "tab" + index;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = createTab(index);
            if (fragment == null) {
                return;
            }
        }
        // commitNow applies the replace right away, so it is finished before currentTab and the
        // buttons change.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment, tag).commitNow();
        currentTab = index;
        LinearLayout bar = findViewById(R.id.main_tab_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View tab = bar.getChildAt(i);
            // Compares the boxed index with each tag; a button without a tag is never selected.
            tab.setSelected(Integer.valueOf(index).equals(tab.getTag()));
        }
    }
}
