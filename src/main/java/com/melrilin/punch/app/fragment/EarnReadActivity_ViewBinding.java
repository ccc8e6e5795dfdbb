/*
 * Binds EarnReadActivity's views. The constructor looks up each required view by id in source,
 * casts it to the declared type and assigns it to the matching activity field, and unbind sets
 * every one of those fields back to null. No listeners are attached, so unbind only has to drop
 * references. source must contain every id, and unbind may be called at most once.
 */
package com.melrilin.punch.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.novel.pig.free.bang.R;

import butterknife.internal.Utils;

/**
 * ButterKnife binder for EarnReadActivity: fills its bound views from the content view and clears
 * them on unbind.
 */
public class EarnReadActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity; unbind nulls it and treats null as bindings
   * already cleared.
   */
  public EarnReadActivity target;

  /**
   * Each lookup throws IllegalStateException when its id is missing or the view has another type,
   * and fields assigned before the failing lookup stay set on the activity.
   */
  @UiThread
  public EarnReadActivity_ViewBinding(EarnReadActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error a failed lookup throws, so it should match the
    // field being assigned.
    target.earnReadBgIv = Utils.findRequiredViewAsType(source, R.id.a, "field 'earnReadBgIv'", ImageView.class);
    target.earnReadBadgeIv = Utils.findRequiredViewAsType(source, R.id.b, "field 'earnReadBadgeIv'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Seven coin image fields, coin201 and coin2011 through coin2016, each bound from the id with
    // the same digits.
    target.coin201 = Utils.findRequiredViewAsType(source, R.id.coin_201, "field 'coin201'", ImageView.class);
    target.coin2011 = Utils.findRequiredViewAsType(source, R.id.coin_2011, "field 'coin2011'", ImageView.class);
    target.coin2012 = Utils.findRequiredViewAsType(source, R.id.coin_2012, "field 'coin2012'", ImageView.class);
    target.coin2013 = Utils.findRequiredViewAsType(source, R.id.coin_2013, "field 'coin2013'", ImageView.class);
    target.coin2014 = Utils.findRequiredViewAsType(source, R.id.coin_2014, "field 'coin2014'", ImageView.class);
    target.coin2015 = Utils.findRequiredViewAsType(source, R.id.coin_2015, "field 'coin2015'", ImageView.class);
    target.coin2016 = Utils.findRequiredViewAsType(source, R.id.coin_2016, "field 'coin2016'", ImageView.class);
    target.earnReadEarnTv = Utils.findRequiredViewAsType(source, R.id.earn_read_earn_tv, "field 'earnReadEarnTv'", TextView.class);
    target.titleBodyLayout = Utils.findRequiredViewAsType(source, R.id.title_body_layout, "field 'titleBodyLayout'", LinearLayout.class);
    target.earnReadSmaleIc = Utils.findRequiredViewAsType(source, R.id.earn_read_smale_ic, "field 'earnReadSmaleIc'", ImageView.class);
    target.earnReadTimeTv = Utils.findRequiredViewAsType(source, R.id.earn_read_time_tv, "field 'earnReadTimeTv'", TextView.class);
    target.earnReadTimeChapterTv = Utils.findRequiredViewAsType(source, R.id.earn_read_time_chapter_tv, "field 'earnReadTimeChapterTv'", TextView.class);
    // Coin labels for 5, 10, 30, 60, 90, 120 and 180 minutes; the 15-minute coin label is bound
    // further down. Order doesn't matter, because each lookup is independent.
    target.earnRead5MinCoinTv = Utils.findRequiredViewAsType(source, R.id.earn_read_5_min_coin_tv, "field 'earnRead5MinCoinTv'", TextView.class);
    target.earnRead10MinCoinTv = Utils.findRequiredViewAsType(source, R.id.earn_read_10_min_coin_tv, "field 'earnRead10MinCoinTv'", TextView.class);
    target.earnRead30MinCoinTv = Utils.findRequiredViewAsType(source, R.id.earn_read_30_min_coin_tv, "field 'earnRead30MinCoinTv'", TextView.class);
    target.earnRead60MinCoinTv = Utils.findRequiredViewAsType(source, R.id.earn_read_60_min_coin_tv, "field 'earnRead60MinCoinTv'", TextView.class);
    target.earnRead90MinCoinTv = Utils.findRequiredViewAsType(source, R.id.earn_read_90_min_coin_tv, "field 'earnRead90MinCoinTv'", TextView.class);
    target.earnRead120MinCoinTv = Utils.findRequiredViewAsType(source, R.id.earn_read_120_min_coin_tv, "field 'earnRead120MinCoinTv'", TextView.class);
    target.earnRead180MinCoinTv = Utils.findRequiredViewAsType(source, R.id.earn_read_180_min_coin_tv, "field 'earnRead180MinCoinTv'", TextView.class);
    // The per-duration icons, for 5 to 180 minutes, bound in no fixed order.
    target.earnRead60MinIv = Utils.findRequiredViewAsType(source, R.id.earn_read_60_min_iv, "field 'earnRead60MinIv'", ImageView.class);
    target.earnRead90MinIv = Utils.findRequiredViewAsType(source, R.id.earn_read_90_min_iv, "field 'earnRead90MinIv'", ImageView.class);
    target.earnRead120MinIv = Utils.findRequiredViewAsType(source, R.id.earn_read_120_min_iv, "field 'earnRead120MinIv'", ImageView.class);
    target.earnRead10MinIv = Utils.findRequiredViewAsType(source, R.id.earn_read_10_min_iv, "field 'earnRead10MinIv'", ImageView.class);
    target.earnRead30MinIv = Utils.findRequiredViewAsType(source, R.id.earn_read_30_min_iv, "field 'earnRead30MinIv'", ImageView.class);
    target.earnRead5MinIv = Utils.findRequiredViewAsType(source, R.id.earn_read_5_min_iv, "field 'earnRead5MinIv'", ImageView.class);
    target.earnRead180MinIv = Utils.findRequiredViewAsType(source, R.id.earn_read_180_min_iv, "field 'earnRead180MinIv'", ImageView.class);
    target.earnRead15MinIv = Utils.findRequiredViewAsType(source, R.id.earn_read_15_min_iv, "field 'earnRead15MinIv'", ImageView.class);
    // The per-duration text labels, again bound out of order, ending with the 15-minute one.
    target.earnRead10MinTv = Utils.findRequiredViewAsType(source, R.id.earn_read_10_min_tv, "field 'earnRead10MinTv'", TextView.class);
    target.earnRead5MinTv = Utils.findRequiredViewAsType(source, R.id.earn_read_5_min_tv, "field 'earnRead5MinTv'", TextView.class);
    target.earnRead60MinTv = Utils.findRequiredViewAsType(source, R.id.earn_read_60_min_tv, "field 'earnRead60MinTv'", TextView.class);
    target.earnRead90MinTv = Utils.findRequiredViewAsType(source, R.id.earn_read_90_min_tv, "field 'earnRead90MinTv'", TextView.class);
    target.earnRead120MinTv = Utils.findRequiredViewAsType(source, R.id.earn_read_120_min_tv, "field 'earnRead120MinTv'", TextView.class);
    target.earnRead30MinTv = Utils.findRequiredViewAsType(source, R.id.earn_read_30_min_tv, "field 'earnRead30MinTv'", TextView.class);
    target.earnRead180MinTv = Utils.findRequiredViewAsType(source, R.id.earn_read_180_min_tv, "field 'earnRead180MinTv'", TextView.class);
    target.earnRead15MinTv = Utils.findRequiredViewAsType(source, R.id.earn_read_15_min_tv, "field 'earnRead15MinTv'", TextView.class);
    // The 15-minute coin label completes the set of eight coin labels begun above.
    target.earnRead15MinCoinTv = Utils.findRequiredViewAsType(source, R.id.earn_read_15_min_coin_tv, "field 'earnRead15MinCoinTv'", TextView.class);
    // Red-packet icons for 5 to 120 minutes; those for 180 and 30 minutes are bound after ruleTv.
    target.earnRead10MinRedPackIv = Utils.findRequiredViewAsType(source, R.id.earn_read_10_min_redPack_iv, "field 'earnRead10MinRedPackIv'", ImageView.class);
    target.earnRead5MinRedPackIv = Utils.findRequiredViewAsType(source, R.id.earn_read_5_min_redPack_iv, "field 'earnRead5MinRedPackIv'", ImageView.class);
    target.earnRead15MinRedPackIv = Utils.findRequiredViewAsType(source, R.id.earn_read_15_min_redPack_iv, "field 'earnRead15MinRedPackIv'", ImageView.class);
    target.earnRead60MinRedPackIv = Utils.findRequiredViewAsType(source, R.id.earn_read_60_min_redPack_iv, "field 'earnRead60MinRedPackIv'", ImageView.class);
    target.earnRead90MinRedPackIv = Utils.findRequiredViewAsType(source, R.id.earn_read_90_min_redPack_iv, "field 'earnRead90MinRedPackIv'", ImageView.class);
    target.earnRead120MinRedPackIv = Utils.findRequiredViewAsType(source, R.id.earn_read_120_min_redPack_iv, "field 'earnRead120MinRedPackIv'", ImageView.class);
    target.myCashTv = Utils.findRequiredViewAsType(source, R.id.my_cash_tv, "field 'myCashTv'", TextView.class);
    target.readEarnWithDrawTv = Utils.findRequiredViewAsType(source, R.id.read_earn_withDraw_tv, "field 'readEarnWithDrawTv'", TextView.class);
    target.ruleTv = Utils.findRequiredViewAsType(source, R.id.rule_tv, "field 'ruleTv'", TextView.class);
    // These two complete the eight red-packet icons, one for each duration from 5 to 180 minutes.
    target.earnRead180MinRedPackIv = Utils.findRequiredViewAsType(source, R.id.earn_read_180_min_redPack_iv, "field 'earnRead180MinRedPackIv'", ImageView.class);
    target.earnRead30MinRedPackIv = Utils.findRequiredViewAsType(source, R.id.earn_read_30_min_redPack_iv, "field 'earnRead30MinRedPackIv'", ImageView.class);
    // The last lookup; if any earlier one threw, this field is never assigned.
    target.earnAuthorCoinTv = Utils.findRequiredViewAsType(source, R.id.earn_author_coin_tv, "field 'earnAuthorCoinTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarnReadActivity target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are reset, so any later unbind is rejected by the check above.
    this.target = null;

    // Fields are reset in the order they were bound; each bound field needs a line here, or the
    // activity keeps a reference to the old view after unbind.
    target.earnReadBgIv = null;
    target.earnReadBadgeIv = null;
    target.back = null;
    target.title = null;
    // The seven coin image fields, in the same order as in the constructor.
    target.coin201 = null;
    target.coin2011 = null;
    target.coin2012 = null;
    target.coin2013 = null;
    target.coin2014 = null;
    target.coin2015 = null;
    target.coin2016 = null;
    target.earnReadEarnTv = null;
    target.titleBodyLayout = null;
    target.earnReadSmaleIc = null;
    target.earnReadTimeTv = null;
    target.earnReadTimeChapterTv = null;
    // The coin labels, again without the 15-minute one, which is cleared with the text labels
    // below.
    target.earnRead5MinCoinTv = null;
    target.earnRead10MinCoinTv = null;
    target.earnRead30MinCoinTv = null;
    target.earnRead60MinCoinTv = null;
    target.earnRead90MinCoinTv = null;
    target.earnRead120MinCoinTv = null;
    target.earnRead180MinCoinTv = null;
    // The per-duration icons, in the constructor's order.
    target.earnRead60MinIv = null;
    target.earnRead90MinIv = null;
    target.earnRead120MinIv = null;
    target.earnRead10MinIv = null;
    target.earnRead30MinIv = null;
    target.earnRead5MinIv = null;
    target.earnRead180MinIv = null;
    target.earnRead15MinIv = null;
    // The per-duration text labels, followed by the 15-minute coin label.
    target.earnRead10MinTv = null;
    target.earnRead5MinTv = null;
    target.earnRead60MinTv = null;
    target.earnRead90MinTv = null;
    target.earnRead120MinTv = null;
    target.earnRead30MinTv = null;
    target.earnRead180MinTv = null;
    target.earnRead15MinTv = null;
    target.earnRead15MinCoinTv = null;
    // The red-packet icons for 5 to 120 minutes; the remaining two are cleared after ruleTv, as
    // they were bound.
    target.earnRead10MinRedPackIv = null;
    target.earnRead5MinRedPackIv = null;
    target.earnRead15MinRedPackIv = null;
    target.earnRead60MinRedPackIv = null;
    target.earnRead90MinRedPackIv = null;
    target.earnRead120MinRedPackIv = null;
    target.myCashTv = null;
    target.readEarnWithDrawTv = null;
    target.ruleTv = null;
    target.earnRead180MinRedPackIv = null;
    target.earnRead30MinRedPackIv = null;
    // The last field reset; after this the activity holds none of the views bound in the
    // constructor.
    target.earnAuthorCoinTv = null;
  }
}
