package com.melrilin.punch.app.model.config;

import e.o.c.a.c_2;

import java.util.List;

public class CoinRuleSetPolicy {

    @c_2("rules")
    public List<Rule> rules;

    /**
     * Pairs one complete CoinRulePolicy with its own list of integers.
     */
    public static class Rule {
        @c_2("rule")
        public CoinRulePolicy rule;

        @c_2("in")
        public List<Integer> in;
    }
}
