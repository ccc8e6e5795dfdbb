/*
 * Shows today's scratch cards as a vertical list with one loaded reward ad mixed in, and hands a
 * tapped card to the scratch screen. Card state lives in preferences as JSON. onCreate first runs
 * the daily reset, then initData parses that JSON into cardInfoList. updateCardList rebuilds the
 * adapter rows from that list on every resume and whenever an ad finishes loading. A tap marks the
 * card scratched and writes the whole list back, so the next rebuild drops it, and leaving goes
 * through an overridden finish that may show an exit dialog or return to the main screen.
 */
package com.melrilin.punch.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.novel.pig.free.bang.R;
import com.melrilin.punch.app.acts.base.ActExitGuideDialog;
import com.melrilin.punch.app.model.config.CardInfoPolicy;
import com.melrilin.punch.app.view.TimerTextView;
import com.web.ibook.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfig;
import unnamed.AdEvent;
import unnamed.AdEventLogger;
import unnamed.AdManager;
import unnamed.AdRequestFactory;
import unnamed.AppConfigProvider;
import unnamed.DateUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.JsonHelper;
import unnamed.PrefsHelper;
import unnamed.ScratchCardAdapter;
import unnamed.UserState;

/**
 * 刮刮卡列表页
 * */
public class ScratchCardListActivity extends _BaseActivity {

    /**
     * Covers are picked by a card's index in the full list modulo the array length (20), so index
     * 23 gets CARD_COVERS[3]. Scratched cards still count toward the index, so each remaining card
     * keeps the same cover across rebuilds.
     */
    public static final int[] CARD_COVERS = {
            R.drawable.card_cover_1,
            R.drawable.card_cover_2,
            R.drawable.card_cover_3,
            R.drawable.card_cover_4,
            R.drawable.card_cover_5,
            R.drawable.card_cover_6,
            R.drawable.card_cover_7,
            R.drawable.card_cover_8,
            R.drawable.card_cover_9,
            R.drawable.card_cover_10,
            R.drawable.card_cover_11,
            R.drawable.card_cover_12,
            R.drawable.card_cover_13,
            R.drawable.card_cover_14,
            R.drawable.card_cover_15,
            R.drawable.card_cover_16,
            R.drawable.card_cover_17,
            R.drawable.card_cover_18,
            R.drawable.card_cover_19,
            R.drawable.card_cover_20
    };

    /**
     * Handle returned by ButterKnife.bind in onCreate and released in onDestroy; the bound view
     * fields are null after that.
     */
    public Unbinder binding;

    @BindView(R.id.scratch_recycler)
    public RecyclerView scratchRecycler;

    @BindView(R.id.empty_card_tv)
    public TextView tipTv;

    @BindView(R.id.rl_card_refresh_time)
    public RelativeLayout refreshTimeRl;

    @BindView(R.id.latest_refresh_time_tv)
    public TimerTextView refreshTimeTv;

    @BindView(R.id.final_refresh_time_tv)
    public TextView finalRefreshTime;

    @BindView(R.id.back)
    public ImageView back;

    /**
     * Replaced on every call to loadRewardAd; the load callback copies it into pendingAd only on
     * success.
     */
    public AdManager.AdLoader adLoader = null; // 正在加载的列表广告
    /**
     * Once set it is never cleared in this class, so every later updateCardList inserts this same
     * ad row again.
     */
    public AdManager.AdLoader pendingAd = null; // 准备加入到列表里的广告位
    public List<CardInfoPolicy.CardInfoBean> cardInfoList; // 当前所有的刮刮卡列表
    public ScratchCardAdapter adapter;
    /**
     * Static, so it is shared by all instances and outlives this screen; onCreate sets it true
     * when the daily count equals one of the limits checked in hasScratchTimesLeft.
     */
    public static boolean cardsUsedUp;

