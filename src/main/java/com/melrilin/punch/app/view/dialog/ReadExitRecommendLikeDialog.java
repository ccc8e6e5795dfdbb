/*
 * Offers up to three recommended books in a single grid row when the reader tries to leave, with
 * buttons to stay or exit. The constructor inflates and binds the layout, then setupRecycler
 * builds the adapter and fills it from the list RecommendManager hands over. setMode, called
 * before show, only decides which title show writes. Tapping a book logs analytics and opens its
 * detail page. The stay button and the click zone dismiss the dialog, while the exit button also
 * finishes the activity.
 */
package com.melrilin.punch.app.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.novel.pig.free.bang.R;
import com.melrilin.punch.app.activity.BaseAppCompatActivity;
import com.melrilin.punch.app.manager.RecommendManager;
import com.web.ibook.entity.http2.RecommendListNetEntity;
import com.web.ibook.ui.activity.BookDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Analytics;
import unnamed.ApiConfig;
import unnamed.AppContextHolder;
import unnamed.EventKeys;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bumptech.glide.request.RequestOptions;

public class ReadExitRecommendLikeDialog extends Dialog {

    @BindView(R.id.exit_btn)
    public TextView exitBtn;

    @BindView(R.id.continue_btn)
    public TextView continueBtn;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.bg)
    public ImageView bg;

    @BindView(R.id.click_zone)
    public View clickZone;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Built in setupRecycler, so it is null until the constructor's last step has run.
     */
    public BaseQuickAdapter<RecommendListNetEntity, BaseViewHolder> adapter;

    public enum Mode {
        LIKE,
        UNLIKE
    }

    /**
     * LIKE by default; show reads it to pick the title, and nothing else in the class uses it.
     */
    public Mode mode = Mode.LIKE;

    public BaseAppCompatActivity activity;

    public ReadExitRecommendLikeDialog(@NonNull BaseAppCompatActivity activity) {
        this(activity, R.style.dialogBg_dark_05);
    }

    public ReadExitRecommendLikeDialog(@NonNull BaseAppCompatActivity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        View view = View.inflate(activity, R.layout.read_exit_like_layout, null);

        ButterKnife.bind(this, view);
        setContentView(view);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // Runs after ButterKnife.bind, so recyclerView is already set when the adapter is
        // attached.
        setupRecycler();
    }

    public final void setupRecycler() {
        // Three columns match the three-item cap in getItemCount, so the items always fit in one
        // row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new BaseQuickAdapter<RecommendListNetEntity, BaseViewHolder>(R.layout.last_chapter_item_layout) {

            @Override
            public void convert(@NonNull BaseViewHolder helper, RecommendListNetEntity recommendListNetEntity) {

                helper.setText(R.id.book_name_tv, recommendListNetEntity.name);

                ImageView imageView = helper.getView(R.id.book_cover_iv);

                // Loads through the application context, so the image request is not tied to the
                // dialog's or the activity's lifecycle. The URL is the cover path appended to
                // IMAGE_BASE_URL.
                RequestBuilder<Drawable> request = Glide.with(AppContextHolder.getAppContext())
                        .load(ApiConfig.IMAGE_BASE_URL + recommendListNetEntity.cover);

                // Shows the loading placeholder until the cover arrives.
                request.apply(new RequestOptions().placeholder(R.mipmap.ic_book_loading_v));

                request.into(imageView);

                // Popularity is shown in units of ten thousand readers.
                helper.setText(R.id.hot_txt, (recommendListNetEntity.popularity / 10000) + " 万人在读");
            }

            @Override
            public int getItemCount() {
                // At most three items, one grid row; none until at least three recommendations
                // are set.
                return Math.min(3, getData().size());
            }
        };

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            RecommendListNetEntity recommendListNetEntity = (RecommendListNetEntity) adapter1.getItem(position);
            // A null item ends the click handling before any event is logged.
            if (recommendListNetEntity == null) return;
            //点击推荐书籍
            Map<String, String> clickParams = new HashMap<>();
            clickParams.put("BookName", recommendListNetEntity.name);
            clickParams.put("BookId", recommendListNetEntity.id);
            // Each tap logs three events: the recommendation click with name and id, the
            // detail-page entry with its source, and a value event tagged with the same source.
            Analytics.getInstance().logEventWithParams(EventKeys.RECOMMEND_BOOK_CLICK, clickParams);

            //书籍详情
            Map<String, String> detailParams = new HashMap<>();
            detailParams.put("BookName", recommendListNetEntity.name);
            detailParams.put("BookFrom", "ReadExit");
            Analytics.getInstance().logEventWithParams("to_book_detail_new", detailParams);

            Analytics.getInstance().logEventWithValue("book_city_to_book_detail", "ReadExit");

            // The first category's name, or "" for a book without categories.
            String category = recommendListNetEntity.categories.isEmpty() ? "" : recommendListNetEntity.categories.get(0).name;
            // The dialog stays open while the detail page starts. The tapped grid position, 0 to
            // 2, is passed as a string.
            BookDetailActivity.start(
                    activity, recommendListNetEntity.id, recommendListNetEntity.name, category, "ReadExit",
                    "ReadExit", String.valueOf(position));
        });

        // Recommendations are taken once, at construction; showing the dialog again does not
        // refetch them.
        List<RecommendListNetEntity> recommendations
                = RecommendManager.getInstance().takeRecommendations();

        // With fewer than three, or none, the adapter stays empty and the grid shows nothing
        // rather than a partial row; for example, two recommendations give zero items.
        if (recommendations != null && recommendations.size() >= 3) {
            adapter.setNewData(recommendations);
        }
    }

    /**
     * Returns this for chaining; it must run before show to change the title.
     */
    public ReadExitRecommendLikeDialog setMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Exceptions from logging or from setting the title are swallowed, so the dialog stays
        // shown either way.
        try {
            Analytics.getInstance().logEvent("read_exit_recommend_book_dialog_show");
            if (mode == Mode.LIKE) {
                title.setText("读过这本书的用户还读过……");
            } else {
                title.setText("不喜欢？读过这本书的用户还读过……");
            }
        } catch (Exception ignore) {
        }
    }

    @OnClick({R.id.continue_btn, R.id.exit_btn, R.id.click_zone})
    public void viewClick(View view) {
        int id = view.getId();
        // Stay and the click zone only close the dialog; exit alone also ends the activity.
        if (id == R.id.continue_btn || id == R.id.click_zone) {
            dismiss();
        } else if (id == R.id.exit_btn) {
            activity.finish();
            dismiss();
        }
    }
}
