/*
 * Runs a daily idiom-guessing screen: it builds a puzzle from IdiomRepository, or a built-in one,
 * takes the player's pick through GuessIdiomView's listener, and sends each pick through a chain
 * of callback steps. Those steps check remaining plays, ask the server to grant coins for a
 * correct answer, update the correct-answer streak and show result dialogs. Daily state lives in
 * PrefsHelper keys (remaining plays, saved streak values, last reset time, a per-day cycle number
 * and the cycles played today), and resetDailyIfNeeded restores it when AppConfigProvider says a
 * reset is due. Leaving goes through an overridden finish() that shows withdraw or exit-guide
 * dialogs until exitAllowed is set.
 */
package com.melrilin.punch.app.acts.idioms;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.novel.pig.free.bang.R;
import com.melrilin.punch.app.activity.WithdrawActivity;
import com.melrilin.punch.app.activity._BaseActivity;
import com.melrilin.punch.app.acts.base.ActExitGuideDialog;
import com.melrilin.punch.app.view.dialog.AwardCoinDarkDialog;
import com.melrilin.punch.app.view.dialog.TixianTipDialog;
import com.web.ibook.ui.activity.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.AdConfig;
import unnamed.AdEvent;
import unnamed.AdEventLogger;
import unnamed.AdManager;
import unnamed.AdRequestFactory;
import unnamed.AdRewardLoader;
import unnamed.AdSlotConfig;
import unnamed.Analytics;
import unnamed.AppConfigProvider;
import unnamed.CallbackChain;
import unnamed.Clock;
import unnamed.LogUtil;
import unnamed.DelayedTaskRunner;
import unnamed.DoubleRewardResult;
import org.greenrobot.eventbus.EventBus;
import unnamed.IdiomRepository;
import unnamed.LuckyBoxConfig;
import unnamed.PrefsHelper;
import unnamed.RandomUtils;
import unnamed.ApiCallback;
import unnamed.RetryAnswerCallback;
import unnamed.RewardResult;
import unnamed.RuleDialog;
import unnamed.ToastUtils;
import unnamed.WithdrawManager;

public class GuessIdiomActivity extends _BaseActivity {
   /**
    * Static, so the 500 ms fast-click window in isFastClick is shared by every instance of this
    * screen.
    */
   public static long lastClickTime = -1L;

   @BindView(R.id.bottom_ad_container)
   public RelativeLayout bottomAdContainer;
   @BindView(R.id.guessIdiomView)
   public GuessIdiomView guessIdiomView;
   @BindView(R.id.tv_continue_correct_times)
   public TextView tvContinueCorrectTimes;
   @BindView(R.id.tv_leave_1)
   public TextView tvLeave1;
   @BindView(R.id.tv_leave_2)
   public TextView tvLeave2;
   @BindView(R.id.tv_refresh_time)
   public TextView tvRefreshTime;
   /**
    * Set by the wrong-answer dialog step of submitAnswer and read and cleared by the last step,
    * which then keeps the current puzzle instead of loading a new one.
    */
   public boolean answerWrong = false;
   /**
    * Key from the server's consume response for the latest correct answer; the coin-double button
    * needs it non-empty and clears it after a successful double, so the same answer cannot be
    * doubled twice.
    */
   public String consumeKey = "";
   /**
    * When false, finish() shows exit dialogs instead of closing; leavePage and the dialog
    * callbacks set it before they really close the screen.
    */
   public boolean exitAllowed = false;
   public static boolean noTimesLeft;

   /**
    * Skips the redraw when the activity is finishing or the view is not bound; callers pass an
    * empty string after a failure or a wrong answer.
    */
   public final void updateCurGame(String answer) {
      if (!isFinishing()) {
         if (guessIdiomView != null) {
            guessIdiomView.showCurGame(answer);
            return;
         }
      }
      Log.e("=devlog=", "(GuessIdiomActivity.updateCurGame): do not refresh, if activity is finished");
   }

   /**
    * The repository's key character, the idioms that contain it and the fill characters must all
    * be usable, or the built-in puzzle is used instead.
    */
   public final void loadPuzzle() {
      String key = IdiomRepository.getInstance().pickKey(this);
      List<String> candidates = IdiomRepository.getInstance().queryCandidates(this, key);
      List<String> fillChars = IdiomRepository.getInstance().queryFillChars(key, this);
      // Needs a non-empty key, at least 2 candidate idioms and at least 8 fill characters; any
      // shortfall replaces all three values together so they stay consistent.
      if (TextUtils.isEmpty(key) || candidates == null || candidates.size() < 2 || fillChars == null || fillChars.size() < 8) {
         // built-in puzzle when no data is available
         candidates = new ArrayList<>();
         candidates.add("老铁打卡");
         candidates.add("一网打尽");
         key = "打";
         fillChars = new ArrayList<>();
         fillChars.add("心");
         fillChars.add("来");
         fillChars.add("美");
         fillChars.add("明");
         fillChars.add("语");
         fillChars.add("绝");
         fillChars.add("黄");
         // Seven decoys plus the key inserted at a random index from 0 to 6 gives the eight fill
         // characters the check above requires.
         fillChars.add(new Random().nextInt(7), "打");
      }

      this.guessIdiomView.setGameData(candidates, fillChars, key);
   }

