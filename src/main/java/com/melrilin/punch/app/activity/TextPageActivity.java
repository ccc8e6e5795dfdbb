package com.melrilin.punch.app.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.novel.pig.free.bang.R;

/**
 * A page of the mine tab: a title bar whose back closes it, and a page of text.
 */
public class TextPageActivity extends _BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mine_page_layout);
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }

    public void showPage(int title, CharSequence text) {
        ((TextView) findViewById(R.id.page_title)).setText(title);
        ((TextView) findViewById(R.id.page_text)).setText(text);
    }
}
