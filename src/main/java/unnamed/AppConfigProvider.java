package unnamed;

import com.melrilin.punch.app.model.config.NewCoinRulePolicy;

/**
 * The reward numbers and feature switches: the cloud coin rules (abtest_e_coin_rule_policy_new), or
 * the defaults shipped in the string resource cloud_config_default_coin_rule.
 */
public class AppConfigProvider {
    public static NewCoinRulePolicy policy() {
        NewCoinRulePolicy policy = RemoteConfigManager.getInstance().getNewCoinRulePolicy();
        return policy != null ? policy : RemoteConfigManager.getInstance().getDefaultCoinRulePolicy();
    }

    /** The rules of the first strategy. */
    public static NewCoinRulePolicy.ActivityStrategicBean.RuleBean rule() {
        return policy().activity_strategic.get(0).rule;
    }
}
