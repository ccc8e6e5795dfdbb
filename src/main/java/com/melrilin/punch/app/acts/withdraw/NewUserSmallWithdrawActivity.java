/*
 * Runs a lottery page: a wheel of eight slots whose result is picked before it spins, with the
 * number of remaining draws kept in preferences under "new_small_amount_last_times" (default 5).
 * onCreate binds the views, preloads a reward ad, fills the wheel, shows the count and starts a
 * pulse on the start button. A click on the start button shows a dialog, and closing that dialog
 * calls startSpin. startSpin asks pickPrize for a target and spins to it, then either opens a
 * feature dialog or claims coins through drawCoinReward. Each of these paths lowers the stored
 * count through consumeRemainingTimes. finish() is overridden, so leaving the page goes through a
 * retention dialog first.
 */
package com.melrilin.punch.app.acts.withdraw;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.novel.pig.free.bang.R;
import com.melrilin.punch.app.activity.ScratchCardListActivity;
import com.melrilin.punch.app.activity.WithdrawActivity;
import com.melrilin.punch.app.activity._BaseActivity;
import com.melrilin.punch.app.view.dialog.TixianTipDialog;
import com.web.RectNineWheel.RectLuckyMonkeyPanelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import unnamed.AdConfig;
import unnamed.AdEventLogger;
import unnamed.AdManager;
import unnamed.AdRewardLoader;
import unnamed.Analytics;
import unnamed.ApiCallback;
import unnamed.BitmapCache;
import unnamed.DateUtil;
import unnamed.NotificationUtils;
import unnamed.PermissionUtils;
import unnamed.PrefsHelper;
import unnamed.RewardResult;
import unnamed.ToastUtils;
import unnamed.WheelItem;
import unnamed.WithdrawManager;

public class NewUserSmallWithdrawActivity extends _BaseActivity {


	@BindView(R.id.nine_monkey_view)
	public RectLuckyMonkeyPanelView nineMonkeyView;
	@BindView(R.id.nine_monkey_start_view)
	public ImageView nineMonkeyStartView;
	@BindView(R.id.back)
	public ImageView back;
	@BindView(R.id.title)
	public ImageView title;
	@BindView(R.id.nextOpenTime_tv)
	public TextView nextOpenTimeTv;
	@BindView(R.id.LastTimes_tv)
	public TextView LastTimesTv;
	@BindView(R.id.remind_me_layout)
	public LinearLayout remindMeLayout;
	/**
	 * Copy of the stored draw count, shown in LastTimesTv. onStartClicked reads this field, not
	 * preferences, so every place that changes the stored count also writes the new value back
	 * here.
	 */
	public int remainingTimes;
	public AnimatorSet shakeAnimator; // 抖动动画
	/**
	 * Coin amounts read both by setupWheelPrizes for the slot labels and by pickPrize for the
	 * amount claimed.
	 */
	public int[] rewardCoins = {188, 38, 38, 58};
	/**
	 * Shared by the dialog that opens before each spin: the spin starts only when that dialog is
	 * dismissed, however it is closed.
	 */
	public DialogInterface.OnDismissListener dismissListener = dialog -> startSpin();
	/**
	 * Set just before a deliberate exit, so that the overridden finish() closes the page instead
	 * of showing the retention dialog again.
	 */
	public boolean exitConfirmed = false;

