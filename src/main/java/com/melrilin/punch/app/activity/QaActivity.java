/*
 * Shows the qa_text string as a page under the mine_question title.
 */
package com.melrilin.punch.app.activity;

import android.os.Bundle;

import com.novel.pig.free.bang.R;

/**
 * 常见问题: questions and answers.
 */
public class QaActivity extends TextPageActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPage(R.string.mine_question, getString(R.string.qa_text));
    }
}
