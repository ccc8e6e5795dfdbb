/*
 * Runs a prize-wheel feature on top of CoinManager, RiskControl and PrefsHelper. Wheel configs are
 * fetched per wheel id, parsed from a JSON field into TurntableAct, cached in configCache and
 * looked up by period key, and most other calls start from that lookup. Per-day draw counts are
 * kept in preferences as "periodId,times" and seeded from the server when missing. A draw picks a
 * PrizeItem from drawTable by day, round and slot, offset by a hash of the user id, then applies
 * rates, a risk check and a prize lookup. Results pass through chained ResultCallbacks: a
 * non-empty error means failure, and params[0] carries the value.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.melrilin.punch.app.App;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转盘功能的主要操作类
 */
public final class TurntableHelper {
    /**
     * Wheel ids loaded by loadAllActivities, in this array order, so activities of the first id
     * come first in the combined list.
     */
    public static final String[] turntableIds = {
            "turntable_1",
            "turntable_2",
    }; //转盘的id
    /**
     * Eagerly created shared instance; configCache on it is therefore shared by every caller of
     * getInstance.
     */
    public static final TurntableHelper instance = new TurntableHelper();
    public static TurntableHelper getInstance() { return instance; }
    /**
     * Parsed activity lists keyed by wheel id, created lazily by loadActivityList. This class only
     * adds entries, so a cached list is reused until something outside replaces it.
     */
    public Map<String, List<TurntableAct>> configCache;
    /**
     * 转盘抽奖
     * @param prizeId 奖品id
     * @param activityId 转盘id
     * @param periodId 活动期id
     * @param callback 结果回调
     */
    public void drawLottery(Context context, String prizeId, String activityId, String periodId, ResultCallback callback) {
        // The activity day gates the draw: the config must resolve and the current time must fall
        // inside startTime..campaignEndTime.
        getActivityDay(context, activityId, periodId, (error, params) -> {
            if (!TextUtils.isEmpty(error)) {
                callback.onResult(error, new Object[]{null});
                return;
            }
            // getActivityDay boxes an int into params[0], so the cast back always sees an Integer
            // on the success path.
            final int day = (int) params[0];
            // -1 means the activity has not started or has ended; day 6 is treated as an
            // exchange-only day on which draws are refused.
            if (day == -1) {
                if (callback != null)
                    callback.onResult("现在还不是活动时间,请等等再来哦~", new Object[]{null});
                return;
            } else if (day == 6) {
                if (callback != null)
                    callback.onResult("抽奖时间已过,现在只能进行兑奖哦~", new Object[]{null});
                return;
            }
            // The prize is resolved before any counting, so an unknown prize or a failed prize
            // fetch stops the draw without touching the counters.
            getPrize(context, prizeId, activityId, periodId, (error1, params1) -> {
                //获取中奖信息
                if (!TextUtils.isEmpty(error1)) {
                    if (callback != null) {
                        callback.onResult(error1, new Object[]{null});
                    }
                } else {
                    PrizeInfo prizeInfo1 = (PrizeInfo) params1[0];
                    // The count key depends only on the wheel id, while the record key also
                    // includes the day, so each day keeps its own stored times.
                    String countPrefsKey = RecordQuery.countPrefsKey(activityId);
                    String recordPrefsKey = RecordQuery.recordPrefsKey(day, activityId);
                    // times is -1 when no record exists for this period; it is passed on unchanged
                    // to DrawCallback along with the other draw state.
                    int times = parseRecord(recordPrefsKey, periodId);
                    // updateCount runs with both numeric arguments at 0, and its result is handled
                    // by DrawCallback, which receives this helper and the original callback.
                    CoinManager.getInstance().updateCount(App.getInstance(), countPrefsKey, 0, 0,
                            new DrawCallback(this, day, times, prizeInfo1, activityId, prizeId, periodId, callback));
                }
            });
        });
    }

    /**
     * 检测本地抽奖次数记录,本地没有当天记录时从服务器同步
     * @param day 当前活动期内第几天
     * @param activityId 转盘id
     * @param periodId 活动id,期id
     * @param callback 同步结果回调
     */
    public final void syncLotteryTimes(int day, String activityId, String periodId, ResultCallback callback) {
        //获取次数
        String countPrefsKey = RecordQuery.countPrefsKey(activityId);
        // Only today's record is checked; an earlier day's record has a different key and does not
        // count here.
        String recordPrefsKey = RecordQuery.recordPrefsKey(day, activityId); //当天
        int times = parseRecord(recordPrefsKey, periodId);
        // A missing record, or one stored for another periodId, reads as -1 and triggers a server
        // fetch.
        if (times == -1) { //客户端没有数据
            // The server's record list size becomes the local count, so with 3 records returned
            // today's stored value becomes "periodId,3".
            CoinManager.getInstance().fetchRecords(App.getInstance(), countPrefsKey, 1, new ApiCallback<RecordListResponse>() {
                @Override
                public void onSuccess(RecordListResponse data) {
                    //更新客户端的数据
                    Log.d("=turntable=", "TurntableHelper.onSuccess: 更新活动("+ activityId +""+ day +"天已抽奖的次数="+ data.data.records.size());
                    // Saving before the callback ensures that a parseRecord called from the
                    // callback, as in doLottery, finds the synced value.
                    saveRecord(recordPrefsKey, periodId, data.data.records.size());
                    callback.onResult(null, new Object[]{null});
                }

                @Override
                public void onFailure(int code, String msg) {
                    // A failed fetch leaves the local record untouched, so the next call tries to
                    // sync again.
                    callback.onResult(msg, new Object[]{null});
                }
            });
        } else {
            // A local record already exists, so no network call is made.
            Log.d("=turntable=", "(TurntableHelper.lotteryTimesSyncCheck): 获取活动("+ activityId +""+day +"天已抽奖的次数="+ times);
            callback.onResult(null, new Object[]{null});
        }
    }

