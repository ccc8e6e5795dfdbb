/*
 * start packs the book's id, name, type and origin into extras and opens this screen. onCreate
 * shows the name and type and logs book_detail_show with the from value. The id, source and
 * position extras are carried along but are not read here.
 */
package com.web.ibook.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.novel.pig.free.bang.R;

import unnamed.Analytics;

/**
 * A book's page, opened from a recommendation: its name and category, and where it was opened from.
 */
public class BookDetailActivity extends Activity {

    public static void start(Context context, String bookId, String bookName, String type, String from,
            String source, String position) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("book_id", bookId);
        intent.putExtra("book_name", bookName);
        intent.putExtra("book_type", type);
        intent.putExtra("from", from);
        intent.putExtra("source", source);
        intent.putExtra("position", position);
        // A context that is not an activity has no task to join, so NEW_TASK is needed for
        // startActivity to succeed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.book_name_tv)).setText(intent.getStringExtra("book_name"));
        ((TextView) findViewById(R.id.book_type_tv)).setText(intent.getStringExtra("book_type"));
        Analytics.getInstance().logEventWithValue("book_detail_show", intent.getStringExtra("from"));
    }
}
