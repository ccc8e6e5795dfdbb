/*
 * A vertical LinearLayout with a 4x4 grid for two crossing idioms and, below it, two rows of four
 * tappable character buttons. setGameData clears the grid and writes the first candidate along one
 * row and the second down one column. It marks their meeting cell as the blank, showing "?", and
 * fills the buttons from fillChars. A tap passes the button's text and the current key to the
 * listener; showCurGame then puts a chosen character into the blank.
 */
package com.melrilin.punch.app.acts.idioms;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.novel.pig.free.bang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The idiom puzzle: two idioms crossing at a hidden character on a 4x4 grid, and the characters
 * to fill it in; tapping one hands it and the answer to the listener.
 */
public class GuessIdiomView extends LinearLayout {
    public interface OnSelectListener {
        void onSelect(String selected, String answer);
    }

    public final TextView[][] cells = new TextView[4][4];
    public final List<TextView> charViews = new ArrayList<>();
    /**
     * The crossing cell; it is null until the first setGameData, which is why showCurGame checks
     * it.
     */
    public TextView blank;
    public String key = "";
    public OnSelectListener listener;

    public GuessIdiomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int size = dp(36);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 4; col++) {
                cells[row][col] = cell(size);
                line.addView(cells[row][col]);
            }
            addView(line);
        }
        for (int row = 0; row < 2; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setPadding(0, row == 0 ? dp(12) : 0, 0, 0);
            for (int col = 0; col < 4; col++) {
                TextView view = cell(dp(44));
                view.setTextColor(ContextCompat.getColor(context, R.color.idiom_char_text));
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.idiom_char_bg));
                view.setOnClickListener(v -> {
                    if (listener != null) {
                        // key is read at tap time, so a tap reports the key of the latest
                        // setGameData.
                        listener.onSelect(((TextView) v).getText().toString(), key);
                    }
                });
                charViews.add(view);
                line.addView(view);
            }
            addView(line);
        }
    }

    public TextView cell(int size) {
        TextView view = new TextView(getContext());
        LayoutParams params = new LayoutParams(size, size);
        params.setMargins(dp(3), dp(3), dp(3), dp(3));
        view.setLayoutParams(params);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(20);
        view.setTextColor(ContextCompat.getColor(getContext(), R.color.idiom_cell_text));
        return view;
    }

    public int dp(int value) {
        // Converts dp to pixels with the screen density; e.g. 36 at density 2.0 gives 72 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** The first idiom runs across and the second down, crossing where each holds the key. */
    public void setGameData(List<String> candidates, List<String> fillChars, String key) {
        this.key = key;
        for (TextView[] row : cells) {
            for (TextView cell : row) {
                cell.setText("");
                cell.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        String across = candidates.get(0);
        String down = candidates.get(1);
        // indexOf returns -1 when the key isn't in an idiom, and max clamps that to 0, putting the
        // crossing in the first row or column. E.g. across "ABCD" with key "C" gives col 2, and
        // down "XCYZ" gives row 1: across fills row 1, down fills column 2, and the blank is
        // cells[1][2].
        int col = Math.max(0, across.indexOf(key));
        int row = Math.max(0, down.indexOf(key));
        // Only the first four characters are drawn; a shorter idiom leaves the rest of its line
        // empty.
        for (int i = 0; i < 4 && i < across.length(); i++) {
            fill(cells[row][i], across.substring(i, i + 1));
        }
        // Drawn after the across idiom, so at the crossing cell the down idiom's character
        // overwrites it until showCurGame sets "?".
        for (int i = 0; i < 4 && i < down.length(); i++) {
            fill(cells[i][col], down.substring(i, i + 1));
        }
        blank = cells[row][col];
        blank.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.idiom_blank_bg));
        showCurGame("");
        for (int i = 0; i < charViews.size(); i++) {
            // Buttons past the size of fillChars are blanked; fillChars past the eighth are
            // ignored.
            charViews.get(i).setText(i < fillChars.size() ? fillChars.get(i) : "");
        }
    }

    public void fill(TextView cell, String text) {
        cell.setText(text);
        cell.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.idiom_cell_bg));
    }

    /** Shows the chosen character in the hidden cell; empty shows it hidden again. */
    public void showCurGame(String answer) {
        if (blank != null) {
            blank.setText(TextUtils.isEmpty(answer) ? "?" : answer);
        }
    }

    public String getCurCorrectKey() {
        return key;
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
