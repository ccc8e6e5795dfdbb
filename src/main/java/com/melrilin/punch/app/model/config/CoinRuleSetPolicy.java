/*
 * Wraps a list of rules, each pairing a CoinRulePolicy with an in list of integers.
 */
package com.melrilin.punch.app.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoinRuleSetPolicy {

    @SerializedName("rules")
    public List<Rule> rules;

    public static class Rule {
        @SerializedName("rule")
        public CoinRulePolicy rule;

        @SerializedName("in")
        public List<Integer> in;
    }
}
