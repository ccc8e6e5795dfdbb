/*
 * Lets the user pick a reading preference by tapping one of two images, which sets gender to 1 or
 * 2, and then confirm or skip. The from extra changes the page. From "mine" it shows a back arrow,
 * uses a confirm icon and sends the choice to the server when done. From any other source it shows
 * a skip link, and when done it marks the page as shown, calls LoginManager login and opens
 * MainActivity. A confirmed choice is stored under sp_preference_choice, reloaded on entry and
 * posted as a PreferenceChangedEvent.
 */
package com.web.ibook.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.novel.pig.free.bang.R;
import com.melrilin.punch.app.activity._BaseActivity;
import com.web.ibook.api.BookService;
import com.web.ibook.entity.http2.EmptyEntity;
import com.web.ibook.entity.http2.NBObserver;
import com.web.ibook.entity.http2.bean.EmptyBean;
import com.web.ibook.utils.manager.LoginManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiFactory;
import unnamed.Analytics;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventKeys;
import unnamed.PrefsHelper;
import unnamed.PreferenceChangedEvent;
import unnamed.SchedulerProvider;
import unnamed.ToastUtils;
import io.reactivex.disposables.Disposable;

public class PreferenceChoiceActivity extends _BaseActivity {
    @BindView(R.id.male_select_iv)
    public ImageView maleSelectIv;
    @BindView(R.id.female_select_iv)
    public ImageView femaleSelectIv;
    @BindView(R.id.select_female_male_ic)
    public ImageView selectFemaleMaleIc;
    @BindView(R.id.skip_to_main_view)
    public TextView skipToMainView;
    @BindView(R.id.back)
    public ImageView back;
    /**
     * 0 means nothing is chosen, 1 is set by the female image and 2 by the male image; only 1 and
     * 2 can be confirmed.
     */
    public int gender = 0;
    public String from;
    /**
     * Static and set only by launch, so an instance started some other way reports the previous
     * launch's source, or null, in the select event. The per-instance from field comes from the
     * intent instead.
     */
    public static String launchFrom;

    /**
     * 启动偏好选择页
     *
     * @param from    启动来源
     */
    public static void launch(Context context, String from) {
        // The source is kept both in the static field, for analytics, and in the intent extra,
        // which decides the page's behavior.
        launchFrom = from;
        Map<String, String> event = new HashMap<>();
        event.put("from", from);
        Analytics.getInstance().logEventWithParams(EventKeys.PREFERENCE_SHOW, event);
        context.startActivity(new Intent(context, PreferenceChoiceActivity.class)
                .putExtra("extra_from", from));
    }

    public final void initView() {
        if (from.equals("mine")) {
            skipToMainView.setVisibility(View.GONE);
            back.setVisibility(View.VISIBLE);
        } else {
            skipToMainView.setVisibility(View.VISIBLE);
            back.setVisibility(View.GONE);
        }

        // Restores the saved choice so a return visit shows the current selection. It must be set
        // before the two update calls draw from it.
        gender = PrefsHelper.getInt("sp_preference_choice", 0);
        updateGenderButtons();
        updateSelectIcon();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference_choice_layout);
        ButterKnife.bind(this);
        back.setOnClickListener(v -> {
            finish();
        });
        // Must run before initView, because initView, updateSelectIcon and completeSelection all
        // branch on from.
        readFromExtra(getIntent());
        initView();
    }

    @OnClick({R.id.male_select_iv, R.id.female_select_iv, R.id.select_female_male_ic,
            R.id.skip_to_main_view})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.male_select_iv:
                gender = 2;
                updateGenderButtons();
                updateSelectIcon();
                break;
            case R.id.female_select_iv:
                gender = 1;
                updateGenderButtons();
                updateSelectIcon();
                break;
            case R.id.select_female_male_ic:
                // Confirming with nothing chosen shows a toast and keeps the page open; a valid
                // choice is saved, logged and broadcast before the page completes.
                if (gender == 1 || gender == 2) {
                    PrefsHelper.putInt("sp_preference_choice", gender);
                    Map<String, String> event = new HashMap<>();
                    event.put("from", launchFrom);
                    event.put("select", String.valueOf(gender));
                    Analytics.getInstance().logEventWithParams(EventKeys.PREFERENCE_SELECT, event);
                    EventBus.getDefault().post(new PreferenceChangedEvent());
                    completeSelection();
                } else {
                    ToastUtils.showShortToast("请选择阅读偏好");
                }
                break;
            case R.id.skip_to_main_view:
                // Skipping does not write sp_preference_choice, even if an image was tapped; it
                // goes straight to the non-"mine" completion path, since the skip link is hidden
                // for "mine".
                completeSelection();
                Analytics.getInstance().logEvent(EventKeys.PREFERENCE_SKIP);
                break;
        }
    }

    public final void completeSelection() {
        // From "mine" the choice goes to the server. Otherwise the page is marked as shown and
        // the first sign-in, carrying the choice, runs before MainActivity starts. Both paths finish.
        if (from.equals("mine")) {
            submitGender();
        } else {
            PrefsHelper.putBoolean("sp_preference_choice_show", true);
            LoginManager.getInstance().login(null);
            startActivity(new Intent(PreferenceChoiceActivity.this, MainActivity.class));
        }
        finish();
    }

    public final void readFromExtra(Intent intent) {
        from = intent.getStringExtra("extra_from");
    }

    public final void submitGender() {
        // The request is not awaited: completeSelection finishes the page right after this call,
        // and all three callbacks are empty, so the result is never shown to the user.
        ApiFactory.getInstance()
                .create(BookService.class)
                .setGender(new BookService.GenderParam(gender))
                .compose(SchedulerProvider.getInstance().ioToMain())
                .subscribe(new NBObserver<EmptyEntity, EmptyBean>(null) {
                    @Override
                    public void subscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(EmptyBean bean) {

                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {

                    }
                });
    }

    public final void updateSelectIcon() {
        // With a choice made, the icon is a confirm mark for "mine" or a go-to-main icon
        // otherwise; with no choice, a neutral icon.
        if (gender == 1 || gender == 2) {
            if (from.equals("mine")) {
                selectFemaleMaleIc.setImageResource(R.drawable.select_sure_iv);
            } else {
                selectFemaleMaleIc.setImageResource(R.drawable.start_goto_main_ic);
            }
        } else {
            selectFemaleMaleIc.setImageResource(R.drawable.select_female_male_ic);
        }
    }

    public final void updateGenderButtons() {
        // Each branch sets both images, so switching between 1 and 2 never leaves both looking
        // selected, and any other value shows both unselected.
        if (gender == 1) {
            femaleSelectIv.setImageResource(R.drawable.male_select_bg);
            maleSelectIv.setImageResource(R.drawable.female_unselect_bg);
        } else if (gender == 2) {
            maleSelectIv.setImageResource(R.drawable.female_select_bg);
            femaleSelectIv.setImageResource(R.drawable.male_unselect_bg);
        } else {
            maleSelectIv.setImageResource(R.drawable.female_unselect_bg);
            femaleSelectIv.setImageResource(R.drawable.male_unselect_bg);
        }
    }
}
