/*
 * Wires a TaskFragment to the views of an inflated layout and later undoes that wiring. The
 * constructor looks up each view by id in source and stores it in the fragment's single fields or
 * in six arrays of seven views. It attaches a debouncing click listener to nine views, each
 * forwarding to TaskFragment.viewClick, and keeps those nine views in its own fields. unbind then
 * uses those fields to detach the listeners. unbind may run only once, after construction, and it
 * leaves every bound field of the fragment null.
 */
package com.melrilin.punch.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.novel.pig.free.bang.R;
import com.sunfusheng.marqueeview.MarqueeView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the fragment in target until unbind. Target also serves as the already-unbound flag:
 * unbind nulls it and refuses to run again when it is null.
 */
public class TaskFragment_ViewBinding implements Unbinder {
    public TaskFragment target;
    /**
     * Each View field here keeps one clicked view only so unbind can remove its listener. The
     * seven lottie fields hold the same view objects that later go into lottieViewList.
     */
    public View ruleView;
    public View goTixianView;
    public View oneLottieView;
    public View twoLottieView;
    public View threeLottieView;
    public View fourLottieView;
    public View fiveLottieView;
    public View sixLottieView;
    public View sevenLottieView;

    /**
     * The constructor must run on the UI thread. Any id missing from source, or a view of the
     * wrong class, makes the ButterKnife lookup throw IllegalStateException with the quoted
     * description in its message. The whole binding then fails rather than leaving a field null.
     */
    @UiThread
    public TaskFragment_ViewBinding(TaskFragment target, View source) {
        this.target = target;

        // Plain fields are found and cast in one step. The quoted third argument only feeds the
        // error message when the lookup fails.
        target.signInDayCountTv = Utils.findRequiredViewAsType(source, R.id.sign_day_count_tv, "field 'signInDayCountTv'", TextView.class);
        target.tomorrowCoinTv = Utils.findRequiredViewAsType(source, R.id.tomorrow_coin_tv, "field 'tomorrowCoinTv'", TextView.class);
        target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", MarqueeView.class);
        View view;
        // The rule view is both a field and a click target. It is looked up once, cast separately
        // for the field, and kept in ruleView so unbind can reach it.
        view = Utils.findRequiredView(source, R.id.rule, "field 'mRule' and method 'viewClick'");
        target.mRule = Utils.castView(view, R.id.rule, "field 'mRule'", TextView.class);
        ruleView = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous click's
        // handling has been reset, so a quick double tap reaches viewClick once. Every listener
        // here forwards the tapped View itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        target.mCoinTip = Utils.findRequiredViewAsType(source, R.id.coin_tip, "field 'mCoinTip'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
        target.mTimeTip = Utils.findRequiredViewAsType(source, R.id.time_tip, "field 'mTimeTip'", TextView.class);

        // Same pattern as the rule view: one lookup serves the field, the listener and
        // goTixianView.
        view = Utils.findRequiredView(source, R.id.go_tixian, "field 'mGoTixian' and method 'viewClick'");
        target.mGoTixian = Utils.castView(view, R.id.go_tixian, "field 'mGoTixian'", TextView.class);
        goTixianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        target.mMoney1 = Utils.findRequiredViewAsType(source, R.id.money1, "field 'mMoney1'", TextView.class);
        target.mMoney2 = Utils.findRequiredViewAsType(source, R.id.money2, "field 'mMoney2'", TextView.class);

        // The seven lottie views get no single field, only a click listener and a stored
        // reference. The same ids are looked up again below, checked as LottieAnimationView, to
        // fill lottieViewList. Since both lookups use the same id in the same source, they return
        // the same view objects.
        view = Utils.findRequiredView(source, R.id.one_lottie_view, "method 'viewClick'");
        oneLottieView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.two_lottie_view, "method 'viewClick'");
        twoLottieView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.three_lottie_view, "method 'viewClick'");
        threeLottieView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.four_lottie_view, "method 'viewClick'");
        fourLottieView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.five_lottie_view, "method 'viewClick'");
        fiveLottieView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.six_lottie_view, "method 'viewClick'");
        sixLottieView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.seven_lottie_view, "method 'viewClick'");
        sevenLottieView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        // Each array keeps the one-to-seven id order, so index 0 matches across signClList,
        // signCoinList, signTvList, signAwardTvList, signDoubleTvList and lottieViewList. Every
        // element comes from a required lookup that throws instead of returning null, so
        // arrayFilteringNull removes nothing and each array has exactly seven entries.
        target.signClList = Utils.arrayFilteringNull(new ConstraintLayout[]{Utils.findRequiredViewAsType(source, R.id.one_double_sign_cl, "field 'signClList'", ConstraintLayout.class),
                Utils.findRequiredViewAsType(source, R.id.two_double_sign_cl, "field 'signClList'", ConstraintLayout.class), Utils.findRequiredViewAsType(source, R.id.three_double_sign_cl, "field 'signClList'", ConstraintLayout.class),
                Utils.findRequiredViewAsType(source, R.id.four_double_sign_cl, "field 'signClList'", ConstraintLayout.class), Utils.findRequiredViewAsType(source, R.id.five_double_sign_cl, "field 'signClList'", ConstraintLayout.class),
                Utils.findRequiredViewAsType(source, R.id.six_double_sign_cl, "field 'signClList'", ConstraintLayout.class), Utils.findRequiredViewAsType(source, R.id.seven_double_sign_cl, "field 'signClList'", ConstraintLayout.class)});
        target.signCoinList = Utils.arrayFilteringNull(new ImageView[]{Utils.findRequiredViewAsType(source, R.id.one_sign_day_iv, "field 'signCoinList'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.two_sign_day_iv, "field 'signCoinList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.three_sign_day_iv, "field 'signCoinList'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.four_sign_day_iv, "field 'signCoinList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.five_sign_day_iv, "field 'signCoinList'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.six_sign_day_iv, "field 'signCoinList'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.seven_sign_day_iv, "field 'signCoinList'", ImageView.class)});
        target.signTvList = Utils.arrayFilteringNull(new TextView[]{Utils.findRequiredViewAsType(source, R.id.one_sign_day_tv, "field 'signTvList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.two_sign_day_tv, "field 'signTvList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.three_sign_day_tv, "field 'signTvList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.four_sign_day_tv, "field 'signTvList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.five_sign_day_tv, "field 'signTvList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.six_sign_day_tv, "field 'signTvList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.seven_sign_day_tv, "field 'signTvList'", TextView.class)});
        target.signAwardTvList = Utils.arrayFilteringNull(new TextView[]{Utils.findRequiredViewAsType(source, R.id.one_sign_award_tv, "field 'signAwardTvList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.two_sign_award_tv, "field 'signAwardTvList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.three_sign_award_tv, "field 'signAwardTvList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.four_sign_award_tv, "field 'signAwardTvList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.five_sign_award_tv, "field 'signAwardTvList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.six_sign_award_tv, "field 'signAwardTvList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.seven_sign_award_tv, "field 'signAwardTvList'", TextView.class)});
        target.signDoubleTvList = Utils.arrayFilteringNull(new TextView[]{Utils.findRequiredViewAsType(source, R.id.one_double_tv, "field 'signDoubleTvList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.two_double_tv, "field 'signDoubleTvList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.three_double_tv, "field 'signDoubleTvList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.four_double_tv, "field 'signDoubleTvList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.five_double_tv, "field 'signDoubleTvList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.six_double_tv, "field 'signDoubleTvList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.seven_double_tv, "field 'signDoubleTvList'", TextView.class)});
        // If any of the clickable lottie views is not a LottieAnimationView, this second lookup
        // fails with IllegalStateException, even though the click wiring above accepted it as a
        // plain View.
        target.lottieViewList = Utils.arrayFilteringNull(new LottieAnimationView[]{Utils.findRequiredViewAsType(source, R.id.one_lottie_view, "field 'lottieViewList'", LottieAnimationView.class),
                Utils.findRequiredViewAsType(source, R.id.two_lottie_view, "field 'lottieViewList'", LottieAnimationView.class), Utils.findRequiredViewAsType(source, R.id.three_lottie_view, "field 'lottieViewList'", LottieAnimationView.class),
                Utils.findRequiredViewAsType(source, R.id.four_lottie_view, "field 'lottieViewList'", LottieAnimationView.class), Utils.findRequiredViewAsType(source, R.id.five_lottie_view, "field 'lottieViewList'", LottieAnimationView.class),
                Utils.findRequiredViewAsType(source, R.id.six_lottie_view, "field 'lottieViewList'", LottieAnimationView.class), Utils.findRequiredViewAsType(source, R.id.seven_lottie_view, "field 'lottieViewList'", LottieAnimationView.class)});
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a later call fails at the check above, even if this call
        // throws partway through.
        this.target = null;

        // Nulling the fragment's fields releases the views while the fragment object lives on. The
        // fragment must not read these fields after unbind.
        target.signInDayCountTv = null;
        target.tomorrowCoinTv = null;
        target.mTip = null;
        target.mRule = null;
        target.mCoinTip = null;
        target.mProgressBar = null;
        target.mTimeTip = null;
        target.mGoTixian = null;
        target.mMoney1 = null;
        target.mMoney2 = null;
        target.signClList = null;
        target.signCoinList = null;
        target.signTvList = null;
        target.signAwardTvList = null;
        target.signDoubleTvList = null;
        target.lottieViewList = null;

        // Removing each listener drops the reference to target that the anonymous click listener
        // holds.
        ruleView.setOnClickListener(null);
        // Each stored view is nulled right after its listener is removed, so this binding keeps no
        // view reachable either.
        ruleView = null;
        goTixianView.setOnClickListener(null);
        goTixianView = null;
        oneLottieView.setOnClickListener(null);
        oneLottieView = null;
        twoLottieView.setOnClickListener(null);
        twoLottieView = null;
        threeLottieView.setOnClickListener(null);
        threeLottieView = null;
        fourLottieView.setOnClickListener(null);
        fourLottieView = null;
        fiveLottieView.setOnClickListener(null);
        fiveLottieView = null;
        sixLottieView.setOnClickListener(null);
        sixLottieView = null;
        sevenLottieView.setOnClickListener(null);
        sevenLottieView = null;
    }
}
