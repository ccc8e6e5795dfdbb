package com.melrilin.punch.app.activity;

/**
 * The base most screens name; the same as {@link BaseAppCompatActivity}.
 */
public class _BaseActivity extends BaseAppCompatActivity {
}
