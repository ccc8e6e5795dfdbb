/*
 * Runs a daily prize-wheel event screen, from fetching the event to spinning the wheel and leaving
 * the screen. loadAndLaunch fetches the current event through TurntableHelper, and launchTurntable
 * passes it as the ACT_ENTITY extra that onCreate reads into actEntity. bindActivity checks the
 * time window, then either loads artwork and prize settings or shows a not-started dialog. Once
 * prizes arrive, setupPrizes, setupLuckyUserScroll, setupPrizeGrid and refreshRewardView run in
 * that order. A tap on the spin button goes through onSpinClick's draw-count branches, optional
 * count and cooling dialogs, and then startSpin. Leaving the screen runs through finish, the exit
 * guide dialog and returnToMain.
 */
package com.melrilin.punch.app.acts.turntable.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.novel.pig.free.bang.R;
import com.melrilin.punch.app.activity._BaseActivity;
import com.melrilin.punch.app.acts.base.ActExitGuideDialog;
import com.melrilin.punch.app.acts.turntable.dialog.TurntableActivityRuleDialog;
import com.melrilin.punch.app.acts.turntable.dialog.TurntableCoolingDialog;
import com.melrilin.punch.app.acts.turntable.dialog.TurntableGetLotteryCountDialog;
import com.melrilin.punch.app.acts.turntable.dialog.TurntablePrizeRecordDialog;
import com.melrilin.punch.app.acts.turntable.view.turntable.TurntableCircleLuckyMonkeyPanelView;
import com.web.ibook.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActNotStartDialog;
import unnamed.AdEvent;
import unnamed.AdEventLogger;
import unnamed.Analytics;
import unnamed.Clock;
import unnamed.DateUtil;
import unnamed.ExchangeClickCallback;
import unnamed.LuckyUserAdapter;
import unnamed.LogUtil;
import unnamed.PrefsHelper;
import unnamed.PrizeAdapter;
import unnamed.PrizeInfo;
import unnamed.PrizeItem;
import unnamed.RecordQuery;
import unnamed.SpinResultCallback;
import unnamed.ToastUtils;
import unnamed.TurntableAct;
import unnamed.TurntableHelper;
import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;

public class TurntableActivity extends _BaseActivity {