    /**
     * Set by loadInterstitialAd and cleared on each card tap. onResume therefore shows an
     * interstitial on first display and again after returning from a scratched card, but not on
     * other resumes.
     */
    public boolean adShown = false;
    /**
     * True until the first ad row is inserted; it selects which insertion rule updateCardList
     * applies.
     */
    public boolean firstLoad = true;

    /**
     * 加载插入列表的广告，广告关闭后重新加载
     */
    public final void loadRewardAd() {
        String videoPosId = AdConfig.instance.videoPosId();
        // Each load replaces adLoader; on success it becomes pendingAd and the list is rebuilt so
        // the ad row appears. Closing the ad starts a fresh load, and the old loader stays as
        // pendingAd until the new one succeeds.
        adLoader = AdManager.getInstance().loadAd(this, videoPosId,
                AdRequestFactory.create(this, videoPosId));
        adLoader.setLoadListener(new AdManager.AdLoadListener() {
            @Override
            public void onComplete(boolean success) {
                if (success) {
                    pendingAd = adLoader;
                    // 刷新页面，把广告插入列表
                    updateCardList();
                }
            }
        });
        adLoader.setCloseListener(new AdManager.AdCloseListener() {
            @Override
            public void onClose() {
                loadRewardAd();
            }
        });
    }

    /**
     * 预加载页面广告
     */
    public final void loadBannerAd() {
        String bannerPosId = AdConfig.instance.bannerPosId();
        // Only preloads the banner slot through the event logger; nothing in this class displays
        // it.
        AdEventLogger.preload(bannerPosId, this);
    }

    /**
     * 今日刮刮卡是否还有剩余次数
     *
     */
    public static boolean hasScratchTimesLeft() {
        // Reads the count of cards finished today, which checkDailyReset zeroes on a new day. Only
        // the exact values 20 and 40 count as used up; 19 or 21, for example, return true.
        int finishedTimes = PrefsHelper.getInt("sp_scratch_card_times",0);
        if (finishedTimes == 20 || finishedTimes == 40) {
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_scratch_card_list_layout);
        binding = ButterKnife.bind(this);
        // Must run before initData, which reads sp_scratch_card_info and so needs the day's reset
        // already written.
        checkDailyReset();
        initView();
        initData();

        loadBannerAd();
        loadRewardAd();
        cardsUsedUp = !hasScratchTimesLeft();
        // This calls the overridden finish, so even a disabled feature goes through the exit
        // dialog or the return to the main screen rather than a plain close.
        if (!AppConfigProvider.isScratchCardEnabled()) { finish(); }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        binding.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on each resume is how a card tapped earlier disappears: the tap set isScratch
        // on the item held in the shared cardInfoList.
        updateCardList();
        int finishedTimes = PrefsHelper.getInt("sp_scratch_card_times",0);
        // Same limit check as hasScratchTimesLeft: the tip shows only when the count is exactly 20
        // or 40.
        if (finishedTimes == 20 || finishedTimes == 40) {
            tipTv.setVisibility(View.VISIBLE);
        } else {
            tipTv.setVisibility(View.GONE);
        }
        updateRefreshTime();
        // Skipped for ad-free users; adShown limits it to once per display until a card tap clears
        // it.
        if (!adShown && !UserState.isAdFree()) { loadInterstitialAd(); }
    }

