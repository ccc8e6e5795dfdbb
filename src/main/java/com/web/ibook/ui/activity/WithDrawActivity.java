/*
 * Shows the stored cash balance, lets the user pick one of four withdrawal tiers and one of two
 * payment ways, and checks the chosen amount when the withdraw button is tapped. initView reads
 * the balance once and preselects the first tier. onViewClicked updates selectedAmount and the
 * highlights. checkWithdraw compares selectedAmount with balance and either shows
 * WithdrawTipDialog or logs a success event. The ButterKnife fields must be bound before initView
 * runs, because every step here uses them.
 */
package com.web.ibook.ui.activity;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.novel.pig.free.bang.R;
import com.web.ibook.base.BaseActivity;
import com.web.ibook.widget.LanguageTextView;

import java.math.BigDecimal;

import unnamed.Analytics;
import unnamed.CashManager;
import unnamed.WithdrawTipDialog;

public class WithDrawActivity extends BaseActivity {

    @BindView(R.id.back) public ImageView mBack;
    /**
     * Set only in initView, so a change to the stored balance is not seen until initView runs
     * again.
     */
    public double balance;
    @BindView(R.id.linear_layout_10) public LinearLayout linearLayout10;
    @BindView(R.id.linear_layout_20) public LinearLayout linearLayout20;
    @BindView(R.id.linear_layout_30) public LinearLayout linearLayout30;
    @BindView(R.id.linear_layout_40) public LinearLayout linearLayout40;
    @BindView(R.id.tv_money) public LanguageTextView tvMoney;
    @BindView(R.id.withdraw_1) public LanguageTextView withdraw1;
    @BindView(R.id.withdraw_2) public LanguageTextView withdraw2;
    @BindView(R.id.withdraw_3) public LanguageTextView withdraw3;
    @BindView(R.id.withdraw_4_tip) public LanguageTextView withdraw4Tip;
    @BindView(R.id.withdraw_4) public LanguageTextView withdraw4;
    @BindView(R.id.rule_content) public LanguageTextView ruleContent;
    @BindView(R.id.way_layout_1) public LinearLayout wayLayout1;
    @BindView(R.id.way_layout_2) public LinearLayout wayLayout2;
    /**
     * Amount compared against balance in checkWithdraw. It starts at 20.0 from initView, and each
     * tier tap replaces it.
     */
    public double selectedAmount;

    @Override public int getLayoutId() {
        return R.layout.activity_withdraw_layout;
    }

    @Override public void initData() {
    }

    @Override public void initListener() {
    }