   @OnClick(2131364261)
   public void onViewClicked(View view) {
      // The handler receives clicks for the bound view and acts only when the id is the rule text
      // view.
      if (view.getId() == R.id.tv_rule) {
         String rules = "1）每人每天可多次参加答题活动，每次答题正确，都有金币奖励。连续答对3题，可获得额外奖励。\n2）每位用户必须严格遵守活动规定，若发现作弊行为，则扣除奖励。\n3）本活动为概率中奖，参与活动即有机会活动金币，已经抽奖次数，次日清零重新计算。\n4）用户对本平台任何活动规则存在疑问，可随时咨询平台客服。";
         (new RuleDialog(this, rules)).show();
      }

   }

   @Override
   public boolean isImmersive() {
      return true;
   }

   /**
    * The LOAD_AD event is posted before the activity starts. The launch source is stored only when
    * non-empty, and leavePage and finish() read it to decide where the player goes when the screen
    * closes.
    */
   public static final void launch(Context context, String from, String launchFrom) {
      EventBus.getDefault().post(new AdEvent(AdEvent.AdEventType.LOAD_AD, launchFrom));
      HashMap<String, String> params = new HashMap<>();
      params.put("from", from);
      Analytics.getInstance().logEvent("idiom_entry", params);
      Intent intent = new Intent(context, GuessIdiomActivity.class);
      if (!TextUtils.isEmpty(launchFrom)) {
         intent.putExtra("LAUNCH_FROM_NAME", launchFrom);
      }

      context.startActivity(intent);
   }

   /**
    * Stores one less than the given count, clamped at 0, so the stored remaining plays never go
    * negative.
    */
   public final void decreaseLeaveTimes(int leaveTimes) {
      int newLeaveTimes = leaveTimes - 1;
      PrefsHelper.putInt("sp_game_leave_times", newLeaveTimes < 0 ? 0 : newLeaveTimes);
   }

   /**
    * With no stored value, the full daily count from AppConfigProvider is returned, so a player
    * with no saved state starts with every play left.
    */
   public static int readLeaveTimes() {
      return PrefsHelper.getInt("sp_game_leave_times", AppConfigProvider.getDailyTimes());
   }

   public static boolean hasNoTimesLeft() {
      return readLeaveTimes() <= 0;
   }

   /**
    * Stored value has the form "<millis>=<cycle>,<cycle>,...". When the saved time is on a
    * different day, the list is emptied and the time moves to now, giving "<now>=".
    */
   public final void resetRecordsIfNeeded() {
      String records = PrefsHelper.getString("sp_idiom_play_records", "");
      if (!TextUtils.isEmpty(records)) {
         String[] parts = records.split("=");
         if (parts.length == 2) {
            Date savedDate = new Date(Long.parseLong(parts[0]));
            Date now = Clock.now();
            if (!Clock.isSameDay(now, savedDate)) {
               PrefsHelper.putString("sp_idiom_play_records", now.getTime() + "=");
            }
         }
      }

   }

   /**
    * Adds the cycle number to today's list only once. The saved time is rewritten to now on every
    * write. Example: list "1" and cycleNum 2 gives "<now>=1,2"; calling it again with 2 returns
    * early without writing.
    */
   public final void recordPlay(int cycleNum) {
      String[] records = this.getPlayRecords();
      StringBuilder builder = new StringBuilder();

      for (String record : records) {
         if (TextUtils.equals("" + cycleNum, record)) {
            return;
         }

         builder.append(record);
         builder.append(",");
      }

      builder.append("" + cycleNum);
      PrefsHelper.putString("sp_idiom_play_records", Clock.now().getTime() + "=" + builder.toString());
   }

   /**
    * Runs the day check first so an old day's list is never returned; an empty value or an empty
    * part after "=" gives an empty array.
    */
   public final String[] getPlayRecords() {
      this.resetRecordsIfNeeded();
      String records = PrefsHelper.getString("sp_idiom_play_records", "");
      if (!TextUtils.isEmpty(records)) {
         String[] parts = records.split("=");
         if (parts.length == 2 && !TextUtils.isEmpty(parts[1])) {
            return parts[1].split(",");
         }
      }

      return new String[0];
   }

