/*
 * Lets a user exchange coins for the prizes of one turntable activity. onCreate reads the activity
 * entity and an optional award id from the intent and shows the date range. loadActivity then
 * fetches the prizes and, after them, the user's exchange records, and builds one row per listed
 * prize. exchangedAwards is the shared state: row buttons, onAwardClicked and refreshButtons all
 * read it, and upsertAward updates it after each exchange step. A click runs date, WeChat, balance
 * and stock checks, then either hands off to ExchangeDialogs or submits an exchange record and
 * redeems coins, in that order.
 */
package com.melrilin.punch.app.acts.turntable.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.novel.pig.free.bang.R;
import com.melrilin.punch.app.activity._BaseActivity;
import com.melrilin.punch.app.acts.turntable.dialog.TurntableWeChatNotBindDialog;
import com.web.ibook.entity.http2.bean.PrimaryUser;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Analytics;
import unnamed.AwardListResponse;
import unnamed.BindWechatManager;
import unnamed.CoinManager;
import unnamed.Clock;
import unnamed.DateUtil;
import unnamed.ExchangeDialogs;
import unnamed.ExchangeRecord;
import unnamed.ExchangeResponse;
import com.bumptech.glide.Glide;
import unnamed.JsonHelper;
import unnamed.LogUtil;
import unnamed.PrizeInfo;
import unnamed.RecordQuery;
import unnamed.ApiCallback;
import unnamed.RewardResult;
import unnamed.TaskProgressManager;
import unnamed.ToastUtils;
import unnamed.TurntableAct;
import unnamed.TurntableHelper;

public class TurntableExchangeActivity extends _BaseActivity {
    @BindView(R.id.iv_ex_bg)
    public ImageView ivExBg;
    @BindView(R.id.iv_title)
    public ImageView ivTitle;
    @BindView(R.id.iv_hint)
    public ImageView ivHint;
    @BindView(R.id.tv_activity_date)
    public TextView tvActivityDate;
    @BindView(R.id.ll_awards)
    public LinearLayout llAwards;
    /**
     * Parsed from the entity in onCreate; both stay null when reading the intent or parsing fails,
     * and the screen is then left without a header or prize list.
     */
    public Date startDate;
    public Date endDate;
    /**
     * Exchange records for this activity, without those whose prizeId contains "collect"; null
     * when the server returned none. Any non-empty list locks every prize not in it, and
     * upsertAward adds to it as exchanges happen.
     */
    public List<AwardListResponse.AwardRecord> exchangedAwards;

    /**
     * dateTimeFormat renders the start time and endDateFormat the end time in the header;
     * dayFormat is used only by isExchangeDay.
     */
    public SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    public SimpleDateFormat endDateFormat = new SimpleDateFormat("");
    public Format dayFormat = new SimpleDateFormat("");

    /**
     * Optional prize id from the intent; the matching row is placed near the top of the list
     * instead of in sequence.
     */
    public String awardId;
    public TurntableAct entity;

    /**
     * Callers treat a non-empty errorMsg as failure and ignore records in that case.
     */
    public interface AwardsCallback {
        void onLoaded(List<AwardListResponse.AwardRecord> records, String errorMsg);
    }