    /**
     * Stores the count as "periodId,times"; parseRecord splits on the comma, so a periodId
     * containing a comma can never be read back.
     */
    public final void saveRecord(String recordPrefsKey, String periodId, int times) {
        PrefsHelper.putString(recordPrefsKey, periodId + "," + times);
    }



    /**
     * 抽奖次数和抽奖数据处理
     * @param activityId
     * @param periodId
     * @param day
     */
    public final void updatePrizeState(PrizeInfo prizeInfo, String activityId, String periodId, int day) {
        //抽奖达到10次时提交中奖
        int riskCount = getUsedCount(prizeInfo.prizeId, activityId, periodId);
        // The check uses the risk count read before this call's updateCount below, and a submit
        // happens only when that count is exactly 10, not when it is above 10.
        if (riskCount == 10) {
            LogUtil.w("" + prizeInfo.prizeId);
            // The submit uses the risk-variant id from RecordQuery; its outcome is only logged and
            // does not change any local state.
            CoinManager.getInstance().submitPrize(App.getInstance(), activityId, periodId, RecordQuery.riskPrizeId(prizeInfo.prizeId), new ApiCallback<SimpleResponse>(){

                @Override
                public void onFailure(int code, String msg) {
                    LogUtil.w(""+ msg);
                }

                @Override
                public void onSuccess(SimpleResponse data) {
                    LogUtil.w("");
                }
            });
        }
        //1,更新奖品的抽奖次数: 风险控制计次
        String prefsKey = RecordQuery.riskPrefsKey(prizeInfo.prizeId, activityId);
        // The risk counter is updated whether or not the submit ran, with day passed for both
        // numeric arguments and no result callback.
        CoinManager.getInstance().updateCount(App.getInstance(), prefsKey, day, day, null);

    }