   /**
    * Called after the server has accepted a correct answer. Order matters here: the daily reset
    * runs before the decrement so a new day starts from the full count, and tracking uses the
    * played count after the decrement.
    */
   public final void updateTimes() {
      this.resetDailyIfNeeded();
      this.decreaseLeaveTimes(readLeaveTimes());
      this.trackRoundProgress(this.countTodayPlayed());
      int leaveTimes = readLeaveTimes();
      Log.d("=devlog=", "(GuessIdiomActivity.updateTimes): leaveTimes=" + leaveTimes);
      if (tvLeave1 != null && this.tvLeave2 != null) {
         // Remaining plays are shown as two digits: 27 shows "2" and "7".
         tvLeave1.setText("" + leaveTimes / 10);
         this.tvLeave2.setText("" + leaveTimes % 10);
         this.refreshRefreshTime();
      }

   }

   /**
    * Plays used today are the daily allowance minus what remains, clamped at 0; with 30 daily and
    * 27 left this gives 3.
    */
   public final int countTodayPlayed() {
      int played = AppConfigProvider.getDailyTimes() - PrefsHelper.getInt("sp_game_leave_times", AppConfigProvider.getDailyTimes());
      return played < 0 ? 0 : played;
   }

   /**
    * Returns the first four options for the current puzzle key, or null when the repository has
    * fewer than four; the result is used to build the banner ad request.
    */
   public final String[] getOptions() {
      List<String> options = IdiomRepository.getInstance().queryOptions(this.guessIdiomView.getCurCorrectKey(), this);
      if (options != null && options.size() >= 4) {
         String[] result = new String[4];

         for (int index = 0; index < 4; ++index) {
            result[index] = options.get(index);
         }

         return result;
      } else {
         return null;
      }
   }

   /**
    * Stored value has the form "<millis>,<cycle>". With the default ",0" the split gives an empty
    * time part, parseLong throws, and the exception is only logged, so nothing changes. On a new
    * day the value becomes "<now>,0".
    */
   public final void resetCycleIfNeeded() {
      String[] parts = PrefsHelper.getString("sp_idiom_cur_cycle_num", ",0").split(",");
      if (parts.length == 2) {
         try {
            Date savedDate = new Date(Long.parseLong(parts[0]));
            Date now = Clock.now();
            if (!Clock.isSameDay(now, savedDate)) {
               PrefsHelper.putString("sp_idiom_cur_cycle_num", now.getTime() + ",0");
            }
         } catch (NumberFormatException e) {
            LogUtil.log(e.getLocalizedMessage());
         }
      }

   }

   /**
    * Returns 1 when nothing is stored (the split of "" has one part) or when the count part is not
    * a number.
    */
   public final int getCycleNum() {
      this.resetCycleIfNeeded();
      String[] parts = PrefsHelper.getString("sp_idiom_cur_cycle_num", "").split(",");
      if (parts.length == 2) {
         try {
            return Integer.parseInt(parts[1]);
         } catch (NumberFormatException e) {
            LogUtil.log(e.getLocalizedMessage());
            return 1;
         }
      } else {
         return 1;
      }
   }

   /**
    * Runs the day check first, so the first advance on a new day goes from 0 to 1. It also works
    * from the default ",0", which writes "<now>,1".
    */
   public final void advanceCycle() {
      this.resetCycleIfNeeded();
      String[] parts = PrefsHelper.getString("sp_idiom_cur_cycle_num", ",0").split(",");
      if (parts.length == 2) {
         try {
            int cycleNum = Integer.parseInt(parts[1]) + 1;
            PrefsHelper.putString("sp_idiom_cur_cycle_num", Clock.now().getTime() + "," + cycleNum);
         } catch (NumberFormatException e) {
            LogUtil.log(e.getLocalizedMessage());
         }
      }

   }

   /**
    * Records the current cycle as played, then logs analytics. In cycle 1 it logs at 5, 10, 15 and
    * 20 plays, and logs an extra event at 20. In cycle 2 it logs a return event once at least two
    * cycles are in today's list.
    */
   public final void trackRoundProgress(int playedTimes) {
      int cycleNum = this.getCycleNum();
      this.recordPlay(cycleNum);
      if (cycleNum == 1) {
         if (playedTimes == 5 || playedTimes == 10 || playedTimes == 15 || playedTimes == 20) {
            HashMap<String, String> params = new HashMap<>();
            params.put("from", "" + playedTimes);
            LogUtil.log("第一轮答题次数分级" + playedTimes);
            Analytics.getInstance().logEvent("idiom_times_first", params);
         }

         if (playedTimes == 20) {
            Analytics.getInstance().logEvent("idiom_times_first_20");
         }
      } else if (cycleNum == 2 && this.getPlayRecords().length >= 2) {
         LogUtil.log("第一轮参与答题第二次还来的用户");
         Analytics.getInstance().logEvent("idiom_come_again");
      }

   }

