package com.web.ibook.base;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.melrilin.punch.app.activity._BaseActivity;

/**
 * A screen built in steps: its layout, bound views, then initView, initData and initListener.
 */
public abstract class BaseActivity extends _BaseActivity {
    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }
}