	/**
	 * The from value goes only to the analytics event. It is not put on the intent.
	 */
	public static void launch(Context context, String from) {
		HashMap<String, String> map = new HashMap<>();
		map.put("from", from);
		Analytics.getInstance().logEventWithParams("lottery_page", map);
		Intent intent = new Intent(context, NewUserSmallWithdrawActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Preloads the reward ad by its configured id and records the matching ad event. Called once
	 * from onCreate.
	 */
	public final void requestData() {
		AdManager.getInstance().loadAd(this, AdConfig.instance.getRewardAdId());
		AdEventLogger.logEvent(AdConfig.instance.getRewardEventId(), this);
	}

	/**
	 * 晃动动画
	 */
	public final void startShakeAnimation() {
		// Each cycle scales the button 0.9 → 1.0 → 1.05 → 0.9 on both axes and repeats forever.
		// The set's 800 ms duration overrides the duration of each child animator.
		float scale = 0.9f;
		ValueAnimator animatorX = ObjectAnimator.ofFloat(nineMonkeyStartView, "scaleX", scale, 1.0f, 1.05f, scale);
		ValueAnimator animatorY = ObjectAnimator.ofFloat(nineMonkeyStartView, "scaleY", scale, 1.0f, 1.05f, scale);
		animatorX.setRepeatMode(ObjectAnimator.RESTART);
		animatorX.setRepeatCount(ValueAnimator.INFINITE);
		animatorY.setRepeatMode(ObjectAnimator.RESTART);
		animatorY.setRepeatCount(ValueAnimator.INFINITE);
		// Cancelling a running set first keeps repeated calls from leaving two endless animations
		// driving the same view.
		if (shakeAnimator != null && shakeAnimator.isRunning()) {
			shakeAnimator.cancel();
		}
		shakeAnimator = new AnimatorSet();
		shakeAnimator.setDuration(800);
		shakeAnimator.setInterpolator(new LinearInterpolator());
		shakeAnimator.play(animatorX).with(animatorY);
		shakeAnimator.start();
	}


	/**
	 * Builds eight labelled slots in the order the panel receives them. The four coin slots take
	 * their amounts from rewardCoins.
	 */
	public final void setupWheelPrizes() {
		ArrayList<WheelItem> data = new ArrayList<>();
		data.add(new WheelItem(R.drawable.new_small_with_rd, "0.3元现金"));
		data.add(new WheelItem(R.drawable.new_small_with_coin, String.format(Locale.getDefault(),"%d金币", rewardCoins[0])));
		data.add(new WheelItem(R.drawable.new_small_with_box, "赚钱小游戏"));
		data.add(new WheelItem(R.drawable.new_small_with_coin, String.format(Locale.getDefault(),"%d金币", rewardCoins[1])));
		data.add(new WheelItem(R.drawable.new_small_with_read, "阅读赚零花钱"));
		data.add(new WheelItem(R.drawable.new_small_with_coin, String.format(Locale.getDefault(),"%d金币", rewardCoins[2])));
		data.add(new WheelItem(R.drawable.new_small_with_phone, "华为P40手机"));
		data.add(new WheelItem(R.drawable.new_small_with_coin, String.format(Locale.getDefault(),"%d金币", rewardCoins[3])));
		nineMonkeyView.setData(data);
		// 设置转盘抽奖按钮的点击事件
		nineMonkeyStartView.setOnClickListener(this::onStartClicked);
	}

	/**
	 * The reminder entry stays hidden once addRemindEvents has recorded a successful scheduling in
	 * preferences.
	 */
	public final void refreshRemindVisibility() {
		if (PrefsHelper.getBoolean("small_amount_remind_open", false)) {
			remindMeLayout.setVisibility(View.GONE);
		} else {
			remindMeLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Request code 1024 must match the check in onRequestPermissionsResult, which then calls
	 * addRemindEvents.
	 */
	public final void requestCalendarPermission() {
		if (!PermissionUtils.hasPermissions(this)) {
			PermissionUtils.requestPermissions(NewUserSmallWithdrawActivity.this,
					new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, 1024);
		} else {
			addRemindEvents();
		}
	}

	public final void addRemindEvents() {
		// Each reminder time is today's date string joined with a fixed clock time and parsed back
		// into a timestamp, e.g. today + " 09:00:00".
		String date = DateUtil.formatNow(DateUtil.DATE_FORMAT);
		long time1 = DateUtil.parseDateTime(date + " " + "09:00:00", DateUtil.DATE_TIME_FORMAT);
		long time2 = DateUtil.parseDateTime(date + " " + "12:00:00", DateUtil.DATE_TIME_FORMAT);
		long time3 = DateUtil.parseDateTime(date + " " + "19:00:00", DateUtil.DATE_TIME_FORMAT);
		boolean result1 = NotificationUtils.scheduleNotification(this,
				"即将开启:“八戒追书”瓜分1亿活动",
				"现金+大额金币，打开应用参与>>", time1);
		boolean result2 = NotificationUtils.scheduleNotification(this,
				"交易注意：“八戒追书”无门槛提现已开放",
				"建议20分钟内进入并提现", time2);
		// Shown at once, while the other three notifications are scheduled.
		NotificationUtils.showNotification(this,
				"你的账户于8:00成功到账¥2.88...");
		boolean result3 = NotificationUtils.scheduleNotification(this,
				"聚财提醒：今日最后一场瓜分1亿正在进行中~",
				"先到先得，手慢无", time3);
		// One successful scheduling out of three is enough to mark reminders as on. The visibility
		// refresh below runs either way.
		if (result1 || result3 || result2) {
			PrefsHelper.putBoolean("small_amount_remind_open", true);
			ToastUtils.showShortToast("开启提醒成功！");
			Analytics.getInstance().logEvent("lottery_remind");
		}
		refreshRemindVisibility();
	}

	/**
	 * Counts the spin, pauses the button pulse, gets a target from pickPrize and spins to it. The
	 * callback restarts the pulse and handles the slot that was reached.
	 */
	public final void startSpin() {
		// 计数次数
		PrefsHelper.putLong("click_withdraw_wheel",
				PrefsHelper.getLong("click_withdraw_wheel", 0L) + 1L);
		if (shakeAnimator != null) {
			shakeAnimator.cancel();
		}
		Analytics.getInstance().logEvent("lottery_start");
		int[] winRes = pickPrize();
		// Positions 1, 5 and 3 open a dialog and use up a draw at once. Any other position claims
		// winRes[1] coins, and the draw is used up only if that claim succeeds.
		nineMonkeyView.spinTo(winRes[0], resPos -> {
			if (shakeAnimator != null) {
				shakeAnimator.start();
			}
			if (resPos == 1) {
				new withDrawHandKingDialog(this).show();
				remainingTimes = consumeRemainingTimes();
				LastTimesTv.setText(String.valueOf(remainingTimes));
				Analytics.getInstance().logEvent("lottery_cash");
			} else if (resPos == 5) {
				new withDrawPlayDialog(this).show();
				remainingTimes = consumeRemainingTimes();
				LastTimesTv.setText(String.valueOf(remainingTimes));
				Analytics.getInstance().logEvent("lottery_read");
			} else if (resPos == 3) {
				new withDrawBookDialog(this).show();
				remainingTimes = consumeRemainingTimes();
				LastTimesTv.setText(String.valueOf(remainingTimes));
				Analytics.getInstance().logEvent("lottery_game");
			} else {
				// 弹金币Dialog
				drawCoinReward("small_withdraw_reward_coin", winRes[1], "活动获得金币");
			}
			// Marks participation after every finished spin, whatever the outcome.
			PrefsHelper.putBoolean("new_small_amount_is_join", true);
		});

	}


	/**
	 * Ignored while the wheel turns and refused when the shown count is zero or less. Otherwise
	 * the spin waits for the dialog below to close.
	 */
	public final void onStartClicked(View v) {
		if (nineMonkeyView.isSpinning()) {
			return;
		}

		if (remainingTimes <= 0) {
			ToastUtils.showShortToast("本轮抽奖次数已用完~");
			return;
		}
		// 弹窗关闭后开始抽奖
		Dialog dialog = new withDrawCoinUpDialog(this);
		dialog.setOnDismissListener(dismissListener);
		dialog.show();
	}


	/**
	 * On error only the message is toasted and the draw count stays unchanged. On success a draw
	 * is used up and the coin dialog shows the requested amount.
	 */
	public final void drawCoinReward(String source, int coins, String remark) {
		AdRewardLoader.load(this, source, coins, 0, remark, new ApiCallback<RewardResult>() {
			@Override
			public void onError(int code, String msg) {
				ToastUtils.showShortToast(msg);
			}

			@Override
			public void onSuccess(RewardResult result) {
				remainingTimes = consumeRemainingTimes();
				LastTimesTv.setText(String.valueOf(remainingTimes));
				withDrawCoinDialog dialog = new withDrawCoinDialog(NewUserSmallWithdrawActivity.this);
				dialog.setCoins(coins);
				dialog.show();
				Analytics.getInstance().logEvent("lottery_coin");
			}
		});
	}

	@Override
	public void finish() {
		// Leaving is intercepted by a retention dialog unless exitConfirmed is set or
		// today's 5 yuan is withdrawn. Every path that leaves sets exitConfirmed before calling
		// finish() again. Without it, that call would reopen the dialog instead of closing the
		// page.
		if (WithdrawManager.isDailyWithdrawn()) {
			exitConfirmed = true;
		}
		if (exitConfirmed) {
			super.finish();
			return;
		}
		TixianTipDialog tixianTipDialog = new TixianTipDialog(this);
		tixianTipDialog.show();
		tixianTipDialog.setCallback(new TixianTipDialog.Callback() {
			@Override
			public void onQuit(boolean fromTixian) {
				if (fromTixian) {
					Analytics.getInstance().logEventWithValue("daily_cash_activity_page_withdraw_dailog", "quit");
				} else {
					Analytics.getInstance().logEventWithValue("daily_cash_activity_page_earn_coin_dailog", "quit");
				}
				exitConfirmed = true;
				tixianTipDialog.dismiss();
				NewUserSmallWithdrawActivity.this.finish();
			}

			@Override
			public void onWithdraw() {
				// 提现
				Analytics.getInstance().logEventWithValue("daily_cash_activity_page_withdraw_dailog", "withdraw");
				tixianTipDialog.dismiss();
				WithdrawActivity.launch(NewUserSmallWithdrawActivity.this, "NewUserSmallWithdrawActivity", false);
				exitConfirmed = true;
				NewUserSmallWithdrawActivity.this.finish();
			}

			@Override
			public void onContinue() {
				// 获取金币
				Analytics.getInstance().logEventWithValue("daily_cash_activity_page_earn_coin_dailog", "continue");
				// Reads the stored count, not the field. With draws left, the dialog just closes
				// and the page stays open. With none left, it opens the scratch card list and
				// exits.
				int remainingTimes = loadRemainingTimes();
				if (remainingTimes > 0) {
					tixianTipDialog.dismiss();
				} else {
					tixianTipDialog.dismiss();
					Intent intent = new Intent(NewUserSmallWithdrawActivity.this, ScratchCardListActivity.class);
					intent.putExtra("from", "NewUserSmallWithdrawActivity");
					intent.putExtra("launch_from", NewUserSmallWithdrawActivity.class.getCanonicalName());
					NewUserSmallWithdrawActivity.this.startActivity(intent);
					exitConfirmed = true;
					NewUserSmallWithdrawActivity.this.finish();
				}
			}
		});
	}

	public final void initView() {
		// The hour comes from getNextRoundHour(); e.g. 20 gives "下一轮20:00开启 另赠5次".
		String time = String.format(Locale.getDefault(), "下一轮%d:00开启 另赠5次", WithdrawManager.getInstance().getNextRoundHour());
		nextOpenTimeTv.setText(time);
		// The count shown is the stored value, 5 on a first visit.
		remainingTimes = loadRemainingTimes();
		LastTimesTv.setText(String.valueOf(remainingTimes));
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_user_small_withdraw_layout);
		WithdrawManager.getInstance().refreshConfig();
		// The back button routes through the overridden finish(), so it shows the retention
		// dialog.
		findViewById(R.id.back).setOnClickListener(v -> finish());
		// Binding must come before the setup calls below, which all use bound view fields.
		ButterKnife.bind(this);
		requestData();
		setupWheelPrizes();
		initView();
		refreshRemindVisibility();
		startShakeAnimation();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the endless pulse so it stops driving the view after destruction.
		if (shakeAnimator != null) {
			shakeAnimator.cancel();
			shakeAnimator = null;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first grant result is checked. Any other outcome shows the toast saying
		// reminders could not be turned on.
		if (requestCode == 1024 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			addRemindEvents();
		} else {
			ToastUtils.showShortToast("提醒开启失败，请打开日历权限");
		}
	}

	/**
	 * Stored 1 writes 0 and returns 0. Stored 0 returns 0 and writes nothing, so the count never
	 * goes below zero.
	 */
	public int consumeRemainingTimes() {
		int times = loadRemainingTimes();
		times--;
		if (times < 0) {
			return 0;
		}
		PrefsHelper.putInt("new_small_amount_last_times", times);
		return times;
	}

	/**
	 * 获取本次抽奖结果
	 *
	 * @return {中奖位置, 金币数}，1、3、5 弹出对应弹窗，其他位置奖励金币
	 */
	public int[] pickPrize() {
		int times = loadRemainingTimes();
		// The choice depends only on the stored count: a count of 4 always gives position 1,
		// paired with rewardCoins[0].
		if (times == 4) {
			return new int[]{1, rewardCoins[0]};
		} else {
			Random random = new Random();
			int[] prize = new int[2];
			// Counts of 1 or less pick position 5 or 3 with no coins. Other counts pick position
			// 6, 4 or 0 with their coin amounts. Each option within a branch has an equal chance.
			if (times <= 1) {
				int[][] fifth = {{5, 0}, {3, 0}};
				prize = fifth[random.nextInt(fifth.length)];
			} else {
				int[][] reward = {{6, rewardCoins[2]}, {4, rewardCoins[1]}, {0, rewardCoins[3]}};
				prize = reward[random.nextInt(reward.length)];
			}
			return prize;
		}
	}

	/**
	 * Stored count of remaining draws, or 5 when nothing has been saved yet.
	 */
	public int loadRemainingTimes() {
		return PrefsHelper.getInt("new_small_amount_last_times", 5);
	}

	/**
	 * Reached through the click listeners that the binding class wires for these three ids.
	 */
	@OnClick({R.id.remind_me_layout, R.id.rule_tv, R.id.share_tv})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.remind_me_layout:
				requestCalendarPermission();
				break;
			case R.id.rule_tv:
				new withDrawRuleDialog(this).show();
				Analytics.getInstance().logEvent("lottery_look_rule");
				break;
			case R.id.share_tv:
				// Sharing here only caches the decoded image under a fixed key and logs the event.
				BitmapCache.put("share_image_for_withdraw",
						BitmapFactory.decodeResource(getResources(), R.drawable.share_small_ic));
				Analytics.getInstance().logEvent("lottery_share");
				break;
		}
	}

}