   /**
    * Requires the views to be bound already. The daily reset and the digit display run before the
    * streak count so it reads today's values. The listener is attached before the first puzzle
    * loads.
    */
   public final void initView() {
      this.refreshLeaveViews();
      int continueTimes = this.countContinueCorrect(readLeaveTimes());
      this.tvContinueCorrectTimes.setText("连续答对：" + continueTimes + "题");
      this.guessIdiomView.setListener((selected, answer) -> {
         // Fast taps are dropped before any counting, so a double tap cannot submit one pick
         // twice.
         if (isFastClick()) {
            Log.d("=devlog=", "(GuessIdiomActivity.initView): isFastClick, ignore");
            return;
         }
         int curTimes = countTodayPlayed();
         int preShowRvTimes = PrefsHelper.getInt("guess_idiom_preshowrv_times", 0);
         // Defaults: the last video was shown at play 0 and one is due after 5 plays.
         int showRvTimes = PrefsHelper.getInt("guess_idiom_needshowrv_times", 5);
         LogUtil.log("curTimes=" + curTimes + " preShowRvTimes=" + preShowRvTimes + " showRvTimes=" + showRvTimes);
         // every few answers a reward video is shown before the answer is submitted
         if (showRvTimes <= curTimes - preShowRvTimes && AdEventLogger.showRewardIfReady(AdSlotConfig.getDoubleSlot(), this, new RetryAnswerCallback(this, selected, answer))) {
            PrefsHelper.putInt("guess_idiom_preshowrv_times", curTimes);
            PrefsHelper.putInt("guess_idiom_needshowrv_times", RandomUtils.randomFromArray(4, 5));
            return;
         }
         submitAnswer(selected, answer);
      });
      this.loadPuzzle();
   }

   /**
    * The last click time is updated even when a click is rejected, so taps every 400 ms keep being
    * rejected.
    */
   public boolean isFastClick() {
      long now = System.currentTimeMillis();
      boolean fastClick = now - lastClickTime <= 500L;
      lastClickTime = now;
      return fastClick;
   }