    public final void checkDailyReset() {
        String currentRecordDay = PrefsHelper.getString("sp_scratch_card_date","");
        String today = DateUtil.formatNow(DateUtil.DATE_FORMAT);
        // New day: restore the default card JSON from resources, record today, zero the finished
        // count and clear the evening-refresh flag.
        if (!currentRecordDay.equals(today)) {
            // 如果记录下来的日期和今天的日期不一样，则重置状态
            String jsonData = getString(R.string.card_json);
            PrefsHelper.putString("sp_scratch_card_info", jsonData);
            PrefsHelper.putString("sp_scratch_card_date", today);
            PrefsHelper.putInt("sp_scratch_card_times", 0);
            PrefsHelper.putBoolean("sp_scratch_is_refresh", false);
        } else { // 判断当天的刷新时间
            // Same day: the time string is parsed as a number, so a value like 18.05 (18:05)
            // passes the 18.0 check. The sp_scratch_is_refresh flag limits this second card refill
            // to once per day.
            String today_hour = DateUtil.formatNow(DateUtil.TIME_FORMAT);
            float today_hour_f = Float.parseFloat(today_hour);
            if (today_hour_f >= 18.0F && !PrefsHelper.getBoolean("sp_scratch_is_refresh", false)) {
                String jsonData = getString(R.string.card_json);
                PrefsHelper.putString("sp_scratch_card_info", jsonData);
                PrefsHelper.putBoolean("sp_scratch_is_refresh", true);
            }
        }
    }

    /**
     * 初始化页面
     * */
    public final void initView() {

    }

