package com.melrilin.punch.app.acts.turntable.view.turntable;

import android.content.Context;
import android.util.AttributeSet;

import com.novel.pig.free.bang.R;
import com.web.CircleNineWheel.CircleLuckyMonkeyPanelView;

import java.util.ArrayList;
import java.util.List;

import unnamed.PrizeItem;
import unnamed.WheelItem;

/**
 * The campaign's wheel: the round prize wheel with the campaign's prizes as its cells, named by
 * their order (slot 0 is the first prize).
 */
public class TurntableCircleLuckyMonkeyPanelView extends CircleLuckyMonkeyPanelView {
    public TurntableCircleLuckyMonkeyPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<PrizeItem> prizes) {
        ArrayList<WheelItem> cells = new ArrayList<>();
        for (PrizeItem prize : prizes) {
            cells.add(new WheelItem(R.drawable.turntable_prize, prize.name));
        }
        super.setData(cells);
    }

    /** The wheel puts the first cell at position 1. */
    public void spinTo(int slot, OnSpinEndListener listener) {
        startSpin((slot + 1) % CELLS, listener);
    }

    public boolean isSpinning() {
        return isRunning();
    }
}