   /**
    * Builds a chain of steps. Each step continues by calling next.proceed with the values the
    * following step reads as args; a step that does not call it ends processing. The values passed
    * along are first coins, then coins and remaining plays, then coins and streak.
    */
   public final void submitAnswer(final String selected, final String answer) {
      this.updateCurGame(selected);
      this.showLoading("加载中");
      Map<String, String> params = new HashMap<>();
      if (TextUtils.equals(selected, answer)) {
         params.put("from", "答题成功");
      } else {
         params.put("from", "答题失败");
      }

      Analytics.getInstance().logEvent("idiom_answer_participate", params);
      // Sets the static flag to true on every submission, whatever the count of plays left.
      noTimesLeft = true;
      CallbackChain chain = CallbackChain.create();
      chain.append(new CallbackChain() {
         @Override
         public void proceed(Object... args) {
            // Stops the chain when no plays are left: the puzzle is reset, loading is hidden and
            // the out-of-plays dialog is shown instead of continuing.
            if (GuessIdiomActivity.getLeftTimes() <= 0) {
               GuessIdiomActivity.this.updateCurGame("");
               GuessIdiomActivity.this.dismissLoading();
               GuessIdiomActivity.this.showNoTimesDialog("很抱歉,您今天的游戏机会已全部用完,\n请明天再来~");
            } else {
               this.next.proceed(args);
            }

         }
      });
      chain.append(new CallbackChain() {
         @Override
         public void proceed(Object... args) {
            if (TextUtils.equals(selected, answer)) {
               // The reward size comes from AppConfigProvider using today's played count; a wrong
               // pick passes 0, and later steps use 0 coins to choose the wrong-answer path.
               int coins = AppConfigProvider.getRewardCoins(GuessIdiomActivity.this.countTodayPlayed());
               this.next.proceed(coins);
            } else {
               this.next.proceed(0);
            }

         }
      });
      chain.append(new GuessIdiomActivity.AnswerCheckCallback(this, selected, answer));
      chain.append(new CallbackChain() {
         @Override
         public void proceed(Object... args) {
            if (TextUtils.equals(answer, selected)) {
               // args[1] is the remaining plays after this answer, saved as a streak entry;
               // countContinueCorrect counts these saved values upward from the current remaining
               // count.
               String correctIndex = "" + args[1];
               GuessIdiomActivity.this.saveCorrectIdiom(correctIndex);
            }

            // The new streak is passed on in place of remaining plays, so the next step gets coins
            // and streak.
            int continueTimes = GuessIdiomActivity.this.countContinueCorrect((Integer) args[1]);
            GuessIdiomActivity.this.tvContinueCorrectTimes.setText("连续答对：" + continueTimes + "题");
            this.next.proceed(args[0], continueTimes);
         }
      });
      chain.append(new CallbackChain() {
         @Override
         public void proceed(final Object... args) {
            GuessIdiomActivity.this.dismissLoading();
            int coins = (Integer) args[0];
            int continueTimes = (Integer) args[1];
            // A correct answer that makes the streak a non-zero multiple of 3 (3, 6, 9...) opens
            // the lucky box dialog instead of the plain coin dialog; the chain continues only when
            // it is dismissed.
            if (coins > 0 && continueTimes != 0 && continueTimes % 3 == 0) {
               Dialog luckyBoxDialog = new GuessIdiomLuckyBoxDialog(GuessIdiomActivity.this, LuckyBoxConfig.getInstance().getBoxImage(), LuckyBoxConfig.getInstance().getBoxTitle());
               luckyBoxDialog.setOnDismissListener(dialogInterface -> this.next.proceed(args));
               luckyBoxDialog.show();
            } else if (coins > 0) {
               AwardCoinDarkDialog coinDialog = new AwardCoinDarkDialog(GuessIdiomActivity.this);
               coinDialog.setTopIcon(AdSlotConfig.getTopIcon());
               coinDialog.setTitle("恭喜获你获得%1$d金币", coins);
               coinDialog.setBottomIcon(AdSlotConfig.getBottomIcon());
               LogUtil.log("是否可以翻倍: " + AppConfigProvider.isDoubleEnabled());
               if (AppConfigProvider.isDoubleEnabled()) {
                  coinDialog.setAdButton(AdSlotConfig.getDoubleSlot(), "金币翻倍");
                  coinDialog.setBadge("x2", true);
                  coinDialog.setActionCallback(new AwardCoinDarkDialog.ActionCallback() {
                     @Override
                     public void onAction(AwardCoinDarkDialog actionDialog) {
                        super.onAction(actionDialog);
                        actionDialog.dismiss();
                        // Without a key from the last consume call the double request is not sent;
                        // the dialog has already been dismissed at this point.
                        if (TextUtils.isEmpty(GuessIdiomActivity.this.consumeKey)) {
                           ToastUtils.show("翻倍失败");
                           return;
                        }
                        // Asks the server to double the reward identified by consumeKey; the new
                        // coin total comes from the response, not from doubling the local value.
                        AdRewardLoader.requestDoubleReward(GuessIdiomActivity.this, "guess_idiom_consume_times", GuessIdiomActivity.this.consumeKey, 2, "成语答题翻倍", new ApiCallback<DoubleRewardResult>() {
                           @Override
                           public void onFail(int code, String message) {
                              ToastUtils.show("翻倍失败：" + message);
                           }

                           @Override
                           public void onSuccess(DoubleRewardResult result) {
                              Analytics.getInstance().logEvent("idiom_answer_double");
                              int doubledCoins = result.data.coins;
                              // Clearing the key right after a successful double means a later tap
                              // reaches the empty-key branch above.
                              GuessIdiomActivity.this.consumeKey = "";
                              AwardCoinDarkDialog doubledDialog = new AwardCoinDarkDialog(GuessIdiomActivity.this);
                              doubledDialog.setTitle("恭喜获取 %d 金币", doubledCoins);
                              doubledDialog.setTopIcon(AdConfig.instance.getTopIcon());
                              doubledDialog.setBottomIcon(AdConfig.instance.getBottomIcon());
                              doubledDialog.show(GuessIdiomActivity.this);
                           }
                        });
                     }
                  });
               }

               coinDialog.setOnDismissListener(dialogInterface -> this.next.proceed(args));
               coinDialog.show(GuessIdiomActivity.this);
            } else {
               // Marks the round as wrong so the final step keeps the same puzzle.
               GuessIdiomActivity.this.answerWrong = true;
               final AwardCoinDarkDialog wrongDialog = new AwardCoinDarkDialog(GuessIdiomActivity.this);
               wrongDialog.setTopIcon(AdSlotConfig.getTopIcon());
               wrongDialog.setTitle("回答错误, 继续努力!");
               wrongDialog.setAdButton(AdSlotConfig.getAnswerSlot(), "观看视频, 查看答案");
               wrongDialog.setBottomIcon(AdSlotConfig.getBottomIcon());
               wrongDialog.setButton("继续答题", (dialogInterface, which) -> {
                  HashMap<String, String> onceAgainParams = new HashMap<>();
                  onceAgainParams.put("from", "再答一次");
                  Analytics.getInstance().logEvent("idiom_answer_once_again", onceAgainParams);
                  // The continue button clicks the dialog's primary button when there is one, so
                  // both buttons lead to the same handling; otherwise it just dismisses.
                  if (wrongDialog.getPrimaryButton() != null) {
                     wrongDialog.getPrimaryButton().performClick();
                  } else {
                     dialogInterface.dismiss();
                  }
               });
               wrongDialog.setActionCallback(new AwardCoinDarkDialog.ActionCallback() {
                  @Override
                  public void onAction(AwardCoinDarkDialog actionDialog) {
                     super.onAction(actionDialog);
                     HashMap<String, String> showAnswerParams = new HashMap<>();
                     showAnswerParams.put("from", "看答案");
                     Analytics.getInstance().logEvent("idiom_answer_once_again", showAnswerParams);
                     // After the video action the dialog stays open and its title changes to show
                     // the correct idiom.
                     wrongDialog.setTitle("本题正确答案: " + answer);
                  }
               });
               wrongDialog.setOnDismissListener(dialogInterface -> this.next.proceed(args));
               wrongDialog.show(GuessIdiomActivity.this);
            }

         }
      });
      chain.append(new CallbackChain() {
         @Override
         public void proceed(Object... args) {
            // A right answer or a lucky-box round loads a new puzzle; a wrong one clears the flag
            // and redraws the current puzzle with no answer.
            if (!GuessIdiomActivity.this.answerWrong) {
               GuessIdiomActivity.this.loadPuzzle();
            } else {
               GuessIdiomActivity.this.answerWrong = false;
               GuessIdiomActivity.this.updateCurGame("");
            }

         }
      });
      chain.start();
   }