    /**
     * Returns the stored count for periodId, or -1 when there is no record, the record belongs to
     * another period, or the count is not a number.
     */
    public final int parseRecord(String recordPrefsKey, String periodId) {
        // The default "," splits into an empty array in Java, so a missing key falls through to
        // -1.
        String prefs = PrefsHelper.getString(recordPrefsKey, ",");
        String[] arr = prefs.split(",");
        // Exactly two parts are required; "p1,3" gives ["p1","3"], while a value with extra commas
        // is rejected.
        if (arr.length == 2) {
            // A record left from an earlier period fails this match, so a new period starts as if
            // no draws had been made.
            boolean sameDay = TextUtils.equals(arr[0], periodId);
            if (sameDay) {
                try {
                    return Integer.parseInt(arr[1]);
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        }
        return -1;
    }



    /**
     * 根据风险控制计次决定是否能抽中这个奖品
     *
     * @param prizeId    奖品id
     * @param fallbackPrizeId 当检测这个奖品已经风险控制了,可以返回的奖品id
     * @param activityId 活动id
     * @param periodId   活动期id
     * @param callback   检测通过,返回prizeId, 检测没有通过,返回usableRisk
     */
    public final void checkRiskControl(String prizeId, String fallbackPrizeId, String activityId, String periodId,
                                                    ResultCallback callback) {
        // Risk counts below 9 skip the check; when a key argument is empty, getUsedCount returns
        // 0, so that case skips it too.
        int count = getUsedCount(prizeId, activityId, periodId);
        // At 9 or more, the risk-variant prize is fetched with a forced refresh so that the
        // remaining stock is current rather than cached.
        if (count >= 9) {
            //检查抽奖是否能够抽中
            findPrize(App.getInstance(), RecordQuery.riskPrizeId(prizeId), activityId, periodId, true, (error2, params2) -> {
                //获取中奖信息
                if (!TextUtils.isEmpty(error2)) {
                    callback.onResult(error2, new Object[]{null});
                } else {
                    PrizeInfo prizeInfo2 = (PrizeInfo) params2[0];
                    // Remaining stock is total minus exchanged; with total 5 and exchanged 5 the
                    // difference is 0, so the fallback id is returned.
                    int countDiff = prizeInfo2.totalCount - prizeInfo2.exchangedCount;
                    if (countDiff > 0) { //还有剩余数量,返回prizeId
                        String msg = ""+ prizeId +""+ countDiff;
                        LogUtil.w(msg);
                        callback.onResult(null, prizeId);
                    } else {
                        String msg = ""+ prizeId +""+ fallbackPrizeId;
                        LogUtil.w(msg);
                        // The fallback id comes from the caller; drawFromConfig passes the
                        // activity-wide act.fallbackPrizeId.
                        callback.onResult(null, fallbackPrizeId);
                    }
                }
            });
        } else {
            Log.d("=turntable=", "(TurntableHelper.riskControlInterceptor): "+ activityId +"不作风险控制");
            // The id is passed as a single vararg, so callers read it from params[0].
            callback.onResult(null, prizeId);
        }
    }

    /**
     * 按活动配置多轮抽奖,统计各奖品抽中的次数
     *
     * @param activityId
     * @param periodId
     * @param callback
     */
    public void countPrizes(Context context, int day, String activityId, String periodId, ResultCallback callback) {
        //1，获取活动配置
        getActivity(context, activityId, periodId, (error, params) -> {
            if (!TextUtils.isEmpty(error)) {
                callback.onResult(error, new Object[]{null});
                return;
            }
            // The config resolved by period key supplies drawTable for every simulated draw.
            TurntableAct act = (TurntableAct) params[0];
            // A fresh map per call holds prizeId to hit count and is filled across all recursive
            // draws.
            Map<String, Integer> recorder = new HashMap<>();
            //2,生成奖品结果，并且统计
            AwardCallback awardCallback = new AwardCallback(this, callback);
            // Simulation starts at round 1, slot 1, with doubleOpportunity false, so only each
            // item's rate is used, never secondChanceRate.
            accumulatePrizes(recorder, context, day, 1, 1, false,
                    act, activityId, periodId, awardCallback);
        });
    }

    public final void accumulatePrizes(Map<String, Integer> recorder, Context context, int day, int round, int i, boolean doubleOpportunity, TurntableAct act,
                                  String activityId, String periodId, ResultCallback callback) {
        // Same table as drawFromConfig: day keys map to round numbers, which map to level buckets
        // 3, 6, 9 and 12, each holding a list of items.
        Map<Integer, Map<Integer, Map<Integer, List<PrizeItem>>>> config = act.drawTable;
        if (config == null || config.isEmpty()) {
            callback.onResult("", new Object[]{null});
            return;
        }
        //找出大于day且最接近day的那个,没有大于的则取遍历到的第一个
        int key = -1;
        // Picks the smallest key strictly above day, otherwise the first key the iteration yields;
        // with keys 3, 6, 9 and day 4 the result is 6 whatever the order, and with day 10 it
        // depends on map order.
        for (Integer k : act.drawTable.keySet()) {
            if ((k - day > 0 && (key - day > k - day || key - day < 0)) || (key == -1)) {
                key = k;
            }
        }
        // Unreachable for a non-empty map unless a key equals -1, since the first key visited is
        // always taken.
        if (key == -1) {
            callback.onResult("活动配置无效或已失效", new Object[]{null});
            return;
        }
        Map<Integer, Map<Integer, List<PrizeItem>>> roundMap = act.drawTable.get(key);
        if (roundMap == null) {callback.onResult("活动配置无效或已失效", new Object[]{null}); return;}
        // A round missing from the config stops the whole simulation with the invalid-config
        // error.
        Map<Integer, List<PrizeItem>> prizesOnGroup = roundMap.get(round); //这一组奖品
        if (prizesOnGroup == null) {callback.onResult("活动配置无效或已失效", new Object[]{null}); return;}
        // Slots 1-3 use bucket 3, 4-6 bucket 6, 7-9 bucket 9 and 10-12 bucket 12, with iSub 0-2
        // inside each; a slot above 12 looks up bucket 0 with iSub equal to the slot.
        int level = 12;
        int iSub = i;
        if (i <= 3) {
            level = 3;
            iSub = i - 1;
        } else if (i <= 6) {
            level = 6;
            iSub = i - 4;
        } else if (i <= 9) {
            level = 9;
            iSub = i - 7;
        } else if (i <= 12) {
            level = 12;
            iSub = i - 10;
        } else {
            level = 0;
        }
        // Each level bucket must exist in the config for the round, or the run stops.
        List<PrizeItem> prizes = prizesOnGroup.get(level);
        if (prizes == null) {callback.onResult("活动配置无效或已失效", new Object[]{null}); return;}
        String openId = TaskProgressManager.getInstance().userId;
        // The hash of the user id fixes a per-user offset, so the same user always gets the same
        // item for a given bucket and iSub.
        int signed = Math.abs(RandomUtils.crc32Hash(openId));
        // Example: a hash of 1000 at slot 5 gives iSub 1, position 1001, and with 4 items index 1,
        // the second item.
        int position = signed + iSub;
        PrizeItem selected = null;
        // An empty list makes the modulo divide by zero and lands in the catch, leaving selected
        // null and reporting the invalid-config error.
        try {
            int pos = position % prizes.size();
            selected = prizes.get(pos); //获得了配置
        } catch (Exception e) {
            Log.d("=turntable=","(TurntableHelper.doGetAwardFromConfig): error=" + e.getLocalizedMessage());
        }
        if (selected == null) {callback.onResult("活动配置无效或已失效", new Object[]{null}); return;}
        //再按概率
        String lotteryPrizeId = null;
        // A rate of 100 or more wins without a random roll; otherwise one roll is made against
        // rate, or against secondChanceRate when doubleOpportunity is set.
        if (selected.rate >= 100) { //100概率必中
            lotteryPrizeId = selected.prizeId;
        } else if (doubleOpportunity && RandomUtils.randomChance(selected.secondChanceRate)) { // 双重机会抽中,
            lotteryPrizeId = selected.prizeId;
        } else if (!doubleOpportunity && RandomUtils.randomChance(selected.rate)) {// 第一次抽奖抽中
            lotteryPrizeId = selected.prizeId;
        } else { //普通抽奖,全部抽不中
            // A losing roll yields the item's own fallbackPrizeId, and an empty one stops the run.
            lotteryPrizeId = selected.fallbackPrizeId;
        }
        if (TextUtils.isEmpty(lotteryPrizeId)) {
            callback.onResult("活动配置无效或已失效", new Object[]{null}); return;
        }
        Log.d("=turntable=", ""+key+""+round+""+i+""+lotteryPrizeId);
        // Each draw waits for its prize lookup before the next starts, so the draws run one after
        // another and never overlap.
        getPrize(context, lotteryPrizeId, activityId, periodId, (error, param) -> {
            if (!TextUtils.isEmpty(error)) {
                callback.onResult(error, new Object[]{null});
                return;
            }
            //统计的数据
            PrizeInfo prize = (PrizeInfo) param[0];
            // Counts are keyed by the id of the returned PrizeInfo, not by lotteryPrizeId.
            Integer count = recorder.get(prize.prizeId);
            int iCount = count != null ? count : 0;
            iCount += 1;
            recorder.put(prize.prizeId, iCount);
            //函数最终的结束
            if (round > 5 || (round == 5 && i >= 12)) {
                // Round 5 slot 12 is the last draw, so a run from round 1 slot 1 makes 60 draws:
                // 12 slots in each of 5 rounds.
                callback.onResult(null, recorder);
            } else {
                //递归: 每轮抽12次,抽完进入下一轮
                int finalRound = i >= 12 ? round + 1 : round;
                // After slot 12 the slot resets to 1 and the round advances; otherwise only the
                // slot increases.
                int finalI = i >= 12 ? 1 : i + 1;
                accumulatePrizes(recorder, context, day, finalRound, finalI, doubleOpportunity, act, activityId, periodId, callback);
            }
        });
    }


    /**
     * Returns null for a null record, empty detailJson or a failed parse; otherwise the record's
     * own fields overwrite the parsed ones.
     */
    public final PrizeInfo buildPrize(@Nullable PrizeRecord record, TurntableAct act) {
        if (record == null || TextUtils.isEmpty(record.detailJson))
            return null;
        PrizeInfo info = JsonHelper.fromJson(record.detailJson, PrizeInfo.class);
        if (info != null) {
            // Fields copied from the record take priority over same-named values inside
            // detailJson.
            info.prizeId = record.prizeId;
            info.prizeName = record.prizeName;
            info.rmbText = record.rmbText;
            info.totalCount = record.totalCount;
            info.exchangedCount = record.exchangedCount;
            info.detailJson = record.detailJson;
        } else {
            return null;
        }
        // Image paths are made absolute by prepending the activity's urlPrefix, so the act
        // argument must be non-null.
        info.bgUrl = act.urlPrefix + info.bgUrl;
        info.iconUrl = act.urlPrefix + info.iconUrl;
        return info;
    }


    /**
     * 把客服端格式的活动数据转换为转盘需要的格式
     * @param act
     * @return null 解析失败
     */
    public final TurntableAct parseActivity(@Nullable ActBase act) {
        // Returns null without parsing when the activity or its detail is missing, and
        // loadActivityList treats that as a failure of the whole list.
        if (act == null || TextUtils.isEmpty(act.detail)) {
            LogUtil.w("服务器配置有误, " + (act == null ? "act = null" : "actId = " + act.actId
                    + " period = " + act.actKey
                    + " detail = " + act.detail));
            return null;
        }
        // A JSONException leaves customJson null, and that null is what is passed to
        // JsonHelper.fromJson.
        String customJson = null;
        try {
            // The wheel settings sit as a JSON string inside the detail field, so they are parsed
            // twice: first the detail, then customJsonString.
            JSONObject json = new JSONObject(act.detail);
            customJson = json.optString("customJsonString");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Metadata below is copied only when the inner JSON parses; a failed parse returns null
        // with nothing copied.
        TurntableAct turntableAct = JsonHelper.fromJson(customJson,
                TurntableAct.class);
        if (turntableAct != null) {
            // Identity and time fields always come from the server ActBase, overriding any values
            // inside the custom JSON.
            turntableAct.actId = act.actId;
            turntableAct.actKey = act.actKey;
            turntableAct.startTime = act.startTime;
            turntableAct.campaignEndTime = act.campaignEndTime;
            turntableAct.endTime = act.endTime;
            turntableAct.exchangeStartTime = act.exchangeStartTime;
            turntableAct.exchangeEndTime = act.exchangeEndTime;
            turntableAct.j = act.j;
            turntableAct.k = act.k;
            turntableAct.l = act.l;
            turntableAct.m = act.m;
            turntableAct.n = act.n;
            turntableAct.o = act.o;
            turntableAct.p = act.p;
            turntableAct.detail = act.detail;

            //截止时间的时分为00:00时,减去1分钟
            SimpleDateFormat formatter = new SimpleDateFormat("");

            // Both end times must parse, because the formatter reads them directly.
            Date end1 = DateUtil.parseDate(act.endTime);
            Date end2 = DateUtil.parseDate(act.exchangeEndTime);
            String hourMinute1 = formatter.format(end1);
            String hourMinute2 = formatter.format(end2);
            // An end time whose formatted text equals "00:00" is shifted back 60000 ms, one
            // minute; this changes the stored strings but not the parsed Date values used here.
            if (TextUtils.equals("00:00", hourMinute1)) {
                turntableAct.endTime =  DateUtil.formatDate(new Date(end1.getTime() - 60000L)); //截止日期减1分钟
            }
            if (TextUtils.equals("00:00", hourMinute2)) {
                turntableAct.exchangeEndTime = DateUtil.formatDate(new Date(end2.getTime() - 60000L)); //截止日期减1分钟
            }

            //补充前缀
            turntableAct.titleImageUrl = turntableAct.urlPrefix + turntableAct.titleImageUrl;
            // Prefixes are added once each time a list is parsed; loadActivityList caches the
            // result, so cached entries are not prefixed again.
            turntableAct.collectTitleUrl = turntableAct.urlPrefix + turntableAct.collectTitleUrl;
            turntableAct.bgImageUrl = turntableAct.urlPrefix + turntableAct.bgImageUrl;
            turntableAct.wheelBgUrl = turntableAct.urlPrefix + turntableAct.wheelBgUrl;
            turntableAct.bgUrl = turntableAct.urlPrefix + turntableAct.bgUrl;
            turntableAct.titleUrl = turntableAct.urlPrefix + turntableAct.titleUrl;
            turntableAct.hintUrl = turntableAct.urlPrefix + turntableAct.hintUrl;
            turntableAct.z = turntableAct.urlPrefix + turntableAct.z;
            turntableAct.C = turntableAct.urlPrefix + turntableAct.C;
            turntableAct.D = turntableAct.urlPrefix + turntableAct.D;
            turntableAct.E = turntableAct.urlPrefix + turntableAct.E;
            turntableAct.F = turntableAct.urlPrefix + turntableAct.F;
            turntableAct.G = turntableAct.urlPrefix + turntableAct.G;
            turntableAct.H = turntableAct.urlPrefix + turntableAct.H;
            turntableAct.I = turntableAct.urlPrefix + turntableAct.I;
            turntableAct.J = turntableAct.urlPrefix + turntableAct.J;
            turntableAct.K = turntableAct.urlPrefix + turntableAct.K;
            turntableAct.L = turntableAct.urlPrefix + turntableAct.L;
            turntableAct.M = turntableAct.urlPrefix + turntableAct.M;
            turntableAct.N = turntableAct.urlPrefix + turntableAct.N;
            turntableAct.O = turntableAct.urlPrefix + turntableAct.O;
            turntableAct.Q = turntableAct.urlPrefix + turntableAct.Q;
        }
        // null here means the custom JSON did not parse.
        return turntableAct;
    }

    /**
     * 抽奖逻辑
     *
     * @param day
     * @param round
     * @param i
     * @param doubleOpportunity
     * @param act               转盘配置
     * @param activityId        活动id
     * @param periodId          活动期id
     * @param callback
     */
    public final void drawFromConfig(ResultCallback callback, int day, int round, int i, boolean doubleOpportunity,
                                TurntableAct act,
                                String activityId,
                                String periodId) {
        // Unlike accumulatePrizes, this draw also runs the risk check and returns a PrizeInfo
        // instead of a tally.
        Map<Integer, Map<Integer, Map<Integer, List<PrizeItem>>>> config = act.drawTable;
        if (config == null || config.isEmpty()) {
            callback.onResult("加载活动配置失败, 请您退出页面重试", new Object[]{null});
            return;
        }
        //找出大于day且最接近day的那个,没有大于的则取遍历到的第一个
        int key = -1;
        // Same key choice as accumulatePrizes: the smallest key above day, otherwise the first key
        // iterated.
        for (Integer k : config.keySet()) {
            if ((k - day > 0 && (key - day > k - day || key - day < 0)) || (key == -1)) {
                key = k;
            }
        }
        if (key == -1) {
            callback.onResult("活动配置无效或已失效", new Object[]{null});
            return;
        }
        Map<Integer, Map<Integer, List<PrizeItem>>> roundMap = config.get(key);
        if (roundMap == null) {callback.onResult("活动配置无效或已失效", new Object[]{null}); return;}
        Map<Integer, List<PrizeItem>> prizesOnGroup = roundMap.get(round); //这一组奖品
        if (prizesOnGroup == null) {callback.onResult("活动配置无效或已失效", new Object[]{null}); return;}
        // Same slot-to-bucket mapping: slots 1-3, 4-6, 7-9 and 10-12 map to buckets 3, 6, 9 and
        // 12.
        int level = 12;
        int iSub = i;
        if (i <= 3) {
            level = 3;
            iSub = i - 1;
        } else if (i <= 6) {
            level = 6;
            iSub = i - 4;
        } else if (i <= 9) {
            level = 9;
            iSub = i - 7;
        } else if (i <= 12) {
            level = 12;
            iSub = i - 10;
        } else {
            level = 0;
        }
        List<PrizeItem> prizes = prizesOnGroup.get(level);
        if (prizes == null) {callback.onResult("活动配置无效或已失效", new Object[]{null}); return;}

        // The same user-hash offset as accumulatePrizes, so simulation and real draws choose the
        // same item for a given slot.
        String openId = TaskProgressManager.getInstance().userId;
        int signed = Math.abs(RandomUtils.crc32Hash(openId));
        int position = signed + iSub;
        PrizeItem selected = null;
        try {
            int pos = position % prizes.size();
            selected = prizes.get(pos); //获得了配置
        } catch (Exception e) {
            Log.d("=turntable=","(TurntableHelper.doGetAwardFromConfig): error=" + e.getLocalizedMessage());
        }
        if (selected == null) {callback.onResult("活动配置无效或已失效", new Object[]{null}); return;}
        //再按概率
        String lotteryPrizeId =null;
        // A guaranteed win requires both rates at 100 or more; an item with rate 100 but a lower
        // secondChanceRate still gets a roll against rate on a first draw.
        if (selected.rate >= 100 && selected.secondChanceRate >= 100) { //两次抽奖都是100概率必中
            lotteryPrizeId = selected.prizeId;
        } else if (doubleOpportunity && RandomUtils.randomChance(selected.secondChanceRate)) { // 双重机会抽中,
            lotteryPrizeId = selected.prizeId;
        } else if (!doubleOpportunity && RandomUtils.randomChance(selected.rate)) {// 第一次抽奖抽中
            lotteryPrizeId = selected.prizeId;
        } else { //普通抽奖,全部抽不中
            lotteryPrizeId = selected.fallbackPrizeId;
        }
        if (TextUtils.isEmpty(lotteryPrizeId)) {
            callback.onResult("活动配置无效或已失效", new Object[]{null}); return;
        }
        //风险控制: 检查这个奖品是否还能抽中
        String fallbackPrizeId = act.fallbackPrizeId;
        // The rolled id may be swapped for the activity fallback when its risk count is 9 or more
        // and its stock is used up.
        checkRiskControl(lotteryPrizeId, fallbackPrizeId, activityId, periodId, (error, param) -> {
            //执行真正的抽奖结果
            if (TextUtils.isEmpty(error)) {
                // The id chosen by the risk check, not the rolled one, is resolved into the
                // PrizeInfo returned to the caller.
                getPrize(App.getInstance(), (String) param[0], activityId, periodId, ((error1, params1) -> {
                    if (!TextUtils.isEmpty(error1)) {
                        callback.onResult(error1, new Object[]{null});
                        return;
                    }
                    PrizeInfo info = (PrizeInfo) params1[0];
                    callback.onResult(null, info);
                }));
            } else {
                callback.onResult(error, new Object[]{null});
            }
        });
    }

    //获取中奖的奖品信息
    public final PrizeInfo findPrizeById(List<PrizeInfo> prizes, String prizeId) {
        // Linear scan that returns the first match, or null when there is none; the list must be
        // non-null.
        for (PrizeInfo prize : prizes) {
            if (TextUtils.equals(prize.prizeId, prizeId)) {
                return prize;
            }
        }
        return null;
    }

    /**
     * 加载某个转盘的所有活动配置,并且转换为需要转盘形式的配置
     */
    public final void loadActivityList(Context context, @Nullable String turntableId, @Nullable ResultCallback callback) {
        // Without a callback there is nowhere to report, so the request is dropped.
        if (callback == null) {
            LogUtil.w("listener == null, do nothing");
            return;
        }
        // An empty wheel id returns an empty params array, so callers reading params[0] would fail
        // on this path.
        if (TextUtils.isEmpty(turntableId)) {
            LogUtil.w("params error");
            callback.onResult("", new Object[0]);
            return;
        }
        // A cache hit returns the same list instance each time, so callers that change it change
        // the cached copy.
        if (configCache != null && configCache.get(turntableId) != null) { //缓存数据
            callback.onResult(null, new Object[]{configCache.get(turntableId)});
            return;
        }
        // The cache is filled only from this success path, so failures are retried on the next
        // call.
        CoinManager.getInstance().fetchActivityList(context, turntableId, new ApiCallback<ActListResponse>() {

            @Override
            public void onSuccess(ActListResponse data) {
                // An empty or missing response reports success with an empty list and is not
                // cached.
                if (data == null || data.items == null) {
                    callback.onResult(null, new Object[]{new ArrayList<TurntableAct>()});
                    return;
                }
                //每个元素都是json字符串
                List<TurntableAct> result = new ArrayList<>();
                // The list is all-or-nothing: one unparsable item aborts it with an empty params
                // array and caches nothing.
                for (ActBase act : data.items) {
                    TurntableAct turntableAct = parseActivity(act);
                    if (turntableAct == null) {
                        LogUtil.w("");
                        callback.onResult("", new Object[0]);
                        return;
                    }
                    result.add(turntableAct);
                }
                if (configCache == null) {
                    configCache = new HashMap<>();
                }
                // Results are cached under the wheel id used for the request.
                configCache.put(turntableId, result);
                callback.onResult(null, new Object[]{result}); //返回给调用者

            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.w("failed, code=" + code + " msg=" + msg);
                // The server message becomes the error and params is empty.
                callback.onResult(msg, new Object[0]);
            }
        });
    }

    /**
     * 查找转盘下指定活动期的配置
     * @param context    context
     * @param activityId
     * @param periodId
     * @param callback
     */
    public void getActivity(Context context, @Nullable String activityId, @Nullable String periodId, @Nullable ResultCallback callback) {
        // Callers must pass a callback; without one the lookup is dropped without a trace beyond
        // the log.
        if (callback == null) {
            LogUtil.w("listener == null, do nothing");
            return;
        }
        // Both ids are required: activityId selects the wheel's list and periodId selects one
        // activity in it.
        boolean usable = !TextUtils.isEmpty(activityId) && !TextUtils.isEmpty(periodId);
        if (!usable) {
            LogUtil.w("params error");
            callback.onResult("", new Object[]{null});
            return;
        }
        // activityId is used as the wheel id, so each period lookup reuses that wheel's cached
        // list.
        loadActivityList(context, activityId, (error, params) -> {
            if (!TextUtils.isEmpty(error)) {
                callback.onResult(error, new Object[]{null});
                return;
            }
            List<TurntableAct> acts = (List<TurntableAct>) params[0];

            // The first activity whose actKey equals periodId wins, and later duplicates are
            // ignored.
            for (TurntableAct act : acts) {
                if (TextUtils.equals(act.actKey, periodId)) {
                    callback.onResult(null, act);
                    return;
                }
            }
            // No match is an error, which stops every chain built on getActivity.
            callback.onResult("没有找到这个活动,请注意查看服务器的配置~", new Object[]{null});
        });
    }


    /**
     * 查询当前进行中的所有活动
     */
    public void getOngoingActivities(Context context, ResultCallback callback) {
        // Returns activities inside their exchange window, not their draw window.
        if (callback == null) {
            LogUtil.w("listener == null, do nothing");
            return;
        }
        List<TurntableAct> container = new ArrayList<>();
        // One shared container is filled for every wheel id in order; any failing wheel fails the
        // whole query.
        loadAllActivities(context, container, turntableIds, 0, (error, params) -> {
            if (!TextUtils.isEmpty(error)) {
                callback.onResult(error, new Object[]{null});
                return;
            }
            List<TurntableAct> acts = (List<TurntableAct>) params[0];
            List<TurntableAct> res = new ArrayList<>();
            if (acts != null && !acts.isEmpty()) {
                for (TurntableAct act : acts) {
                    // Both exchange times must parse, because the Date comparisons below use them
                    // directly.
                    Date start = DateUtil.parseDate(act.exchangeStartTime);
                    Date end = DateUtil.parseDate(act.exchangeEndTime);
                    Date now = Clock.now();
                    // Both bounds are exclusive, so an activity is not listed at its exact start
                    // or end instant.
                    if (now.after(start) && now.before(end)) { //活动正在进行中...
                        res.add(act);
                    }
                }
            }
            callback.onResult(null, new Object[]{res});
        });
    }
    /**
     * 检查当天的抽奖机会并提交中奖动作
     *
     * @param periodId
     * @param callback
     */
    public void doLottery(Context context, @Nullable String activityId, @Nullable String periodId, @Nullable ResultCallback callback) {
        // Flow is: day check, count sync, 12-draw limit, config lookup, then a server string fetch
        // whose result is handled by WinCallback.
        if (callback == null) {
            LogUtil.w("listener == null, do nothing");
            return;
        }
        getActivityDay(context, activityId, periodId, (error, params) -> {
            if (!TextUtils.isEmpty(error)) {
                callback.onResult(error, new Object[]{null});
                return;
            }
            // Error results also carry -1, but the error return above is taken first.
            int currentDay = (Integer) params[0];
            if (currentDay == -1) {
                callback.onResult("现在不是活动开启的时间哦~", new Object[]{null});
                return;
            }
            // Day 6 is exchange-only, matching drawLottery.
            if (currentDay == 6) {
                callback.onResult("抽奖时间已过,现在只能进行兑奖哦~", new Object[]{null});
                return;
            }
            //抽奖次数同步服务器和客户端
            syncLotteryTimes(currentDay, activityId, periodId, (error1, params1) -> {
                if (!TextUtils.isEmpty(error1)) {
                    callback.onResult(error1, new Object[]{null});
                    return;
                }
                //获取本地累计抽奖次数
                String recordPrefsKey = RecordQuery.recordPrefsKey(currentDay, activityId);
                // Read again after syncing; -1 here means the sync did not leave a record for this
                // period.
                int times = parseRecord(recordPrefsKey, periodId);
                if (times == -1) {
                    callback.onResult("", new Object[]{null});
                    return;
                }

                // At most 12 draws per day, matching the 12 slots of one round.
                if (times >= 12) {
                    callback.onResult("很抱歉,您今天的没有抽奖机会已经用完了");
                    return;
                }
                // Pre-increment makes drawNumber the number of the coming draw: 3 draws done means
                // draw 4.
                int drawNumber = ++times;
                // Read before the config lookup and passed unchanged to WinCallback.
                int taskType = TaskProgressManager.getCount();
                getActivity(context, activityId, periodId, (error2, params2) -> {
                    if (!TextUtils.isEmpty(error2)) {
                        callback.onResult(error2, new Object[]{null});
                        return;
                    }
                    TurntableAct act2 = (TurntableAct) params2[0];
                    // The string fetched under "com_act_user_win_a_prize" is handed to WinCallback
                    // together with the day, draw number and ids collected above.
                    CoinManager.getInstance().getStringData(context, "com_act_user_win_a_prize",
                            new WinCallback(this, act2, callback, taskType, currentDay, drawNumber, activityId, periodId));
                });

            });
        });
    }

    /**
     * Missing ids count as zero uses, which keeps risk checks from running on incomplete input.
     */
    public int getUsedCount(@Nullable String prizeId, @Nullable String activityId, @Nullable String periodId) {
        if (TextUtils.isEmpty(prizeId) || TextUtils.isEmpty(activityId)
                || TextUtils.isEmpty(periodId)) {
            return 0;
        }
        // Counts are read per activity, period and prize.
        return RiskControl.getInstance().getRiskCount(activityId, periodId, prizeId);
    }

    //获取中奖的奖品信息
    public void getPrize(Context context, String prizeId, String activityId, String periodId, ResultCallback callback) {
        // Uses cached prize settings when available.
        findPrize(context, prizeId, activityId, periodId, false, callback);
    }

    /**
     * 查找中奖奖品
     * @param context
     * @param prizeId
     * @param activityId
     * @param periodId
     * @param forceUpdatePrize
     * @param callback
     */
    public void findPrize(Context context, String prizeId, String activityId, String periodId, boolean forceUpdatePrize, ResultCallback callback) {
        // A forced lookup bypasses act.prizes and asks the server.
        if (callback == null) {
            LogUtil.w("listener == null, do nothing");
            return;
        }
        // params1[0] is cast before the error is checked, so error results must still carry a
        // params array.
        fetchPrizes(context, activityId, periodId, forceUpdatePrize, (error1, params1) -> {
            List<PrizeInfo> prizes = (List<PrizeInfo>) params1[0];
            // An empty prize list is an error; a non-empty one without the id returns success with
            // a null PrizeInfo.
            if (TextUtils.isEmpty(error1) && prizes != null && !prizes.isEmpty()) {
                PrizeInfo target = findPrizeById(prizes, prizeId);
                callback.onResult(null, target);
            } else {
                callback.onResult(TextUtils.isEmpty(error1) ? "未请求到服务器的奖品设置哦~" : error1, new Object[]{null});
            }
        });
    }



    /**
     * Same as fetchPrizes without forcing, so cached act.prizes are returned when present.
     */
    public void getPrizeSettings(Context context, String activityId, String periodId, ResultCallback callback) {
        fetchPrizes(context, activityId, periodId, false, callback);
    }

    //获取活动的所有奖品设置,不强制更新时优先使用缓存
    public void fetchPrizes(Context context, String activityId, String periodId, boolean forceUpdatePrize, ResultCallback callback) {
        // Needs the activity config first, because both the cached prize list and the server fetch
        // depend on it.
        LogUtil.w("" + activityId + " periodId = " + periodId);
        if (callback == null) {
            LogUtil.w("listener == null, do nothing");
            return;
        }
        getActivity(context, activityId, periodId, (error, params) -> {
            if (!TextUtils.isEmpty(error)) {
                callback.onResult(error, new Object[]{null});
                return;
            }
            TurntableAct act = (TurntableAct) params[0];
            // The cached list is used only when it is non-empty; an empty list always triggers a
            // fetch.
            if (!forceUpdatePrize) {
                List<PrizeInfo> usable = act.prizes;
                if (usable != null && !usable.isEmpty()) {
                    LogUtil.w("" + act.prizes);
                    callback.onResult(null, new Object[]{act.prizes});
                    return;
                }
            }
            // The fetched result is handled by FetchPrizesCallback, which receives this helper,
            // the act and the original callback.
            CoinManager.getInstance().fetchTurntable(context, activityId, periodId, new FetchPrizesCallback(this, act, callback));
        });
    }


    /**
     * Reports the 1-based day since startTime, or -1 when outside startTime..campaignEndTime or
     * when a time fails to parse.
     */
    public final void getActivityDay(Context context, String activityId, String periodId, ResultCallback callback) {
        if (callback == null) {
            LogUtil.w("listener == null, do nothing");
            return;
        }
        // campaignEndTime bounds the draw days here, while getCurrentActivity uses endTime.
        getActivity(context, activityId, periodId, (error, params) -> {
            if (!TextUtils.isEmpty(error)) {
                LogUtil.w(error);
                // The error path also puts -1 in params, so a reader of params[0] sees a day of
                // -1.
                callback.onResult(error, new Object[]{-1});
                return;
            }
            TurntableAct act = (TurntableAct) params[0];
            Date start = DateUtil.parseDate(act.startTime);
            Date end = DateUtil.parseDate(act.campaignEndTime);
            // Unparsable times report success with -1, so callers treat them as outside the
            // activity.
            if (start == null || end == null) {
                LogUtil.w("活动的时间解析失败啦!,返回默认-1");
                callback.onResult(null, new Object[]{-1});
            } else {
                Date now = Clock.now();
                // Both bounds are inclusive here, unlike the exclusive checks in
                // getOngoingActivities and getCurrentActivity.
                if (now.before(start) || now.after(end)) {
                    LogUtil.w("当前不在活动时间内,返回默认-1");
                    callback.onResult(null, new Object[]{-1});
                } else {
                    // A diffDays of 0 gives day 1, so day numbering starts at 1 and day 6 means
                    // five days after the start.
                    int days = (int) Clock.diffDays(now, start) + 1;
                    callback.onResult(null, new Object[]{days});
                }
            }
        });
    }

    /**
     * 今天已经完成的抽奖次数
     * @param act
     * @return
     */
    public int getTodayTimes(TurntableAct act) {
        // A synchronous version of the day calculation that returns the stored count instead of
        // the day.
        Date start = DateUtil.parseDate(act.startTime);
        Date end = DateUtil.parseDate(act.campaignEndTime);
        if (start == null || end == null) {
            LogUtil.w("活动的时间解析失败啦!,返回默认-1");
            return -1;
        }
        Date now = Clock.now();
        if (now.before(start) || now.after(end)) {
            LogUtil.w("当前不在活动时间内,返回默认-1");
            return -1;
        } else {
            //正常
            int day = (int) Clock.diffDays(now, start) + 1;
            // actId plays the activity id and actKey the period id, as in the asynchronous
            // callers.
            String recordKey = RecordQuery.recordPrefsKey(day, act.actId);
            int todayTimes = parseRecord(recordKey, act.actKey);
            // No record for this period means no draws yet, so 0 is returned; -1 is returned only
            // outside the activity window.
            if (todayTimes == -1) {
                todayTimes = 0;
            }
            return todayTimes;
        }
    }

    //递归依次加载所有转盘的活动,返回的是一个list集合
    public final void loadAllActivities(Context context, List<TurntableAct> container, String[] ids, int index, ResultCallback callback) {
        // The container is shared and filled in place across the recursive calls.
        if (container == null) {
            callback.onResult("params error", new Object[]{null});
            return;
        }
        // Once every id is loaded, the container itself is passed as the single vararg, so
        // params[0] is the list.
        if (index >= ids.length) {
            callback.onResult(null, container);
            return;
        }
        // Wheels load one after another, each starting only after the previous one has finished.
        loadActivityList(context, ids[index], (error, params) -> {
            if (!TextUtils.isEmpty(error)) {
                callback.onResult(error, new Object[]{null});
                return;
            }
            List<TurntableAct> res = (List<TurntableAct>) params[0];
            // Empty lists are skipped, but the recursion still moves on to the next id.
            if (res != null && !res.isEmpty()) {
                container.addAll(res);
            }
            // The recursion stops at the first error, which discards activities already collected.
            loadAllActivities(context, container, ids, index + 1, callback);
        });
    }


    /**
     * 查询当前进行中的第一个活动
     */
    public void getCurrentActivity(Context context, ResultCallback callback) {
        // Uses the startTime..endTime window, unlike getOngoingActivities, which uses the exchange
        // window.
        if (callback == null) {
            LogUtil.w("listener == null, do nothing");
            return;
        }
        List<TurntableAct> container = new ArrayList<>();
        // The first matching activity is chosen in turntableIds order, then in server list order.
        loadAllActivities(context, container, turntableIds, 0, (error, params) -> {
            if (!TextUtils.isEmpty(error)) {
                callback.onResult(error, new Object[]{null});
                return;
            }
            List<TurntableAct> result = (List<TurntableAct>) params[0];
            if (result != null && !result.isEmpty()) {
                for (TurntableAct act : result) { //第一个现在进行的活动
                    Date now = Clock.now();
                    Date start = DateUtil.parseDate(act.startTime);
                    // endTime here is the value possibly shifted back one minute by parseActivity.
                    Date end = DateUtil.parseDate(act.endTime);
                    if (now.after(start) && now.before(end)) { //活动正在进行中...
                        callback.onResult(null, new Object[]{act});
                        return;
                    }
                }
            }
            // When no activity is in progress, the query fails with a message rather than
            // succeeding with null.
            callback.onResult("主上,活动正在飞快赶来的路上", new Object[]{null});
        });
    }
}
