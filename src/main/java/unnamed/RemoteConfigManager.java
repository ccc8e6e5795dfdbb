package unnamed;

import android.util.Base64;
import android.util.Log;

import com.google.gson.JsonElement;
import com.novel.pig.free.bang.R;
import com.melrilin.punch.app.App;
import com.melrilin.punch.app.model.config.FLAdPerformV2Policy;
import com.melrilin.punch.app.model.config.FullFLToInterstitialPolicy;
import com.melrilin.punch.app.model.config.IntBackupPolicy;
import com.melrilin.punch.app.model.config.LockScreenScenePolicy;
import com.melrilin.punch.app.model.config.NewCoinRulePolicy;
import com.melrilin.punch.app.model.config.RVBackupPolicy;
import com.melrilin.punch.app.model.config.RVHEPolicy;
import com.melrilin.punch.app.model.config.RewardVideoFullTouchPolicy;
import com.melrilin.punch.app.model.config.RewardVideoPerformPolicy;
import com.melrilin.punch.app.model.config.RewardVideoRandomCoinPolicy;
import com.melrilin.punch.app.model.config.SplashSkipDisablePolicy;
import com.tornerel.ads.core.api.tracker.contentinfo.AdContentInfo;
import com.walkfun.cloudmatch.CloudMatch;
import com.web.ibook.config.ActRule;
import com.web.ibook.config.AliActRule;
import com.web.ibook.config.LockRule;
import com.melrilin.punch.app.model.config.ReadRule;
import com.web.ibook.config.VersionConfig;
import com.web.ibook.entity.ActBean;
import com.web.ibook.entity.GlobalConfig;

import java.util.List;

public class RemoteConfigManager {