   /**
    * Keeps a comma-separated list of remaining-play values without repeats. Example: "29,28" plus
    * "27" gives "29,28,27"; adding "28" again leaves it unchanged.
    */
   public final void saveCorrectIdiom(String correctIndex) {
      String saved = PrefsHelper.getString("guess_idiom_correct_times", "");
      StringBuilder builder;
      if (!TextUtils.isEmpty(saved)) {
         builder = new StringBuilder(saved);
         boolean exists = false;
         for (String item : saved.split(",")) {
            if (correctIndex.equals(item)) {
               exists = true;
               break;
            }
         }
         if (!exists) {
            builder.append(",");
            builder.append(correctIndex);
         }
      } else {
         builder = new StringBuilder();
         builder.append(correctIndex);
      }
      PrefsHelper.putString("guess_idiom_correct_times", builder.toString());
   }

   // counts consecutive saved indexes starting at the given leave times
   public final int countContinueCorrect(int leaveTimes) {
      // Example with 30 daily plays and saved "29,28,27": a call with 27 checks 27, 28 and 29, all
      // found, and returns 3. A call with 26 stops at 26 and returns 0. The loop never runs when
      // leaveTimes is at or above the daily count.
      String saved = PrefsHelper.getString("guess_idiom_correct_times", "");
      int count = 0;
      if (TextUtils.isEmpty(saved)) {
         return count;
      }
      String[] savedIndexes = saved.split(",");
      int dailyTimes = AppConfigProvider.getDailyTimes();
      for (int times = leaveTimes; times < dailyTimes; times++) {
         boolean found = false;
         for (String savedIndex : savedIndexes) {
            if (("" + times).equals(savedIndex)) {
               count++;
               found = true;
               break;
            }
         }
         if (!found) {
            return count;
         }
      }
      return count;
   }

   /**
    * An empty or non-numeric saved time leaves lastResetTime at 0, and AppConfigProvider decides
    * whether a reset is due from that value.
    */
   public final void resetDailyIfNeeded() {
      Date now = Clock.now();
      String savedTime = PrefsHelper.getString("guess_idiom_dateand_time", "");
      long lastResetTime = 0L;

      try {
         lastResetTime = Long.parseLong(savedTime);
      } catch (NumberFormatException e) {
         // nothing saved yet, keep 0
      }

      if (AppConfigProvider.shouldResetDaily(lastResetTime)) {
         // A reset moves the cycle forward, restores the full daily plays, clears the streak list
         // and stores now as the reset time, in that order, before any caller reads remaining
         // plays.
         this.advanceCycle();
         PrefsHelper.putInt("sp_game_leave_times", AppConfigProvider.getDailyTimes());
         PrefsHelper.putString("guess_idiom_correct_times", "");
         PrefsHelper.putString("guess_idiom_dateand_time", "" + now.getTime());
      }

   }

   /**
    * Same display refresh as updateTimes but without using up a play; it is used when the screen
    * opens.
    */
   public final void refreshLeaveViews() {
      this.resetDailyIfNeeded();
      int leaveTimes = readLeaveTimes();
      Log.d("=devlog=", "(GuessIdiomActivity.updateTimes): leaveTimes=" + leaveTimes);
      if (tvLeave1 != null && this.tvLeave2 != null) {
         tvLeave1.setText("" + leaveTimes / 10);
         this.tvLeave2.setText("" + leaveTimes % 10);
         this.refreshRefreshTime();
      }

   }