    /**
     * The award id is added only when non-empty, so the activity reads null for both a missing and
     * a blank id; the entity travels as a Serializable in the extras bundle.
     */
    public static final void start(Context context, String awardId, @NonNull TurntableAct entity) {
        Intent intent = new Intent(context, TurntableExchangeActivity.class);
        if (!TextUtils.isEmpty(awardId)) {
            intent.putExtra("AWARD_ID", awardId);
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("ENTITY", entity);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    /**
     * key:com_act_user_win_a_prize
     *
     */
    public static void recordWinPrize(final Context context, final String actId,
                                      final String actKey) {
        // Appends to a comma-separated string stored under this key. The stored value is read, a
        // comma is added when it is non-empty, then actId and actKey are joined with no separator:
        // stored "a1k1" with actId "a2" and actKey "k2" becomes "a1k1,a2k2". When the read fails,
        // nothing is written.
        CoinManager.getInstance().getStringData(context, "com_act_user_win_a_prize",
                new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        StringBuilder stringBuilder = new StringBuilder();
                        if (!TextUtils.isEmpty(data)) {
                            stringBuilder.append(data).append(",");
                        }

                        stringBuilder.append("" + actId).append("" + actKey);
                        CoinManager.getInstance().saveStringData(context,
                                "com_act_user_win_a_prize", stringBuilder.toString(), null);
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.turntable_activity_exchange);

        ButterKnife.bind(this);

        try {
            // Any exception here, such as a missing entity, clears both dates and returns before
            // the header and prize list are filled.
            entity = (TurntableAct) getIntent().getSerializableExtra("ENTITY");
            startDate = DateUtil.parseDate(entity.startTime);
            endDate = DateUtil.parseDate(entity.endTime);

            awardId = getIntent().getStringExtra("AWARD_ID");
        } catch (Exception e) {
            e.printStackTrace();
            startDate = null;
            endDate = null;
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("");
        stringBuilder.append(dateTimeFormat.format(startDate));
        stringBuilder.append("-");
        stringBuilder.append(endDateFormat.format(endDate));

        tvActivityDate.setText(stringBuilder.toString());

        loadActivity(entity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Two chained requests, prizes first and exchange records second, because each row's button
     * state depends on both.
     */
    public final void loadActivity(final TurntableAct entity) {
        if (entity == null) {
            ToastUtils.showShortToast("服务器加载失败,请退出页面重试~");
            return;
        }

        Glide.with(this).load(entity.bgUrl).into(ivExBg);
        Glide.with(this).load(entity.titleUrl).into(ivTitle);
        Glide.with(this).load(entity.hintUrl).into(ivHint);

        // 除了奖励外，这里需要检查一下用户兑换记录
        TurntableHelper.getInstance().fetchPrizes(this, entity.actId, entity.actKey, true,
                (errorMsg, results) -> {
                    // 1 请求失败
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtils.showShortToast(errorMsg);
                        return;
                    }

                    // 2 请求成功，处理奖励
                    final List<PrizeInfo> awards = (List<PrizeInfo>) results[0];
                    // Stored before the empty check, so findAwardById sees the latest list even
                    // when it is empty.
                    entity.prizes = awards;
                    if (awards == null || awards.isEmpty()) {
                        return;
                    }

                    // 再获取已兑换记录
                    loadExchangeRecords(
                            new AwardsCallback() {
                                @Override
                                public void onLoaded(List<AwardListResponse.AwardRecord> records,
                                                     String errorMsg) {
                                    if (!TextUtils.isEmpty(errorMsg)) {
                                        ToastUtils.showShortToast(errorMsg);
                                        return;
                                    }

                                    // exchangedAwards keeps only non-collect records, while each
                                    // row's exchanged flag below is checked against the unfiltered
                                    // records.
                                    exchangedAwards = filterCollectAwards(records);

                                    LogUtil.log("" + exchangedAwards);

                                    for (PrizeInfo award : awards) {
                                        View awardView = createAwardView(award,
                                                hasExchanged(records, award.prizeId));
                                        // Prizes with showInList false are skipped after their row
                                        // is built and are never added to llAwards.
                                        if (!award.showInList) {
                                            continue;
                                        }

                                        // 需要定位到指定条目
                                        if (awardId != null && TextUtils.equals(awardId,
                                                award.prizeId)) {
                                            // Index 1 puts the targeted prize right after the
                                            // list's first child. Other rows go before its last
                                            // two children: with four children present, a new row
                                            // lands at index 2, so those two stay at the end and
                                            // rows keep the order they were added.
                                            llAwards.addView(awardView, 1);
                                        } else {
                                            llAwards.addView(awardView,
                                                    llAwards.getChildCount() - 2);
                                        }
                                    }
                                }
                            });
                });
    }

    /**
     * Returns a new list without records whose prizeId contains "collect"; null or empty input is
     * returned as is, so the result can be null.
     */
    public final List<AwardListResponse.AwardRecord> filterCollectAwards(
            List<AwardListResponse.AwardRecord> awards) {
        if (awards == null || awards.isEmpty()) {
            return awards;
        }

        List<AwardListResponse.AwardRecord> target = new ArrayList<>();
        for (AwardListResponse.AwardRecord award : awards) {
            if (award.prizeId.contains("collect")) {
                continue;
            } else {
                target.add(award);
            }
        }

        return target;
    }

    /**
     * Takes the activity ids from the entity field rather than a parameter, so it relies on
     * onCreate having set entity. A missing or empty server list is reported as null records with
     * no error, which the caller treats as no exchanges.
     */
    public final void loadExchangeRecords(final AwardsCallback listener) {
        if (listener == null) {
            LogUtil.log("error= 'listener == null' ");
            return;
        }

        CoinManager.getInstance().fetchAwardList(this, entity.actId, entity.actKey,
                new ApiCallback<AwardListResponse>() {
                    @Override
                    public void onSuccess(AwardListResponse data) {
                        if (data == null || data.awards == null || data.awards.isEmpty()) {
                            listener.onLoaded(null, null);
                        } else {
                            listener.onLoaded(data.awards, null);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        listener.onLoaded(null, msg);
                    }
                });
    }

    /**
     * Linear scan for the first record with an equal prizeId; a null or empty list means nothing
     * has been exchanged.
     */
    public final boolean hasExchanged(List<AwardListResponse.AwardRecord> awards, String prizeId) {
        if (awards == null || awards.isEmpty()) {
            return false;
        }

        for (AwardListResponse.AwardRecord award : awards) {
            if (TextUtils.equals(award.prizeId, prizeId)) {
                return true;
            }
        }

        return false;
    }

    public final AwardListResponse.AwardRecord findExchangeRecord(
            List<AwardListResponse.AwardRecord> awards, String prizeId) {
        if (awards == null || awards.isEmpty()) {
            return null;
        }

        for (AwardListResponse.AwardRecord award : awards) {
            if (TextUtils.equals(award.prizeId, prizeId)) {
                return award;
            }
        }

        return null;
    }

    /**
     * Searches the list loadActivity stored on entity; returns null before that list arrives or
     * when no id matches.
     */
    public final PrizeInfo findAwardById(String prizeId) {
        if (entity.prizes == null || entity.prizes.isEmpty()) {
            return null;
        }

        for (PrizeInfo award : entity.prizes) {
            if (TextUtils.equals(award.prizeId, prizeId)) {
                return award;
            }
        }

        return null;
    }

    /**
     * NOT makes the button unclickable; FISRT and MODIFY stay clickable and differ only in their
     * image.
     */
    public enum ButtonState {
        NOT, // 不可兑换
        FISRT, // 可兑换
        MODIFY, // 可修改信息
    }

    /**
     * Inflated against llAwards without attaching, so the caller chooses the index. An exchanged
     * prize shows NOT when exchangeCoins is positive and MODIFY otherwise. An unexchanged prize
     * shows NOT once any non-collect exchange exists, and FISRT when none does.
     */
    public final View createAwardView(PrizeInfo award, boolean exchanged) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.turntable_activity_exchange_ll_item, llAwards,
                false);
        ImageView ivBg = itemView.findViewById(R.id.iv_bg);
        ImageView ivIcon = itemView.findViewById(R.id.awards_icon);
        TextView tvTitle = itemView.findViewById(R.id.tv_title);
        TextView tvRmb = itemView.findViewById(R.id.tv_rmbvalue);
        TextView tvConsume = itemView.findViewById(R.id.tv_consume);
        final ImageView ivEx1 = itemView.findViewById(R.id.iv_ex_1);

        // setOnClickListener makes the view clickable, so it must come before setButtonState,
        // which turns clickability off again for NOT.
        ivEx1.setOnClickListener(v -> onAwardClicked(award));

        if (exchanged) {
            // 已兑换过该奖励
            setButtonState(ivEx1, award.exchangeCoins > 0 ? ButtonState.NOT : ButtonState.MODIFY);
        } else {
            if (exchangedAwards != null && !exchangedAwards.isEmpty()) {
                // 所有奖励不能再兑换了
                setButtonState(ivEx1, ButtonState.NOT);
            } else {
                // 可以兑换
                setButtonState(ivEx1, ButtonState.FISRT);
            }
        }

        Glide.with(this).load(award.bgUrl).into(ivBg);
        Glide.with(this).load(award.iconUrl).into(ivIcon);
        tvTitle.setText(award.prizeName);
        tvRmb.setText(award.rmbText);

        // A zero or negative cost shows an empty consume text instead of the number.
        if (award.coinCost > 0) {
            tvConsume.setText("" + award.coinCost);
        } else {
            tvConsume.setText("");
        }

        // refreshButtons finds award rows again through this tag.
        itemView.setTag(award.prizeId);

        return itemView;
    }

    /**
     * EX_NOT means no usable record exists, EX_OK a record marked redeemed, and EX_FAILED a record
     * whose coin redemption has not completed.
     */
    public enum ExchangeState {
        EX_NOT,
        EX_OK,
        EX_FAILED,
    }

    /**
     * Checks run in order: exchange day, WeChat binding, then coins. An existing record for the
     * prize lets the user through regardless of balance; with balance 50, coinCost 100 and no
     * record, the insufficient-coins toast is shown.
     */
    public void onAwardClicked(final PrizeInfo award) {
        if (award == null) {
            ToastUtils.showShortToast("");
            return;
        }

        if (!isExchangeDay()) {
            ToastUtils.showShortToast("兑换时间还没到");
            return;
        }

        // 1 先检查用户是否绑定
        if (!checkWeChatBound()) {
            return;
        }

        // 2 检查金币是否足够
        final AwardListResponse.AwardRecord record = findExchangeRecord(exchangedAwards,
                award.prizeId);
        if (TaskProgressManager.getCoinBalance() >= award.coinCost || record != null) {
            // 3 确定兑换状态
            ExchangeState state;
            // value4 holds the ExchangeRecord JSON; a record whose JSON does not parse is handled
            // as if none existed, including the stock check.
            ExchangeRecord exchangeRecord = JsonHelper.fromJson(record == null ? null : record.value4, ExchangeRecord.class);
            if (record != null && exchangeRecord != null) {
                state = exchangeRecord.redeemed ? ExchangeState.EX_OK : ExchangeState.EX_FAILED;
            } else {
                // Remaining stock is totalCount minus exchangedCount, so 10 and 10 gives 0 and
                // stops before any request.
                if (award.totalCount - award.exchangedCount <= 0) {
                    ToastUtils.showShortToast("活动太火爆了,奖品已经兑换完了~");
                    return;
                }

                state = ExchangeState.EX_NOT;
            }

            // Prizes with no coin payout, or with a coin cost, go through ExchangeDialogs; its
            // callback stores the returned values in exchangedAwards and refreshes every button.
            // Only prizes with positive exchangeCoins and no positive coinCost reach the direct
            // path below.
            if (award.exchangeCoins <= 0 || award.coinCost > 0) {
                ExchangeDialogs.show(this, award, state, record, entity,
                        getSupportFragmentManager(), (oldDialog, changedAward, status) -> {
                            oldDialog.dismiss();
                            // 更新最新兑换信息
                            upsertAward(changedAward, status.value1, status.value2, status.value3,
                                    status.value4, status.payload);
                            refreshButtons();
                        });
                return;
            }

            if (state == ExchangeState.EX_OK) {
                ToastUtils.showShortToast("您已经兑换了" + award.prizeName + ",请不要重复兑换");

                return;
            }
            // Dismissed in each failure callback or at the end of redeemAward.
            showLoading("");

            // EX_FAILED retries only the coin redemption with the existing record; EX_NOT first
            // submits a new record and then redeems.
            if (state == ExchangeState.EX_FAILED) {
                redeemAward(award, record, exchangeRecord);
            } else if (state == ExchangeState.EX_NOT) {
                // 记录兑换信息
                if (exchangeRecord == null) {
                    exchangeRecord = new ExchangeRecord();
                }
                // Saved as not redeemed first, so if redemption later fails, the record parses as
                // EX_FAILED on the next click and skips the submit step.
                exchangeRecord.redeemed = false;
                final String value = JsonHelper.toJson(exchangeRecord);
                final ExchangeRecord pendingRecord = exchangeRecord;
                CoinManager.getInstance().submitExchange(this, entity.actId, entity.actKey,
                        award.prizeId, award.prizeName, award.prizeName, award.prizeName, value,
                        new ApiCallback<ExchangeResponse>() {
                            @Override
                            public void onSuccess(ExchangeResponse data) {
                                // The server's returned value becomes the local record's payload,
                                // which redeemAward sends back when recording the exchange.
                                AwardListResponse.AwardRecord newRecord = saveAwardRecord(
                                        TurntableExchangeActivity.this, award, award.prizeName,
                                        award.prizeName, award.prizeName, value,
                                        data.data.value);
                                redeemAwardRecord(TurntableExchangeActivity.this, award, newRecord, pendingRecord);
                            }

                            @Override
                            public void onError(int code, String msg) {
                                dismissLoading();
                                // These two codes get the same sold-out toast as the local stock
                                // check; other errors show the server message.
                                if (code == -68 || code == -72) {
                                    ToastUtils.showShortToast("活动太火爆了,奖品已经兑换完了~");
                                } else {
                                    ToastUtils.showShortToast(msg);
                                }
                            }
                        });
            }
        } else {
            ToastUtils.showShortToast("您的金币余额不足无法兑换奖励");
        }
    }

    /**
     * Static forwarders used from inner callbacks; each calls the matching instance method on the
     * given activity.
     */
    public static AwardListResponse.AwardRecord saveAwardRecord(TurntableExchangeActivity activity, PrizeInfo award, String value1, String value2, String value3, String value4, String payload) {
        return activity.upsertAward(award, value1, value2, value3, value4, payload);
    }

    public static void redeemAwardRecord(TurntableExchangeActivity activity, PrizeInfo award, AwardListResponse.AwardRecord record, ExchangeRecord exchangeRecord) {
        activity.redeemAward(award, record, exchangeRecord);
    }

    /**
     * Updates value1 to value4 on the first record with the prize's id and returns it, leaving its
     * payload unchanged. With no match, it creates the list if needed and appends a new record
     * that also carries prizeId and payload. The returned record is the one held in
     * exchangedAwards, so later edits are seen by the button logic.
     */
    public final AwardListResponse.AwardRecord upsertAward(PrizeInfo award, String value1, String value2,
                                                           String value3, String value4, String payload) {
        if (exchangedAwards != null && !exchangedAwards.isEmpty()) {
            for (AwardListResponse.AwardRecord record : exchangedAwards) {
                if (!TextUtils.equals(record.prizeId, award.prizeId)) {
                    continue;
                }

                record.value1 = value1;
                record.value2 = value2;
                record.value3 = value3;
                record.value4 = value4;

                return record;
            }
        }

        if (exchangedAwards == null) {
            exchangedAwards = new ArrayList<>();
        }

        AwardListResponse.AwardRecord record = new AwardListResponse.AwardRecord();
        record.value1 = value1;
        record.value2 = value2;
        record.value3 = value3;
        record.value4 = value4;
        record.prizeId = award.prizeId;
        record.payload = payload;
        exchangedAwards.add(record);

        return record;
    }

    public static TurntableAct getEntity(TurntableExchangeActivity activity) {
        return activity.entity;
    }

    public static void refreshButtonsOf(TurntableExchangeActivity activity) {
        activity.refreshButtons();
    }

    /**
     * record must not be null, because its payload is sent with the final record. On success this
     * marks the ExchangeRecord redeemed, saves it on the server and in exchangedAwards, refreshes
     * the buttons and updates the coin totals from the response.
     */
    public final void redeemAward(final PrizeInfo award, final AwardListResponse.AwardRecord record, final ExchangeRecord exchangeRecord) {
        CoinManager.getInstance().redeemCoins(this, RecordQuery.key(award.prizeId, entity.actId), award.exchangeCoins, award.coinCost,
                new ApiCallback<RewardResult>() {
                    @Override
                    public void onSuccess(RewardResult data) {
                        dismissLoading();

                        ToastUtils.showShortToast("恭喜您, 成功兑换" + award.prizeName + "!");

                        // 保存兑换记录
                        exchangeRecord.redeemed = true;
                        CoinManager.getInstance().recordExchange(TurntableExchangeActivity.this,
                                getEntity(TurntableExchangeActivity.this).actId, getEntity(TurntableExchangeActivity.this).actKey,
                                record.payload, award.prizeName, "", "",
                                JsonHelper.toJson(exchangeRecord), null);

                        // 更新UI
                        saveAwardRecord(TurntableExchangeActivity.this, award, award.prizeName, "",
                                "", JsonHelper.toJson(exchangeRecord), record.payload);

                        refreshButtonsOf(TurntableExchangeActivity.this);

                        // 更新金币
                        RewardResult.RedeemCoinInfo redeemCoinInfo = data.redeemCoinInfo;
                        TaskProgressManager.updateCoins(redeemCoinInfo.coins, redeemCoinInfo.balance);

                        Analytics.getInstance().trackEvent("acts_turntable_ex_reduce_cion",
                                "acts_turntable_group",
                                "success coin=" + award.exchangeCoins + " award=" + award.prizeName);

                        Analytics.getInstance().trackEvent("acts_turntable_ex_btn_click",
                                "acts_turntable_group",
                                "exchange");

                        // Logs the difference between payout and cost; exchangeCoins 300 with
                        // coinCost 0 gives 300.
                        CoinManager.getInstance().spendCoins(award.exchangeCoins - award.coinCost,
                                RecordQuery.key(award.prizeId, getEntity(TurntableExchangeActivity.this).actId), "活动兑换奖品消耗");

                        recordWinPrize(
                                TurntableExchangeActivity.this,
                                getEntity(TurntableExchangeActivity.this).actId,
                                getEntity(TurntableExchangeActivity.this).actKey);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On failure the local record stays unredeemed, so a later click lands in
                        // EX_FAILED and retries.
                        dismissLoading();

                        ToastUtils.showShortToast(msg);
                    }
                });
    }

    /**
     * 按钮状态：不可兑换、可兑换、可修改信息
     *
     */
    public final void setButtonState(ImageView button, ButtonState state) {
        if (button == null) {
            LogUtil.log("");
            return;
        }

        if (state == ButtonState.NOT) {
            button.setClickable(false);
            button.setImageDrawable(getResources().getDrawable(R.mipmap.turntable_ex_no));
        } else if (state == ButtonState.FISRT) {
            button.setClickable(true);
            button.setImageDrawable(getResources().getDrawable(R.mipmap.turntable_ex_yes));
        } else if (state == ButtonState.MODIFY) {
            button.setClickable(true);
            button.setImageDrawable(getResources().getDrawable(R.mipmap.turntable_ex_modify_info));
        }
    }

    /**
     * Recomputes every row's button from exchangedAwards with the same rule as createAwardView;
     * children without a String tag are not award rows and are left alone. An exchanged prize
     * shows MODIFY only when its PrizeInfo is found and exchangeCoins is not positive.
     */
    public final void refreshButtons() {
        int childCount = llAwards.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = llAwards.getChildAt(i);
            Object prizeId = view.getTag();
            ImageView imageView = view.findViewById(R.id.iv_ex_1);

            if (prizeId instanceof String) {
                if (hasExchanged(exchangedAwards, (String) prizeId)) {
                    PrizeInfo award = findAwardById((String) prizeId);
                    setButtonState(imageView, award != null && award.exchangeCoins <= 0 ? ButtonState.MODIFY : ButtonState.NOT);
                } else {
                    if (exchangedAwards != null && !exchangedAwards.isEmpty()) {
                        setButtonState(imageView, ButtonState.NOT);
                    } else {
                        setButtonState(imageView, ButtonState.FISRT);
                    }
                }
            }
        }
    }

    /**
     * When the user or their openid is missing, shows a bind dialog and returns false; the click
     * is then abandoned, so after binding the user must tap the prize again.
     */
    public final boolean checkWeChatBound() {
        PrimaryUser user = TaskProgressManager.getUser();
        if (user == null || TextUtils.isEmpty(user.wechat_openid)) {
            TurntableWeChatNotBindDialog dialog = new TurntableWeChatNotBindDialog(this);
            dialog.setOnBindClickListener(v -> {
                bindWeChat();
            });
            dialog.show();
            return false;
        }

        return true;
    }

    /**
     * Both outcomes log an analytics event and dismiss this loading indicator before showing a
     * toast.
     */
    public final void bindWeChat() {
        showLoading("正在绑定微信");

        BindWechatManager.bind(this, "", new BindWechatManager.Callback() {
            @Override
            public void onSuccess() {
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("from", "");
                Analytics.getInstance().trackMapEvent("user_bind_wechat_succ", eventMap);

                dismissLoading();

                ToastUtils.showShortToast("微信绑定成功");
            }

            @Override
            public void onFail(String errmsg) {
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("from", "");
                Analytics.getInstance().trackMapEvent("user_bind_wechat_fail", eventMap);

                dismissLoading();

                ToastUtils.showShortToast(errmsg);
            }
        });
    }

    /**
     * True only when the current time and startDate format to the same string under dayFormat.
     */
    public final boolean isExchangeDay() {
        Date now = Clock.now();
        String nowStr = dayFormat.format(now);

        if (!dayFormat.format(startDate).equals(nowStr)) {
            return false;
        }

        return true;
    }
}