    public final void initData() {
        // 读取数据，包括所有的卡片状态
        String cardBody = PrefsHelper.getString("sp_scratch_card_info", getString(R.string.card_json));
        CardInfoPolicy cardInfoPolicy = JsonHelper.fromJson(cardBody, CardInfoPolicy.class);
        cardInfoList = cardInfoPolicy.cardInfo;

        // 配置 adapter
        adapter = new ScratchCardAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true); // 平滑滚动的纵向卡片列表
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        scratchRecycler.setLayoutManager(linearLayoutManager);
        scratchRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows can be ads as well as cards; only card rows react to a tap.
                Object obj = adapter.getData().get(position);
                if (obj instanceof ScratchCardAdapter.ScratchCardItem) {
                    ScratchCardAdapter.ScratchCardItem cardItem = (ScratchCardAdapter.ScratchCardItem) obj;
                    CardInfoPolicy.CardInfoBean clickedCard = cardItem.getCardInfo();
                    if (clickedCard == null) { return; }
                    clickedCard.isScratch = true; // 将卡片状态标记为已开奖
                    String cardListJson = JsonHelper.toJson(cardInfoList);
                    // Wrapping the array under a cardInfo key gives the stored string the same
                    // shape that initData parses back into CardInfoPolicy.
                    cardListJson = "{\"cardInfo\":" + cardListJson + "}";
                    PrefsHelper.putString("sp_scratch_card_info", cardListJson);
                    // Lets the next onResume, after the scratch screen closes, show an
                    // interstitial again.
                    adShown = false;
                    ScratchCardActivity.start(ScratchCardListActivity.this, clickedCard);
                    // Records once that the user has used a card; later taps leave the value at 1.
                    if (PrefsHelper.getInt("sp_task_user_card",0) == 0) {
                        PrefsHelper.putInt("sp_task_user_card",1);
                    }
                }
            }
        });
        // Goes through the overridden finish, not a plain close.
        back.setOnClickListener(v -> finish());
    }

    /**
     * 更新刮刮卡状态
     * */
    public final void updateCardList() {
        List<ScratchCardAdapter.ScratchCardItem> scratchCardItemList = new ArrayList<>();
        if (cardInfoList != null && cardInfoList.size() > 0) {
            // Cards with isScratch set are skipped, but i still advances, so covers stay tied to
            // position in the full list.
            for (int i = 0; i < cardInfoList.size(); i++) {
                // 仅展示那些 isScratch 为 false 的卡片
                if (cardInfoList.get(i).isScratch) {
                    continue;
                }
                scratchCardItemList.add(
                        ScratchCardAdapter.ScratchCardItem.ofCard(
                                cardInfoList.get(i),
                                CARD_COVERS[i % CARD_COVERS.length]
                        ));
            }
        }
        // 把已加载的广告插入列表
        if (pendingAd != null) {
            // On the first insertion the ad goes second, or first if there are no cards. On later
            // rebuilds it goes first unless there are at least 18 cards. With 5 cards, the first
            // insertion puts it at index 1 and later ones at index 0; with 20 cards it stays at
            // index 1.
            if (firstLoad) {
                scratchCardItemList.add(scratchCardItemList.size() < 1 ? 0 : 1,ScratchCardAdapter.ScratchCardItem.ofAd(pendingAd));
            } else {
                scratchCardItemList.add(scratchCardItemList.size() < 18 ? 0 : 1,ScratchCardAdapter.ScratchCardItem.ofAd(pendingAd));
            }
            firstLoad = false;
        }
        // Replaces all adapter rows in one step; an empty list leaves the recycler empty.
        adapter.setNewData(scratchCardItemList);
    }

    // ==============================================================================
    // 进入到 MainActivity
    // ==============================================================================

    public boolean finishAllowed = false;

    @Override
    public void finish() {
        // finishAllowed stays false until exitToMain runs. The first finish request always takes
        // the dialog or exit path, and only the call made from exitToMain really closes the
        // screen.
        if (finishAllowed) {
            super.finish();
        } else {
            // If the guide dialog is shown, closing waits for its callback, which then leaves for
            // the main screen.
            boolean isDialogShown = ActExitGuideDialog.showIfNeeded(this, 4, dialog -> {
                dialog.dismiss();
                exitToMain(true);
            });
            // No dialog shown: exit right away without forcing the main screen.
            if (!isDialogShown) {
                exitToMain(false);
            }
        }
    }

    public final void exitToMain(boolean fromDialog) {
        String cls = getIntent().getStringExtra("launch_from");
        // The event carries the name of the screen that launched this one, taken from the
        // launch_from extra.
        EventBus.getDefault().post(new AdEvent(AdEvent.AdEventType.SHOW_AD, cls));
        // Set before either branch, so the finish call below reaches super.finish instead of
        // looping back into the dialog.
        finishAllowed = true;
        // Opens the main screen on its return tab when leaving through the dialog, or when
        // launch_from names the exit guide dialog class. FLAG_ACTIVITY_CLEAR_TOP reuses an
        // existing main screen instance in the task and finishes the activities stacked above it.
        if (fromDialog || TextUtils.equals(cls, ActExitGuideDialog.class.getCanonicalName())) {
            Intent intent = new Intent(ScratchCardListActivity.this, MainActivity.class);
            intent.putExtra("showTab", MainActivity.TabIndex.RETURN_TAB);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            finish();
        }
    }

    public final void loadInterstitialAd() {
        String id = AdConfig.instance.interstitialPosId();
        AdManager.AdShowListener adCallback = new AdManager.AdShowListener() {
        };
        // The callback is empty and adShown is set at once, whether or not an ad actually appears.
        AdManager.getInstance().showAd(this, id, adCallback);
        adShown = true;
    }

    public final void updateRefreshTime() {
        try {
            String now = DateUtil.formatNow(DateUtil.TIME_FORMAT);
            String nowParts[] = now.split("\\.");
            int hour = Integer.parseInt(nowParts[0]);
            int minutes = Integer.parseInt(nowParts[1]);
            // From 18:00 on, the countdown row is hidden and the final-refresh text shown.
            if (hour >= 18) {
                refreshTimeRl.setVisibility(View.GONE);
                finalRefreshTime.setVisibility(View.VISIBLE);
            } else {
                refreshTimeRl.setVisibility(View.VISIBLE);
                // Delay to 18:00 is (17 - hour) hours plus (60 - minutes) minutes. At 14.30 that
                // is 3 h + 30 min = 12,600,000 ms; the countdown hides its row when it ends.
                long refreshTime = Math.abs((long) ((17 - hour) * 60 * 60 * 1000 + (60 - minutes) * 60 * 1000));
                refreshTimeTv.startCountdown(refreshTime, () -> refreshTimeRl.setVisibility(View.GONE), true);

            }
        } catch (Exception e) {
            // Any parse problem, such as a time string without a dot, only hides the countdown
            // row.
            refreshTimeRl.setVisibility(View.GONE);

        }
    }
}