   public final void refreshRefreshTime() {
      // Reads the stored reset time as a number, defaulting to "0" when unset. The label says
      // tomorrow or today depending on whether the date from AppConfigProvider.toDate falls on
      // today, followed by its HH:mm time and the daily play count.
      long savedTime = Long.parseLong(PrefsHelper.getString("guess_idiom_dateand_time", "0"));
      Date now = Clock.now();
      Date refreshDate = AppConfigProvider.toDate(savedTime);
      StringBuffer buffer = new StringBuffer();
      if (!Clock.isSameDay(now, refreshDate)) {
         buffer.append("明日 ");
      } else {
         buffer.append("今日 ");
      }

      buffer.append(new SimpleDateFormat("HH:mm").format(refreshDate)).append(" 另赠").append("" + AppConfigProvider.getDailyTimes()).append(" 次");
      this.tvRefreshTime.setText(buffer.toString());
   }

   public static int getLeftTimes() {
      return readLeaveTimes();
   }

   /**
    * Logs an event, then shows a dialog whose only button closes it; the screen stays open.
    */
   public final void showNoTimesDialog(String message) {
      Analytics.getInstance().logEvent("idiom_30");
      final AwardCoinDarkDialog dialog = new AwardCoinDarkDialog(this);
      dialog.setTopIcon(AdSlotConfig.getTopIcon());
      dialog.setTitle(message);
      dialog.setButton("明日再来", (dialogInterface, which) -> dialog.dismiss());
      dialog.show(this);
   }

   /**
    * Posts SHOW_AD and sets exitAllowed so the finish() override lets the close through. Without
    * backToMain, and when the screen was not opened from the exit guide, the screen simply
    * finishes. Otherwise MainActivity opens on its task tab with FLAG_ACTIVITY_CLEAR_TOP, which
    * removes activities above an existing MainActivity in the task.
    */
   public final void leavePage(boolean backToMain) {
      String launchFrom = getIntent().getStringExtra("LAUNCH_FROM_NAME");
      EventBus.getDefault().post(new AdEvent(AdEvent.AdEventType.SHOW_AD, launchFrom));
      boolean fromExitGuide = TextUtils.equals(launchFrom, ActExitGuideDialog.class.getCanonicalName());
      this.exitAllowed = true;
      if (!backToMain && !fromExitGuide) {
         finish();
      } else {
         Intent intent = new Intent(this, MainActivity.class);
         intent.putExtra("showTab", MainActivity.TabIndex.tabTask);
         intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         startActivity(intent);
      }
   }

   /**
    * Every close, including the back button, passes through here until exitAllowed is true. If
    * today's withdraw is not done, the tip dialog decides. Otherwise the exit guide may show, and
    * if it does not show, the screen leaves without going to main.
    */
   @Override
   public void finish() {
      if (this.exitAllowed) {
         super.finish();
         return;
      }
      if (!WithdrawManager.isDailyWithdrawn()) {
         final TixianTipDialog tipDialog = new TixianTipDialog(this);
         tipDialog.show();
         tipDialog.setCallback(new TixianTipDialog.Callback() {
            @Override
            public void onQuit(boolean withdrawStyle) {
               Analytics.getInstance().logEventWithValue(withdrawStyle ? "daily_cash_activity_page_withdraw_dailog"
                       : "daily_cash_activity_page_earn_coin_dailog", "quit");
               tipDialog.dismiss();
               // When the exit guide is not shown, showIfNeeded returns false and the screen
               // leaves directly. When it is shown, its callback returns to the reader if the
               // screen was opened from there, and to the main task tab otherwise.
               if (!ActExitGuideDialog.showIfNeeded(GuessIdiomActivity.this, 3, dialog -> {
                  dialog.dismiss();
                  if ("com.web.ibook.fbreader.ReadActivity"
                          .equals(GuessIdiomActivity.this.getIntent().getStringExtra("LAUNCH_FROM_NAME"))) {
                     GuessIdiomActivity.this.leavePage(false);
                  } else {
                     GuessIdiomActivity.this.leavePage(true);
                  }
               })) {
                  GuessIdiomActivity.this.leavePage(false);
               }
            }

            @Override
            public void onWithdraw() {
               Analytics.getInstance().logEventWithValue("daily_cash_activity_page_withdraw_dailog", "withdraw");
               tipDialog.dismiss();
               WithdrawActivity.start(GuessIdiomActivity.this, "GuessIdiomActivity", false);
               // exitAllowed must be set before calling finish() again, or the override would show
               // the dialog once more.
               GuessIdiomActivity.this.exitAllowed = true;
               GuessIdiomActivity.this.finish();
            }

            @Override
            public void onContinue() {
               Analytics.getInstance().logEventWithValue("daily_cash_activity_page_earn_coin_dailog", "continue");
               // Continuing keeps the player on the screen while plays remain; with none left it
               // shows the withdraw entry and closes.
               if (GuessIdiomActivity.getLeftTimes() > 0) {
                  tipDialog.dismiss();
               } else {
                  tipDialog.dismiss();
                  WithdrawManager.getInstance().showEntry(GuessIdiomActivity.this, "GuessIdiomActivity");
                  GuessIdiomActivity.this.exitAllowed = true;
                  GuessIdiomActivity.this.finish();
               }
            }
         });
      } else if (!ActExitGuideDialog.showIfNeeded(this, 3, dialog -> {
         dialog.dismiss();
         if ("com.web.ibook.fbreader.ReadActivity".equals(getIntent().getStringExtra("LAUNCH_FROM_NAME"))) {
            leavePage(false);
         } else {
            leavePage(true);
         }
      })) {
         leavePage(false);
      }
   }