    /**
     * ButterKnife fills these view fields in onCreate, after setContentView, so they are null
     * before that call.
     */
    @BindView(R.id.summer_title)
    public ImageView summerTitle;
    @BindView(R.id.iv_act_bg)
    public ImageView ivActBg;
    @BindView(R.id.cl_act_exchange)
    public ConstraintLayout clActExchange;
    @BindView(R.id.summer_collect_debris_desc_imageView)
    public ImageView collectTitleIV;
    @BindView(R.id.summer_activity_start_time_textView)
    public TextView startTimeTextView;
    @BindView(R.id.summer_activity_exchange_time_textView)
    public TextView exchangeTimeTextView;
    @BindView(R.id.summer_lottery_chance_textView)
    public TextView summerLotteryChanceTextView;
    @BindView(R.id.CircleLuckyMonkeyPanelView)
    public TurntableCircleLuckyMonkeyPanelView luckyPanelView;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.lucky_user_scroll_RecyclerView)
    public RecyclerView luckyUserScroll;
    @BindView(R.id.v_cover)
    public View vCover;
    @BindView(R.id.nine_wheel_bg)
    public ImageView nineWheelBg;

    /**
     * Pixel distance of one auto-scroll step of the lucky-user list. It stays 0 until the first
     * layout pass measures the list, so scrolls before then move nothing.
     */
    public int scrollStep = 0;
    /**
     * Created in setupPrizeGrid. refreshRewardView reaches it inside a try block.
     */
    public PrizeAdapter prizeAdapter;
    /**
     * Self-rescheduling scroll task, kept so onDestroy can cancel it.
     */
    public Runnable scrollRunnable;
    /**
     * Event read from the ACT_ENTITY extra in onCreate. startSpin, refreshRewardView,
     * showGetCountDialog and onSpinClick stop with a toast while it is null.
     */
    public TurntableAct actEntity = null;
    /**
     * Set by returnToMain so the next finish call skips the exit guide dialog and closes the
     * screen.
     */
    public boolean exitConfirmed = false;
    /**
     * Maps a prizeId to its slot index on the wheel. Built in setupPrizes and read in startSpin.
     */
    public Map<String, Integer> prizeIndexMap;
    /**
     * Static, so it is shared by every instance of this screen. bindActivity and onSpinClick write
     * it.
     */
    public static boolean isSpinDisabled;

    public int getLayoutId() {
        return R.layout.turntable_activity_layout;
    }

    /**
     * 199 names passed to LuckyUserAdapter together with the prize list for the horizontal
     * lucky-user strip.
     */
    public static final String[] luckyUserNames = {"示例用户001", "示例用户002", "示例用户003", "示例用户004", "示例用户005", "示例用户006", "示例用户007", "示例用户008", "示例用户009", "示例用户010",
            "示例用户011", "示例用户012", "示例用户013", "示例用户014", "示例用户015", "示例用户016", "示例用户017", "示例用户018", "示例用户019", "示例用户020",
            "示例用户021", "示例用户022", "示例用户023", "示例用户024", "示例用户025", "示例用户026", "示例用户027", "示例用户028", "示例用户029", "示例用户030",
            "示例用户031", "示例用户032", "示例用户033", "示例用户034", "示例用户035", "示例用户036", "示例用户037", "示例用户038", "示例用户039", "示例用户040",
            "示例用户041", "示例用户042", "示例用户043", "示例用户044", "示例用户045", "示例用户046", "示例用户047", "示例用户048", "示例用户049", "示例用户050",
            "示例用户051", "示例用户052", "示例用户053", "示例用户054", "示例用户055", "示例用户056", "示例用户057", "示例用户058", "示例用户059", "示例用户060",
            "示例用户061", "示例用户062", "示例用户063", "示例用户064", "示例用户065", "示例用户066", "示例用户067", "示例用户068", "示例用户069", "示例用户070",
            "示例用户071", "示例用户072", "示例用户073", "示例用户074", "示例用户075", "示例用户076", "示例用户077", "示例用户078", "示例用户079", "示例用户080",
            "示例用户081", "示例用户082", "示例用户083", "示例用户084", "示例用户085", "示例用户086", "示例用户087", "示例用户088", "示例用户089", "示例用户090",
            "示例用户091", "示例用户092", "示例用户093", "示例用户094", "示例用户095", "示例用户096", "示例用户097", "示例用户098", "示例用户099", "示例用户100",
            "示例用户101", "示例用户102", "示例用户103", "示例用户104", "示例用户105", "示例用户106", "示例用户107", "示例用户108", "示例用户109", "示例用户110",
            "示例用户111", "示例用户112", "示例用户113", "示例用户114", "示例用户115", "示例用户116", "示例用户117", "示例用户118", "示例用户119", "示例用户120",
            "示例用户121", "示例用户122", "示例用户123", "示例用户124", "示例用户125", "示例用户126", "示例用户127", "示例用户128", "示例用户129", "示例用户130",
            "示例用户131", "示例用户132", "示例用户133", "示例用户134", "示例用户135", "示例用户136", "示例用户137", "示例用户138", "示例用户139", "示例用户140",
            "示例用户141", "示例用户142", "示例用户143", "示例用户144", "示例用户145", "示例用户146", "示例用户147", "示例用户148", "示例用户149", "示例用户150",
            "示例用户151", "示例用户152", "示例用户153", "示例用户154", "示例用户155", "示例用户156", "示例用户157", "示例用户158", "示例用户159", "示例用户160",
            "示例用户161", "示例用户162", "示例用户163", "示例用户164", "示例用户165", "示例用户166", "示例用户167", "示例用户168", "示例用户169", "示例用户170",
            "示例用户171", "示例用户172", "示例用户173", "示例用户174", "示例用户175", "示例用户176", "示例用户177", "示例用户178", "示例用户179", "示例用户180",
            "示例用户181", "示例用户182", "示例用户183", "示例用户184", "示例用户185", "示例用户186", "示例用户187", "示例用户188", "示例用户189", "示例用户190",
            "示例用户191", "示例用户192", "示例用户193", "示例用户194", "示例用户195", "示例用户196", "示例用户197", "示例用户198", "示例用户199"};

    /**
     * The loading indicator is shown and hidden only when the caller is a _BaseActivity. A
     * non-empty error is toasted and nothing is launched; otherwise results[0] is taken as the
     * event.
     */
    public static void loadAndLaunch(final Activity activity, final String enter, final String launchFrom) {
        if (activity instanceof _BaseActivity) {
            ((_BaseActivity) activity).showLoading("加载中");
        }
        TurntableHelper.getInstance().getCurrentActivity(activity, (error, results) -> {
            if (activity instanceof _BaseActivity) {
                ((_BaseActivity) activity).hideLoading();
            }
            if (!TextUtils.isEmpty(error)) {
                ToastUtils.showShortToast(error);
                return;
            }
            TurntableAct act = (TurntableAct) results[0];
            launchTurntable(activity, enter, launchFrom, act);
        });

    }

    public static void launchTurntable(Activity activity, String enter, String launchFrom, TurntableAct act) {
        // Posts LOAD_AD tagged with launchFrom before starting the screen; returnToMain later
        // posts SHOW_AD with the same tag.
        EventBus.getDefault().post(new AdEvent(AdEvent.AdEventType.LOAD_AD, launchFrom));
        Map<String, String> params = new HashMap<>();
        params.put("enter", enter);
        Analytics.getInstance().logEventWithParams("lottery_entry", params);
        Intent intent = new Intent(activity, TurntableActivity.class);
        Bundle bundle = new Bundle();
        // The event travels as a Serializable under ACT_ENTITY, the key onCreate reads back.
        bundle.putSerializable("ACT_ENTITY", act);
        intent.putExtras(bundle);
        // The extra is added only when launchFrom is non-empty, so returnToMain may read null
        // here.
        if (!TextUtils.isEmpty(launchFrom)) {
            intent.putExtra("LAUNCH_FROM_NAME", launchFrom);
        }
        activity.startActivity(intent);
    }

    public final List<String> getLuckyUserNames() {
        // Arrays.asList gives a fixed-size list backed by the static array, not a copy.
        return Arrays.asList(luckyUserNames);
    }

    /**
     * Adds 0.5 so a later rounding lands on the nearest pixel. For example, 5 dp at density 3
     * gives 15.5, which Math.round turns into 16.
     */
    public final float dpToPx(Resources res, float dp) {
        final float scale = res.getDisplayMetrics().density;

        return dp * scale + 0.5f;
    }

    public Drawable createRoundedBackground(TurntableAct act, Context context, int cornerDp) {
        // Color.parseColor throws IllegalArgumentException when themeColor is not a parseable
        // color string.
        int color = Color.parseColor(act.themeColor);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // For example, a 20 dp corner at density 2 becomes a radius of 40.5 px.
        drawable.setCornerRadius(dpToPx(context.getResources(), cornerDp));
        drawable.setColor(color);
        return drawable;
    }

    /**
     * 进行抽奖
     */
    public final void startSpin() {
        if (actEntity == null) {
            ToastUtils.showShortToast("参数错误");
            return;
        }
        int availableTimes = TurntableHelper.getInstance().getTodayTimes(actEntity);

        // The count is shown before the draw is made: 12 minus today's used draws, minus one for
        // this draw. Used 4 shows 7, and used 12 or more shows 0.
        availableTimes = 12 - availableTimes;
        if (availableTimes <= 0) {
            availableTimes = 0;
        } else {
            availableTimes--;
        }
        summerLotteryChanceTextView.setText(String.valueOf(availableTimes));

        // Stays visible until the doLottery callback calls hideLoading.
        showLoading("正在加载中...");

        TurntableHelper.getInstance().doLottery(this, actEntity.actId, actEntity.actKey, (error, results) -> {
            hideLoading();

            if (!TextUtils.isEmpty(error)) {
                ToastUtils.showShortToast(error);
                return;
            }

            // On success, results[0] holds the prize that was won.
            PrizeInfo resultData = (PrizeInfo) results[0];
            if (resultData != null) {
                // The slot comes from prizeIndexMap. SpinResultCallback receives the prize and is
                // told when the wheel stops, either by spinTo or directly with -1.
                Integer targetSlot = prizeIndexMap.get(resultData.prizeId);
                SpinResultCallback spinResult = new SpinResultCallback(TurntableActivity.this, resultData);
                // A prize left off the wheel (a "collect" prize) has no slot: it is told without
                // a spin.
                if (targetSlot != null) {
                    luckyPanelView.spinTo(targetSlot, spinResult);
                } else {
                    spinResult.onSpinEnd(-1);
                }
            } else {
                // With no prize returned, the counter is re-read from TurntableHelper instead of
                // keeping the pre-decremented value shown above.
                refreshRewardView();
                ToastUtils.showShortToast(error);
            }
        });

        // The draw time is stored as soon as the request is sent, without waiting for the
        // callback. onSpinClick measures the cooling time from it.
        PrefsHelper.putLong("prePlayNineWheelTime", DateUtil.currentTimeMillis());
    }

    public final void setupPrizes(List<PrizeInfo> prizeList, String currency) {
        // A null or empty list returns early and leaves the wheel and prizeIndexMap as they were.
        if (prizeList == null || prizeList.isEmpty()) {
            return;
        }
        List<PrizeItem> items = new ArrayList<>();
        prizeIndexMap = new HashMap<>();
        for (int i = 0; i < prizeList.size(); i++) {
            PrizeInfo prize = prizeList.get(i);
            // Ids containing collect are left off the wheel. Slot indexes count only the kept
            // prizes, so ids a, collect_x, b map to a→0 and b→1.
            if (!prize.prizeId.contains("collect")) {
                items.add(new PrizeItem(prize.prizeName, prize.iconUrl, currency));
                prizeIndexMap.put(prize.prizeId, items.size() - 1);
            }
        }
        luckyPanelView.setData(items);
    }

    public final void setupLuckyUserScroll(List<PrizeInfo> prizeList) {
        // LuckyUserAdapter is given the full prize list, collect prizes included.
        LuckyUserAdapter adapter = new LuckyUserAdapter(getLuckyUserNames(), prizeList);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        luckyUserScroll.setLayoutManager(layoutManager);
        luckyUserScroll.setAdapter(adapter);
        // The list width is known only after layout. The listener removes itself on its first
        // call, so scrollStep is set once.
        luckyUserScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                luckyUserScroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                scrollStep = luckyUserScroll.getWidth();
            }
        });
        // Scrolls one list width at a time: first after 2.2 s, then every 4 s, by reposting
        // itself. The null check stops the loop once the view is gone.
        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                if (luckyUserScroll == null) {
                    return;
                }
                luckyUserScroll.smoothScrollBy(scrollStep, 0, new AccelerateInterpolator());
                luckyUserScroll.postDelayed(this, 4000);
            }
        };
        luckyUserScroll.postDelayed(scrollRunnable, 2200);
    }

    /**
     * 设置奖品列表布局并加入数据
     */
    public void setupPrizeGrid() {
        // The loading indicator and the cover view vCover are cleared together by the delayed task
        // below, 1 s later.
        showLoading("加载中");
        // The spin button is wired here rather than by @OnClick, so taps do nothing until prize
        // settings have loaded.
        findViewById(R.id.nine_wheel_go).setOnClickListener(this::onSpinClick);
        // Two-column vertical grid of prizes.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        prizeAdapter = new PrizeAdapter(this, actEntity);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // 5 dp on every side of each item, so two neighbours sit 10 dp apart.
                final float offset = dpToPx(getResources(), 5);
                final int offsetInt = Math.round(offset);
                outRect.set(offsetInt, offsetInt, offsetInt, offsetInt);
            }
        });
        recyclerView.setAdapter(prizeAdapter);
        recyclerView.postDelayed(() -> {
            vCover.setVisibility(View.GONE);
            hideLoading();
        }, 1000);
    }

    /**
     * 设置可视内容
     *
     * @param actEntity TurntableAct
     */
    public final void loadActivityContent(TurntableAct actEntity) {
        if (actEntity == null) {
            ToastUtils.showShortToast("参数错误");
            return;
        }
        // Only the wheel background gets a local placeholder and error image; the other three
        // images get neither.
        Glide.with(this).load(actEntity.bgImageUrl).into(ivActBg);
        RequestBuilder<Drawable> imageRequest = Glide.with(this).load(actEntity.wheelBgUrl);
        imageRequest.apply(new RequestOptions().placeholder(R.mipmap.turntable_nine_wheel_bg).error(R.mipmap.turntable_nine_wheel_bg));
        imageRequest.into(nineWheelBg);
        Glide.with(this).load(actEntity.titleImageUrl).into(summerTitle);
        Glide.with(this).load(actEntity.collectTitleUrl).into(collectTitleIV);
        luckyUserScroll.setBackground(createRoundedBackground(actEntity, this, 20));
        // The order inside the callback matters. setupPrizes builds prizeIndexMap before any spin
        // can look it up, and setupPrizeGrid creates prizeAdapter before refreshRewardView calls
        // refresh on it.
        TurntableHelper.getInstance().getPrizeSettings(this, actEntity.actId, actEntity.actKey, (error, results) -> {
            if (!TextUtils.isEmpty(error)) {
                LogUtil.log(error);
                ToastUtils.showShortToast(error);
                return;
            }
            List<PrizeInfo> prizeList = (List<PrizeInfo>) results[0];
            // Stores the prizes on the passed event. From onCreate this is the same object as the
            // actEntity field that PrizeAdapter is built with.
            actEntity.prizes = prizeList;
            LogUtil.log("初始化奖品信息: " + prizeList);

            setupPrizes(prizeList, actEntity.currency);
            setupLuckyUserScroll(prizeList);
            setupPrizeGrid();
            refreshRewardView();

        });
    }

    /**
     * Reports true when the previous call was at most 500 ms ago. Every call updates the time, so
     * taps at 0, 400 and 800 ms reject the second and third. lastClickTime starts at -1, so the
     * first tap passes.
     */
    public boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        boolean isDoubleClick = time - lastClickTime <= 500;
        lastClickTime = time;
        return isDoubleClick;
    }

    /**
     * Static, so the 500 ms window spans every instance of this screen.
     */
    public static long lastClickTime = -1;

    /**
     * 抽奖次数是否到达上限
     *
     * @param actEntity TurntableAct
     * @return Boolean
     */
    public boolean isLotteryUsedUp(TurntableAct actEntity) {
        int usedTimes = TurntableHelper.getInstance().getTodayTimes(actEntity);
        // A count of -1 from getTodayTimes is treated the same as reaching the 12-draw cap.
        return usedTimes == -1 || usedTimes >= 12;
    }

    public void bindActivity(TurntableAct actEntity) {
        if (actEntity == null) {
            LogUtil.log("参数错误");
            return;
        }
        // Only a null start date stops this method. The three other dates are dereferenced without
        // a check.
        Date startTime = DateUtil.parseDate(actEntity.startTime);
        Date endTime = DateUtil.parseDate(actEntity.endTime);
        Date exchangeStartTime = DateUtil.parseDate(actEntity.exchangeStartTime);
        Date exchangeEndTime = DateUtil.parseDate(actEntity.exchangeEndTime);
        if (startTime == null) {
            return;
        }
        long startTimeMill = startTime.getTime();
        long endTimeMill = endTime.getTime();
        long exchangeStartTimeMill = exchangeStartTime.getTime();
        long exchangeEndTimeMill = exchangeEndTime.getTime();

        // The draw period shown runs from startTime to endTime, but access below is gated by
        // startTime to exchangeEndTime.
        String startTimeStr = String.format("抽奖时间：%1$s-%2$s", DateUtil.format(startTimeMill, DateUtil.DATE_FORMAT), DateUtil.format(endTimeMill, DateUtil.DATE_FORMAT));
        startTimeTextView.setText(startTimeStr);

        exchangeTimeTextView.setText(String.format("兑奖时间%1$s", DateUtil.format(exchangeStartTimeMill, DateUtil.DATE_FORMAT)));
        Date nowTime = Clock.now();
        // Both checks are strict, so spinning is disabled exactly at the start instant and at the
        // exchange end instant.
        boolean started = nowTime.after(new Date(startTimeMill));
        boolean beforeExchangeEnd = nowTime.before(new Date(exchangeEndTimeMill));
        boolean between = started && beforeExchangeEnd;
        isSpinDisabled = isLotteryUsedUp(actEntity) || !between;
        long nowTimeStamp = DateUtil.toMillis(nowTime);
        // This check is inclusive at both ends, so content loads during both the draw period and
        // the exchange period.
        if (startTimeMill <= nowTimeStamp && exchangeEndTimeMill >= nowTimeStamp) {
            luckyUserScroll.setVisibility(View.VISIBLE);
            loadPrizeRecord();
            loadActivityContent(actEntity);
            return;
        }
        // Outside the window, only the not-started dialog appears and the lucky-user strip is
        // hidden. Prizes are not loaded and the spin button stays unwired.
        ActNotStartDialog dialog = new ActNotStartDialog(this, actEntity);
        dialog.setTimeText(startTimeStr);
        dialog.show();
        luckyUserScroll.setVisibility(View.INVISIBLE);
    }

    public final void loadPrizeRecord() {
        // Builds a record query from the current event and hands it to AdEventLogger with this
        // screen.
        AdEventLogger.send(RecordQuery.build(actEntity), TurntableActivity.this);
    }

    /**
     * 刷新可视内容
     */
    public final void refreshRewardView() {
        if (actEntity == null) {
            ToastUtils.showShortToast("参数错误");
            return;
        }
        int usedTimes = TurntableHelper.getInstance().getTodayTimes(actEntity);
        // Unlike startSpin, this does not take off one for a pending draw. Used 5 shows 7, and
        // used 12 or more shows 0.
        int leftTimes = 12 - usedTimes;
        if (leftTimes < 0) {
            leftTimes = 0;
        }
        // The try block also covers calls made before setupPrizeGrid has created prizeAdapter;
        // such errors are only logged.
        try {
            summerLotteryChanceTextView.setText(String.valueOf(leftTimes));

            prizeAdapter.refresh();
        } catch (Exception e) {
            Log.d("=turntable=", "(TurntableActivity.refreshRewardView): e=" + e.getLocalizedMessage());
        }
    }

    public final void returnToMain(boolean autoClaim) {
        // May be null when the screen was launched without a launchFrom value. TextUtils.equals
        // below handles null.
        String launchFrom = getIntent().getStringExtra("LAUNCH_FROM_NAME");
        EventBus.getDefault().post(new AdEvent(AdEvent.AdEventType.SHOW_AD, launchFrom));
        boolean isFromExitDialog = TextUtils.equals(launchFrom, ActExitGuideDialog.class.getCanonicalName());
        // Set before any finish call so that finish skips the exit guide dialog.
        exitConfirmed = true;
        // Only a plain exit that did not come from the exit guide dialog closes the screen. A
        // claim, or a launch from that dialog, opens the task tab of MainActivity with CLEAR_TOP
        // instead.
        if (!autoClaim && !isFromExitDialog) {
            finish();
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("showTab", MainActivity.TabIndex.tabTask);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public final void showGetCountDialog(boolean delay) {
        if (actEntity == null) {
            ToastUtils.showShortToast("参数错误");
            return;
        }
        // When the event needs no count grant, the draw starts at once. Otherwise the dialog's
        // onGranted starts it, and closing the dialog does nothing.
        if (!actEntity.needGetCount) {
            startSpin();
            return;
        }
        TurntableGetLotteryCountDialog dialog = new TurntableGetLotteryCountDialog(TurntableActivity.this, actEntity);
        dialog.setListener(new TurntableGetLotteryCountDialog.Listener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onGranted() {
                startSpin();
            }
        });
        // delay comes from onSpinClick, which passes false only when 3 draws have been used.
        dialog.showDialog(delay, TurntableActivity.this);
    }


    /**
     * Branches on today's used draws. 0–2 spin at once, and -1 also takes this branch. 3 shows the
     * count dialog without delay. 6 and 9 check cooling first. 4, 5, 7, 8, 10 and 11 show the
     * count dialog with delay. 12 and 13 stop with a toast.
     */
    public final void onSpinClick(View v) {
        if (isDoubleClick()) {
            return;
        }
        if (actEntity == null) {
            ToastUtils.showShortToast("参数错误");
            return;
        }
        // Set on every accepted tap, before the spinning check below.
        isSpinDisabled = true;
        // A tap while the wheel is still animating is ignored.
        if (luckyPanelView.isSpinning()) {
            return;
        }
        Analytics.getInstance().logEvent("lottery_click");
        // getTodayTimes is compared against fixed values here. 12 matches the cap used in
        // isLotteryUsedUp, and 13 is answered with the not-started toast. 11 means this click
        // makes the twelfth draw.
        int usedTimes = TurntableHelper.getInstance().getTodayTimes(actEntity);
        if (11 == usedTimes) {
            Analytics.getInstance().logEvent("lottery_finish_12_times");
        }
        if (12 == usedTimes) {
            ToastUtils.showShortToast("今日抽奖次数已达上限,您不能再抽奖了");
            return;
        }
        if (13 == usedTimes) {
            ToastUtils.showShortToast("活动还未开启!");
            return;
        }
        if (usedTimes < 3) {
            startSpin();
        } else if (6 == usedTimes || 9 == usedTimes) {
            long preClickTime = PrefsHelper.getLong("prePlayNineWheelTime", 0L);
            // Remaining cooling = coolingTime minus the time since the last draw. With coolingTime
            // 600000 and the last draw 200000 ms ago, 400000 remains and the cooling dialog shows.
            // A remainder of exactly 0 also shows the cooling dialog.
            long coolingTime = actEntity.coolingTime - (DateUtil.currentTimeMillis() - preClickTime);
            if (coolingTime < 0) {
                showGetCountDialog(true);
            } else {
                new TurntableCoolingDialog(TurntableActivity.this, coolingTime, actEntity).showDialog();
            }
        } else {
            if (3 == usedTimes) {
                showGetCountDialog(false);
            } else {
                showGetCountDialog(true);
            }
        }
    }

    public final void bindExchangeEntry(TurntableAct actEntity) {
        // The exchange entry is shown only when another ongoing event exists. An error or an empty
        // list hides it.
        TurntableHelper.getInstance().getOngoingActivities(this, (error, results) -> {

            TurntableAct newAct = null;
            // The do/while(false) lets each failed check break out to the shared visibility update
            // below.
            do {
                if (!TextUtils.isEmpty(error)) {
                    break;
                }
                List<TurntableAct> acts = (List<TurntableAct>) results[0];
                if (acts == null || acts.isEmpty()) {
                    break;
                }
                // 取第一个与当前活动不同的活动作为兑换入口
                for (TurntableAct act : acts) {
                    if (!TextUtils.equals(actEntity.actId, act.actId)) {
                        newAct = act;
                        break;
                    }
                }
            } while (false);
            clActExchange.setVisibility(newAct == null ? View.GONE : View.VISIBLE);
            if (newAct != null) {
                TurntableAct finalNewAct = newAct;
                clActExchange.setOnClickListener((v) -> {
                    showLoading("加载中");
                    // Fetches prize settings for the current event. ExchangeClickCallback receives
                    // the other event it was created with.
                    TurntableHelper.getInstance().getPrizeSettings(TurntableActivity.this, actEntity.actId, actEntity.actKey, new ExchangeClickCallback(TurntableActivity.this, finalNewAct));
                });
            } else {
                clActExchange.setClickable(false);
            }
        });
    }

    @Override
    public void finish() {
        if (exitConfirmed) {
            super.finish();
            return;
        }
        if (ActExitGuideDialog.showIfNeeded(this, 1, new ActExitGuideDialog.OnClaimListener() {
            @Override
            public void onClaim(ActExitGuideDialog dialog) {
                dialog.dismiss();
                returnToMain(true);
            }
        })) {
            return;
        }
        returnToMain(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Views are bound before the extra is read, so a null event only shows a toast and loads
        // nothing.
        actEntity = (TurntableAct) getIntent().getSerializableExtra("ACT_ENTITY");
        if (actEntity == null) {
            ToastUtils.showShortToast("参数错误");
            return;
        }
        // bindActivity handles the time window and content. bindExchangeEntry runs in parallel to
        // look up another event.
        bindActivity(actEntity);
        bindExchangeEntry(actEntity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending scroll task so it does not keep reposting itself after the screen is
        // gone.
        if (scrollRunnable != null && luckyUserScroll != null) {
            luckyUserScroll.removeCallbacks(scrollRunnable);
        }
    }

    @OnClick({R.id.summer_reward, R.id.summer_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.summer_reward:
                // The tap is logged as lottery_my_gift before the prize record dialog opens.
                Analytics.getInstance().logEvent("lottery_my_gift");
                new TurntablePrizeRecordDialog(this, actEntity).showDialog();
                break;
            case R.id.summer_rule:
                new TurntableActivityRuleDialog(this, actEntity).showDialog();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The back icon goes through the overridden finish, so the exit guide flow applies here
        // too.
        finish();
    }
}
