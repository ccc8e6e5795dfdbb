package com.melrilin.punch.app.activity;

/**
 * A screen base that adds nothing to {@link BaseAppCompatActivity}.
 */
public class _BaseActivity extends BaseAppCompatActivity {
}