   /**
    * Uses the current puzzle's options to build the request, so it must run after initView has
    * loaded a puzzle; getOptions may return null.
    */
   public final void loadBannerAd() {
      String bannerSlot = AdSlotConfig.getBannerSlot();
      AdManager.getInstance().loadBanner(this, bannerSlot, this.bottomAdContainer, AdRequestFactory.createRequest(this, bannerSlot, this.getOptions()));
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_guess_idiom);
      // Views must be bound before initView, which writes to them and sets the game view's
      // listener.
      ButterKnife.bind(this);
      this.initView();
      noTimesLeft = hasNoTimesLeft();
      AdEventLogger.preloadAd(AdSlotConfig.getDoubleSlot(), this);
      // The banner loads after a 100 ms delay through DelayedTaskRunner.
      DelayedTaskRunner.postDelayed(() -> loadBannerAd(), 100L);
      // When the idiom feature is off, the screen closes right after setup; leavePage sets
      // exitAllowed, so no exit dialogs appear.
      if (!AppConfigProvider.isIdiomOpen()) {
         this.leavePage(false);
      }

   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   @OnClick(2131362718)
   public void onViewClicked() {
      this.finish();
   }

   /**
    * Chain step that receives coins in args[0] and passes on coins and remaining plays. A wrong
    * pick skips the server and keeps the current count. A right pick asks the server to grant the
    * coins, and only a successful response uses up a play through updateTimes. On failure the
    * chain stops after clearing the loading state and showing the message.
    */
   public static class AnswerCheckCallback extends CallbackChain {
      public final GuessIdiomActivity activity;
      public final String selected;
      public final String expected;

      public AnswerCheckCallback(GuessIdiomActivity activity, String selected, String expected) {
         this.activity = activity;
         this.selected = selected;
         this.expected = expected;
      }

      @Override
      public void proceed(final Object... args) {
         if (!TextUtils.equals(this.selected, this.expected)) {
            int leftTimes = GuessIdiomActivity.getLeftTimes();
            this.next.proceed(args[0], leftTimes);
         } else {
            AdRewardLoader.requestConsumeReward(this.activity, "guess_idiom_consume_times", (Integer) args[0], 0, "成语", new ApiCallback<RewardResult>() {
               @Override
               public void onFail(int code, String message) {
                  AnswerCheckCallback.this.activity.updateCurGame("");
                  AnswerCheckCallback.this.activity.dismissLoading();
                  ToastUtils.show(message);
               }

               @Override
               public void onSuccess(RewardResult result) {
                  int leftTimes;
                  if (result != null && result.data != null) {
                     // Sets a one-time flag to 1 the first time an answer is rewarded; later calls
                     // leave it as it is.
                     if (PrefsHelper.getInt("sp_task_user_cahngyu", 0) == 0) {
                        PrefsHelper.putInt("sp_task_user_cahngyu", 1);
                     }

                     AnswerCheckCallback.this.activity.updateTimes();
                     leftTimes = GuessIdiomActivity.getLeftTimes();
                     if (result.data.remaining <= 0) {
                        Analytics.getInstance().logEvent("idiom_30");
                     }
                  } else {
                     // A success with no data passes 0 remaining plays on to the streak step.
                     leftTimes = 0;
                  }

                  // The key is taken from the response for the coin-double request; with no data
                  // it becomes empty, which turns off doubling.
                  AnswerCheckCallback.this.activity.consumeKey = result != null && result.data != null ? result.data.idiom.key : "";
                  AnswerCheckCallback.this.next.proceed(args[0], leftTimes);
               }
            });
         }
      }
   }
}
