/*
 * Builds a rule dialog with three text fields for name, phone and address, prefilled from an
 * earlier record when there is one. Submit collects the trimmed fields into a new AwardRecord and
 * stops with a hint if any field is empty. With an earlier record it resends the details through
 * CoinManager.recordExchange; otherwise it calls submitExchange with a value4 marking the exchange
 * redeemed. The listener's onDone is called only after the server succeeds, and it receives the
 * dialog, which this code does not dismiss.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.melrilin.punch.app.acts.turntable.activitys.TurntableExchangeActivity;
import com.novel.pig.free.bang.R;

/**
 * The exchange of a prize sent by post: takes name, phone and address, then records the exchange
 * on the server (or, for one made before, the new details) and hands the record on.
 */
public class ExchangeDialogs {
    public interface Listener {
        void onDone(Dialog dialog, PrizeInfo prize, AwardListResponse.AwardRecord status);
    }

    /**
     * Shows the dialog at once and returns it. A null record means a new exchange; a non-null
     * record means editing the details of one already made.
     */
    public static Dialog show(Activity activity, PrizeInfo prize, TurntableExchangeActivity.ExchangeState state,
                              AwardListResponse.AwardRecord record, TurntableAct act, FragmentManager fragmentManager,
                              Listener listener) {
        RuleDialog dialog = new RuleDialog(activity, activity.getString(R.string.act_address_title), prize.prizeName);
        EditText[] fields = new EditText[3];
        int[] hints = {R.string.act_address_name, R.string.act_address_phone, R.string.act_address_place};
        // The values line up with the fields and hints by index: 0 is the name, 1 the phone and 2
        // the address.
        String[] values = record == null ? new String[3] : new String[]{record.value1, record.value2, record.value3};
        for (int i = 0; i < fields.length; i++) {
            fields[i] = new EditText(activity);
            fields[i].setHint(hints[i]);
            fields[i].setText(values[i]);
            dialog.fields.addView(fields[i]);
        }
        dialog.okView.setText(R.string.act_address_submit);
        // A fresh status is built on each tap, so a failed request leaves nothing half-applied and
        // the user can submit again.
        dialog.okView.setOnClickListener(v -> {
            AwardListResponse.AwardRecord status = new AwardListResponse.AwardRecord();
            status.prizeId = prize.prizeId;
            status.value1 = fields[0].getText().toString().trim();
            status.value2 = fields[1].getText().toString().trim();
            status.value3 = fields[2].getText().toString().trim();
            // All three fields are required, and whitespace-only input counts as empty because of
            // the trim above.
            if (TextUtils.isEmpty(status.value1) || TextUtils.isEmpty(status.value2) || TextUtils.isEmpty(status.value3)) {
                ToastUtils.show(activity.getString(R.string.act_address_incomplete));
                return;
            }
            // This is the editing path. The old payload, which is the exchange id from an earlier
            // submit, says which exchange to update, and value4 is carried over so its redeemed
            // flag is kept.
            if (record != null) {
                status.value4 = record.value4;
                status.payload = record.payload;
                CoinManager.getInstance().recordExchange(activity, act.actId, act.actKey, record.payload, status.value1,
                        status.value2, status.value3, status.value4, new ApiCallback<SimpleResponse>() {
                            @Override
                            public void onSuccess(SimpleResponse result) {
                                listener.onDone(dialog, prize, status);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                ToastUtils.show(msg);
                            }
                        });
                return;
            }
            // A new exchange stores ExchangeRecord with redeemed true as JSON in value4, which
            // gives {"redeemed":true}.
            ExchangeRecord exchange = new ExchangeRecord();
            exchange.redeemed = true;
            status.value4 = JsonHelper.toJson(exchange);
            CoinManager.getInstance().submitExchange(activity, act.actId, act.actKey, prize.prizeId, status.value1,
                    status.value2, status.value3, status.value4, new ApiCallback<ExchangeResponse>() {
                        @Override
                        public void onSuccess(ExchangeResponse result) {
                            // The returned exchange id becomes the payload. Passing this status
                            // back later as the record therefore takes the editing path.
                            status.payload = result.data.value;
                            ToastUtils.show("恭喜您, 成功兑换" + prize.prizeName + "!");
                            listener.onDone(dialog, prize, status);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // Codes -68 and -72 show a fixed message saying the prizes are gone;
                            // any other code shows the server's msg. The dialog stays open on
                            // failure.
                            ToastUtils.show(code == -68 || code == -72 ? "活动太火爆了,奖品已经兑换完了~" : msg);
                        }
                    });
        });
        dialog.show();
        return dialog;
    }
}