    @OnClick({
            R.id.linear_layout_10, R.id.linear_layout_20, R.id.linear_layout_30,
            R.id.linear_layout_40, R.id.tv_money_task, R.id.way_layout_1, R.id.way_layout_2
    }) public void onViewClicked(View view) {
        // Each tier case gives its own row the selected border and orange text, and resets the
        // other three rows. After any tap, only one tier looks selected.
        switch (view.getId()) {
            case R.id.linear_layout_10:
                // 选择了 20 元档
                selectedAmount = 20.0;
                linearLayout10.setBackgroundResource(R.drawable.ic_change_select_broder);
                linearLayout20.setBackgroundResource(R.drawable.ic_change_broder);
                linearLayout30.setBackgroundResource(R.drawable.ic_change_broder);
                linearLayout40.setBackgroundResource(R.drawable.ic_change_broder);
                withdraw1.setTextColor(getResources().getColor(R.color.organe));
                withdraw2.setTextColor(getResources().getColor(R.color.gray_black));
                withdraw3.setTextColor(getResources().getColor(R.color.gray_black));
                withdraw4Tip.setTextColor(getResources().getColor(R.color.gray_black));
                withdraw4.setTextColor(getResources().getColor(R.color.gray_black));
                break;
            case R.id.linear_layout_20:
                // 选择了 30 元档
                selectedAmount = 30.0;
                linearLayout10.setBackgroundResource(R.drawable.ic_change_broder);
                linearLayout20.setBackgroundResource(R.drawable.ic_change_select_broder);
                linearLayout30.setBackgroundResource(R.drawable.ic_change_broder);
                linearLayout40.setBackgroundResource(R.drawable.ic_change_broder);
                withdraw1.setTextColor(getResources().getColor(R.color.gray_black));
                withdraw2.setTextColor(getResources().getColor(R.color.organe));
                withdraw3.setTextColor(getResources().getColor(R.color.gray_black));
                withdraw4Tip.setTextColor(getResources().getColor(R.color.gray_black));
                withdraw4.setTextColor(getResources().getColor(R.color.gray_black));
                break;
            case R.id.linear_layout_30:
                // 选择了 50 元档
                selectedAmount = 50.0;
                linearLayout10.setBackgroundResource(R.drawable.ic_change_broder);
                linearLayout20.setBackgroundResource(R.drawable.ic_change_broder);
                linearLayout30.setBackgroundResource(R.drawable.ic_change_select_broder);
                linearLayout40.setBackgroundResource(R.drawable.ic_change_broder);
                withdraw1.setTextColor(getResources().getColor(R.color.gray_black));
                withdraw2.setTextColor(getResources().getColor(R.color.gray_black));
                withdraw3.setTextColor(getResources().getColor(R.color.organe));
                withdraw4Tip.setTextColor(getResources().getColor(R.color.gray_black));
                withdraw4.setTextColor(getResources().getColor(R.color.gray_black));
                break;
            // Copies balance at tap time. checkWithdraw then finds selectedAmount exactly equal to
            // balance, which is what its under-100 branch tests for.
            case R.id.linear_layout_40:
                // 选择了余额全部提现
                selectedAmount = balance;
                linearLayout10.setBackgroundResource(R.drawable.ic_change_broder);
                linearLayout20.setBackgroundResource(R.drawable.ic_change_broder);
                linearLayout30.setBackgroundResource(R.drawable.ic_change_broder);
                linearLayout40.setBackgroundResource(R.drawable.ic_change_select_broder);
                withdraw1.setTextColor(getResources().getColor(R.color.gray_black));
                withdraw2.setTextColor(getResources().getColor(R.color.gray_black));
                withdraw3.setTextColor(getResources().getColor(R.color.gray_black));
                withdraw4Tip.setTextColor(getResources().getColor(R.color.organe));
                // This tier has two labels, so both turn orange here; every other tier case sets
                // both back to gray.
                withdraw4.setTextColor(getResources().getColor(R.color.organe));
                break;
            case R.id.tv_money_task:
                checkWithdraw();
                break;
            // The two payment-way rows only swap borders. No field records which way was chosen,
            // and checkWithdraw does not look at it.
            case R.id.way_layout_1:
                wayLayout1.setBackgroundResource(R.drawable.ic_change_select_broder);
                wayLayout2.setBackgroundResource(R.drawable.ic_change_broder);
                break;
            case R.id.way_layout_2:
                wayLayout1.setBackgroundResource(R.drawable.ic_change_broder);
                wayLayout2.setBackgroundResource(R.drawable.ic_change_select_broder);
                break;
            default:
        }
    }

    @Override public void initView() {
        // Lets the rules text scroll inside its own view.
        ruleContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        // A zero balance is printed as "0" directly, because the rounding branch would print
        // "0.0".
        balance = CashManager.getInstance().getBalance();
        // 最新余额
        if (balance == 0.0) {
            tvMoney.setText("0");
        } else {
            // 保留3位小数
            BigDecimal rounded = new BigDecimal(balance).setScale(3, BigDecimal.ROUND_HALF_UP);
            // Rounds half-up to three places, then prints through a double, so trailing zeros
            // drop. For example, 12.34567 shows "12.346" and 20.0 shows "20.0".
            tvMoney.setText(rounded.doubleValue() + "");
        }

        // 初始化
        wayLayout1.setBackgroundResource(R.drawable.ic_change_select_broder);
        // 选择了 20 元档
        selectedAmount = 20.0;
        // Only the first tier is highlighted here. The other rows keep the look the layout gives
        // them until a tap runs onViewClicked.
        linearLayout10.setBackgroundResource(R.drawable.ic_change_select_broder);
        withdraw1.setTextColor(getResources().getColor(R.color.organe));
    }


    /**
     * Picks one of three outcomes. With balance 35: choosing 50 hits the first branch, not enough
     * cash. Choosing the full-balance tier makes selectedAmount 35, so the second branch fires
     * because 35 is under 100. Choosing 20 passes both checks and only logs the success event with
     * the balance. With balance 150, the full-balance tier also reaches the success log.
     */
    public final void checkWithdraw() {
        if (balance < selectedAmount) {
            // 现金 < 提现额度
            // 提现-现金不足提现
            Analytics.getInstance().logEventWithValue("click_withdraw", "现金不足提现");
            WithdrawTipDialog tipDialog = new WithdrawTipDialog(this);
            tipDialog.show();

        } else {
            // The under-100 rule applies only when the full balance is chosen. A fixed tier of 20,
            // 30 or 50 passes whenever the balance covers it, even below 100.
            if (balance < 100.0 && selectedAmount == balance){
                //现金<最低提现金额
                // 提现-现金小于100
                Analytics.getInstance().logEventWithValue("click_withdraw", "现金小于100");
                WithdrawTipDialog tipDialog = new WithdrawTipDialog(this);
                tipDialog.show();
            } else {
                // 提现成功
                Analytics.getInstance().logEventWithValue("click_withdraw","提现成功标记完善 "+balance);
            }
        }
    }
}