    public static RemoteConfigManager instance;

    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    public RVHEPolicy getRewardVideoHePolicy() {
        RVHEPolicy policy = null;
        try {
            String json = CloudMatch.get().getCloudConfig("reward_video_he_policy", "");
            policy = JsonHelper.fromJson(json, RVHEPolicy.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return policy;
    }

    public List<String> getEffectUnits() {
        try {
            RVHEPolicy policy = getRewardVideoHePolicy();
            if (policy != null) {
                return policy.effectUnits;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isRewardVideoHeEnabled() {
        try {
            RVHEPolicy policy = getRewardVideoHePolicy();
            if (policy != null) {
                return StringUtils.equalsText(policy.enable, "yes");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public boolean isHeUnit(String unit) {
        try {
            if (!isRewardVideoHeEnabled()) {
                return false;
            }
            List<String> list = getEffectUnits();
            if (list != null && list.size() > 0) {
                return list.contains(unit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getHeUnit() {
        try {
            RVHEPolicy policy = getRewardVideoHePolicy();
            if (policy != null) {
                return policy.heUnit;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int[] getRetryIntervals() {
        try {
            RVHEPolicy policy = getRewardVideoHePolicy();
            if (policy != null && policy.retryIntervals != null && policy.retryIntervals.length > 0) {
                return policy.retryIntervals;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new int[]{10, 30, 90, 270};
    }

    public String getCloudConfig(String key) {
        return CloudMatch.get().getCloudConfig(key, "");
    }

    public ReadRule getReadRule() {
        ReadRule rule = null;
        try {
            String json = CloudMatch.get().getCloudConfig("read_rule_v4", "");
            Log.e("RemoteConfigManager", "read_rule:" + json);
            rule = JsonHelper.fromJson(json, ReadRule.class);
            if (rule == null) {
                rule = new ReadRule();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("RemoteConfigManager", "Exception error read_rule:");
            rule = new ReadRule();
        }
        return rule;
    }

    public RewardVideoFullTouchPolicy getRewardVideoFullTouchPolicy() {
        RewardVideoFullTouchPolicy policy = null;
        try {
            String json = CloudMatch.get().getCloudConfig("reward_video_full_touch_policy", "");
            policy = JsonHelper.fromJson(json, RewardVideoFullTouchPolicy.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return policy;
    }

    public RewardVideoFullTouchPolicy.Item getFullTouchItem(String unit) {
        try {
            RewardVideoFullTouchPolicy policy = getRewardVideoFullTouchPolicy();
            if (policy != null && policy.items != null) {
                for (RewardVideoFullTouchPolicy.Item item : policy.items) {
                    if (item != null && StringUtils.equalsText(item.unit, unit)) {
                        return item;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isFullTouchRateHit(String unit) {
        try {
            RewardVideoFullTouchPolicy.Item item = getFullTouchItem(unit);
            if (item != null) {
                return RandomUtils.randomChance(item.rate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public RewardVideoPerformPolicy getRewardVideoPerformPolicy() {
        RewardVideoPerformPolicy policy = null;
        try {
            String json = CloudMatch.get().getCloudConfig("reward_video_perform_policy", "");
            policy = JsonHelper.fromJson(json, RewardVideoPerformPolicy.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return policy;
    }


    public boolean isPerformAllowed(String cite) {
        try {
            if (StringUtils.isBlank(cite)) {
                return true;
            }

            RewardVideoPerformPolicy policy = getRewardVideoPerformPolicy();
            if (policy != null && policy.disableCites != null) {
                for (String regex : policy.disableCites) {
                    if (StringUtils.matches(cite, regex)) {
                        return false;
                    }
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public RewardVideoPerformPolicy.Item getPerformItem(String unit) {
        try {
            RewardVideoPerformPolicy policy = getRewardVideoPerformPolicy();
            if (policy != null && policy.items != null) {
                for (RewardVideoPerformPolicy.Item item : policy.items) {
                    if (StringUtils.equalsText(item.unit, unit)) {
                        return item;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isRewardVideoPerformAllowed(String unit, String cite) {
        try {
            if (!isPerformAllowed(cite)) {
                return false;
            }
            RewardVideoPerformPolicy.Item item = getPerformItem(unit);
            if (item != null) {
                return RandomUtils.randomChance(item.rate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public int getPerformTriggerIntervalMs() {
        try {
            RewardVideoPerformPolicy policy = getRewardVideoPerformPolicy();
            if (policy != null) {
                return policy.triggerIntervalSec * 1000;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 10 * 60 * 1000;
    }

    public RewardVideoRandomCoinPolicy getRewardVideoRandomCoinPolicy() {
        RewardVideoRandomCoinPolicy policy = null;
        try {
            String json = CloudMatch.get().getCloudConfig("reward_video_random_coin_policy", "");
            policy = JsonHelper.fromJson(json, RewardVideoRandomCoinPolicy.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return policy;
    }

    public SplashSkipDisablePolicy getSplashSkipDisablePolicy() {
        SplashSkipDisablePolicy policy = null;
        try {
            String json = CloudMatch.get().getCloudConfig("splash_skip_disable_policy2", "");
            policy = JsonHelper.fromJson(json, SplashSkipDisablePolicy.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return policy;
    }

    public boolean isSplashSkipAllowed(String cite) {
        try {
            if (StringUtils.isBlank(cite)) {
                return true;
            }

            SplashSkipDisablePolicy policy = getSplashSkipDisablePolicy();
            if (policy != null && policy.disableCites != null) {
                for (String regex : policy.disableCites) {
                    if (StringUtils.matches(cite, regex)) {
                        return false;
                    }
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isSplashSkipOutAllowed(String cite) {
        try {
            if (StringUtils.isBlank(cite)) {
                return true;
            }

            SplashSkipDisablePolicy policy = getSplashSkipOutPolicy();
            if (policy != null && policy.disableCites != null) {
                for (String regex : policy.disableCites) {
                    if (StringUtils.matches(cite, regex)) {
                        return false;
                    }
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public SplashSkipDisablePolicy.Item getSplashSkipItem(String unit) {
        try {
            SplashSkipDisablePolicy policy = getSplashSkipDisablePolicy();
            if (policy != null && policy.items != null) {
                for (SplashSkipDisablePolicy.Item item : policy.items) {
                    if (item != null && StringUtils.equalsText(item.unit, unit)) {
                        return item;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isSplashSkipItemAllowed(String unit, String cite) {
        try {
            if (!isSplashSkipAllowed(cite)) {
                return false;
            }
            SplashSkipDisablePolicy.Item item = getSplashSkipItem(unit);
            if (item != null) {
                return RandomUtils.randomChance(item.rate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isSplashSkipOutItemAllowed(String unit, String cite) {
        try {
            if (!isSplashSkipOutAllowed(cite)) {
                return false;
            }
            SplashSkipDisablePolicy.Item item = getSplashSkipOutItem(unit);
            if (item != null) {
                return RandomUtils.randomChance(item.rate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public int getRandomCoinAmount(int index) {
        try {
            if (index < 0 || index >= getRandomCoinDailyCount()) {
                return 0;
            }
            RewardVideoRandomCoinPolicy policy = getRewardVideoRandomCoinPolicy();
            if (index == 0 && isRandomCoinDailyFirst()) {
                return RandomUtils.randomInt(policy.coinRange.get(0), policy.coinRange.get(1));
            }
            if (RandomUtils.randomChance(policy.rate)) {
                return RandomUtils.randomInt(policy.coinRange.get(0), policy.coinRange.get(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getRandomCoinDailyCount() {
        try {
            RewardVideoRandomCoinPolicy policy = getRewardVideoRandomCoinPolicy();
            if (policy != null) {
                return policy.dailyCount;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public boolean isRandomCoinDailyFirst() {
        try {
            RewardVideoRandomCoinPolicy policy = getRewardVideoRandomCoinPolicy();
            if (policy != null) {
                return StringUtils.equalsText(policy.dailyFirst, "yes");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getRandomCoinHint() {
        try {
            RewardVideoRandomCoinPolicy policy = getRewardVideoRandomCoinPolicy();
            if (policy != null) {
                return policy.hint;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public SplashSkipDisablePolicy getSplashSkipOutPolicy() {
        SplashSkipDisablePolicy policy = null;
        try {
            String json = CloudMatch.get().getCloudConfig("splash_skip_disable_policy_out", "");
            policy = JsonHelper.fromJson(json, SplashSkipDisablePolicy.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return policy;
    }

    public SplashSkipDisablePolicy.Item getSplashSkipOutItem(String unit) {
        try {
            SplashSkipDisablePolicy policy = getSplashSkipOutPolicy();
            if (policy != null && policy.items != null) {
                for (SplashSkipDisablePolicy.Item item : policy.items) {
                    if (item != null && StringUtils.equalsText(item.unit, unit)) {
                        return item;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getCloudConfigValue(String key) {
        return CloudMatch.get().getCloudConfig(key, "");
    }

    public String getTtViewDecoded() {
        try {
            SplashSkipDisablePolicy policy = getSplashSkipDisablePolicy();
            if (policy != null) {
                return new String(Base64.decode(policy.ttViewB64, Base64.NO_WRAP));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public ActRule getActRule() {
        ActRule rule = null;
        try {
            String json = CloudMatch.get().getCloudConfig("act_rule", App.getInstance().getString(R.string.act_rule));
            rule = JsonHelper.fromJson(json, ActRule.class);
        } catch (Exception e) {
            e.printStackTrace();
            rule = new ActRule();
        }
        return rule;
    }

    public AliActRule getAliActRule() {
        AliActRule rule = null;
        try {
            String json = CloudMatch.get().getCloudConfig("ali_act_policy",
                    "{\n\"ali_act_time\":[\"2020-10-21\",\"2020-11-01\",\"2020-11-04\"],\n\"home_num_max\":10,\n\"lock_num_max\":3,\n\"interval\":600000\n}");
            rule = JsonHelper.fromJson(json, AliActRule.class);
        } catch (Exception e) {
            e.printStackTrace();
            rule = new AliActRule();
        }
        return rule;
    }

    /**
     * Only the scratch type has a config; any other type parses an empty string.
     */
    public ActBean getActConfig(String type) {
        ActBean bean = null;
        try {
            String json = "";
            switch (type) {
                case "CONFIG_TYPE_SCRATCH":
                    json = CloudMatch.get().getCloudConfig("scratch_sequence_1_0_2",
                            "{\"act_config\":[{\"k\":\"1,5,-1\"},{\"k\":\"1,3,-1\"},{\"k\":\"2,3,-1\"},{\"k\":\"1,5,-1\"},{\"k\":\"1,5,-1\"},{\"k\":\"1,3,-1\"},{\"k\":\"1,5,-1\"},{\"k\":\"1,5,-1\"},{\"k\":\"1,3,-1\"},{\"k\":\"1,4,-1\"},{\"k\":\"1,3,-1\"},{\"k\":\"1,5,-1\"},{\"k\":\"1,0,-1\"},{\"k\":\"1,3,-1\"},{\"k\":\"1,5,-1\"},{\"k\":\"1,3,-1\"},{\"k\":\"1,0,-1\"},{\"k\":\"1,3,-1\"},{\"k\":\"1,0,-1\"},{\"k\":\"1,4,-1\"},{\"k\":\"1,5,-1\"},{\"k\":\"1,3,-1\"},{\"k\":\"1,5,-1\"},{\"k\":\"1,4,-1\"},{\"k\":\"1,3,-1\"},{\"k\":\"1,5,-1\"},{\"k\":\"1,3,-1\"},{\"k\":\"2,4,-1\"},{\"k\":\"1,5,-1\"},{\"k\":\"1,5,-1\"}]}");
                    break;
                default:
                    break;
            }
            bean = JsonHelper.fromJson(json, ActBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public final AdInstallerConfig getAdInstallerConfig() {
        return JsonHelper.fromJson(CloudMatch.get().getCloudConfig("adinstaller_ckey", ""), AdInstallerConfig.class);
    }

    /**
     * @return random interval in milliseconds, 50-60 seconds when no config is set
     */
    public long getRandomIntervalMs() {
        int duration;
        AdInstallerConfig config = getAdInstallerConfig();
        if (config != null) {
            duration = RandomUtils.randomInt(config.minDelaySec, config.maxDelaySec);
        } else {
            duration = RandomUtils.randomInt(50, 60);
        }
        return duration * 1000;
    }

    /**
     * @return install count, 0 when no config is set
     */
    public int getAdInstallCount() {
        AdInstallerConfig config = getAdInstallerConfig();
        if (config != null) {
            return config.installCount;
        }
        return 0;
    }

    public ZxPolicy getZxPolicy() {
        try {
            String json = CloudMatch.get().getCloudConfig("zx_policy", "");
            return JsonHelper.fromJson(json, ZxPolicy.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return count, 4 when the policy can't be read
     */
    public int getZxCount() {
        try {
            return getZxPolicy().count;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 4;
    }

    public NewCoinRulePolicy getNewCoinRulePolicy() {
        NewCoinRulePolicy policy = null;
        try {
            String json = CloudMatch.get().getCloudConfig("abtest_e_coin_rule_policy_new", "");
            policy = JsonHelper.fromJson(json, NewCoinRulePolicy.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return policy;
    }

    public NewCoinRulePolicy getDefaultCoinRulePolicy() {
        NewCoinRulePolicy policy = null;
        try {
            String json = App.getInstance().getString(R.string.cloud_config_default_coin_rule);
            policy = JsonHelper.fromJson(json, NewCoinRulePolicy.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return policy;
    }

    public FLAdPerformV2Policy getFlAdPerformPolicy() {
        FLAdPerformV2Policy policy = null;
        try {
            String json = CloudMatch.get().getCloudConfig("fl_ad_pf_policy", "");
            policy = JsonHelper.fromJson(json, FLAdPerformV2Policy.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return policy;
    }

    public FLAdPerformV2Policy.Item getFlAdPerformItem(String unit) {
        try {
            FLAdPerformV2Policy policy = getFlAdPerformPolicy();
            if (policy != null && policy.items != null) {
                for (FLAdPerformV2Policy.Item item : policy.items) {
                    if (item != null && StringUtils.equalsText(item.unit, unit)) {
                        return item;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isFlAdAllowed(String unit, int netType, AdContentInfo.IsApp isApp) {
        try {
            FLAdPerformV2Policy policy = getFlAdPerformPolicy();
            if (policy == null || policy.items == null) {
                return false;
            }
            FLAdPerformV2Policy.Item item = getFlAdPerformItem(unit);
            if (item == null) {
                return false;
            }
            if (StringUtils.equalsText(item.effectAdType, "app") && isApp != AdContentInfo.IsApp.YES) {
                return false;
            }
            if (StringUtils.equalsText(item.effectAdType, "no_app") && isApp != AdContentInfo.IsApp.NO) {
                return false;
            }
            if (StringUtils.equalsText(item.effectAdType, "unknown") && isApp != AdContentInfo.IsApp.UNkNOWN) {
                return false;
            }
            if (item.rateForNet != null) {
                String key = "net_" + netType;
                JsonElement element = item.rateForNet.get(key);
                if (element != null && !element.isJsonNull()) {
                    return RandomUtils.randomChance(element.getAsInt());
                }
            }
            return RandomUtils.randomChance(item.rate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public FullFLToInterstitialPolicy getFullFlToInterstitialPolicy() {
        FullFLToInterstitialPolicy policy = null;
        try {
            String json = CloudMatch.get().getCloudConfig("full_fl_to_interstitial_policy_new", "");
            policy = JsonHelper.fromJson(json, FullFLToInterstitialPolicy.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return policy;
    }

    public String getFullFlToInterstitialUnit(String unit) {
        try {
            FullFLToInterstitialPolicy policy = getFullFlToInterstitialPolicy();
            if (policy != null && policy.items != null) {
                for (FullFLToInterstitialPolicy.ItemsBean item : policy.items) {
                    if (item != null) {
                        if (StringUtils.equalsText(item.unit, unit) && RandomUtils.randomChance(item.rate)) {
                            return item.useUnit;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public GlobalConfig getGlobalConfig() {
        GlobalConfig config = null;
        try {
            config = JsonHelper.fromJson(CloudMatch.get().getCloudConfig("global_config", ""), GlobalConfig.class);
            if (config == null) {
                config = new GlobalConfig();
            }
        } catch (Exception e) {
            e.printStackTrace();
            config = new GlobalConfig();
        }
        return config;
    }

    public LockRule getLockRule() {
        LockRule lockRule = null;
        try {
            String json = CloudMatch.get().getCloudConfig("lock_rule", App.getInstance().getString(R.string.lock_rule));
            lockRule = JsonHelper.fromJson(json, LockRule.class);
        } catch (Exception e) {
            e.printStackTrace();
            lockRule = new LockRule();
        }
        return lockRule;
    }

    public VersionConfig getVersionConfig() {
        VersionConfig config = null;
        try {
            String json = CloudMatch.get().getCloudConfig("ad_version_config", "");
            Log.d("RemoteConfigManager", "ad_version_config:" + json);
            config = JsonHelper.fromJson(json, VersionConfig.class);
            if (config == null) {
                config = new VersionConfig();
            }
        } catch (Exception e) {
            e.printStackTrace();
            config = new VersionConfig();
        }
        return config;
    }

    public LockScreenScenePolicy getLockScreenScenePolicy() {
        LockScreenScenePolicy policy = null;
        try {
            String json = CloudMatch.get().getCloudConfig("lock_screen_scene_policy", "");
            policy = JsonHelper.fromJson(json, LockScreenScenePolicy.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return policy;
    }


    public IntBackupPolicy getIntBackupPolicy() {
        IntBackupPolicy policy = null;
        try {
            String json = CloudMatch.get().getCloudConfig("interstitial_backup_policy", "");
            policy = JsonHelper.fromJson(json, IntBackupPolicy.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return policy;
    }

    public boolean isIntBackupEnabled() {
        try {
            IntBackupPolicy policy = getIntBackupPolicy();
            if (policy != null) {
                return StringUtils.equalsText(policy.enable, "yes");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }



    public FLAdPerformV2Policy getFlPagePerformPolicy() {
        FLAdPerformV2Policy policy = null;
        try {
            String json = CloudMatch.get().getCloudConfig("fl_page_ad_pf_policy_2", "");
            policy = JsonHelper.fromJson(json, FLAdPerformV2Policy.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return policy;
    }

    public FLAdPerformV2Policy.Item getFlPagePerformItem(String unit) {
        try {
            FLAdPerformV2Policy policy = getFlPagePerformPolicy();
            if (policy != null && policy.items != null) {
                for (FLAdPerformV2Policy.Item item : policy.items) {
                    if (item != null && StringUtils.equalsText(item.unit, unit)) {
                        return item;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isFlPageAdAllowed(String unit, int netType, AdContentInfo.IsApp isApp) {
        try {
            FLAdPerformV2Policy policy = getFlPagePerformPolicy();
            if (policy == null || policy.items == null) {
                return false;
            }
            FLAdPerformV2Policy.Item item = getFlPagePerformItem(unit);
            if (item == null) {
                return false;
            }
            if (StringUtils.equalsText(item.effectAdType, "app") && isApp != AdContentInfo.IsApp.YES) {
                return false;
            }
            if (StringUtils.equalsText(item.effectAdType, "no_app") && isApp != AdContentInfo.IsApp.NO) {
                return false;
            }
            if (StringUtils.equalsText(item.effectAdType, "unknown") && isApp != AdContentInfo.IsApp.UNkNOWN) {
                return false;
            }
            if (item.rateForNet != null) {
                String key = "net_" + netType;
                JsonElement element = item.rateForNet.get(key);
                if (element != null && !element.isJsonNull()) {
                    return RandomUtils.randomChance(element.getAsInt());
                }
            }
            return RandomUtils.randomChance(item.rate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getCloudConfigText(String key) {
        return CloudMatch.get().getCloudConfig(key, "");
    }


    public RVBackupPolicy getRvBackupPolicy() {
        RVBackupPolicy policy = null;
        try {
            String json = CloudMatch.get().getCloudConfig("reward_video_backup_policy", "");
            policy = JsonHelper.fromJson(json, RVBackupPolicy.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return policy;
    }

    public boolean isRvBackupEnabled() {
        try {
            RVBackupPolicy policy = getRvBackupPolicy();
            if (policy != null) {
                return StringUtils.equalsText(policy.enable, "yes");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
