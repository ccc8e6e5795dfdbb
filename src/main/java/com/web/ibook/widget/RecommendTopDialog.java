/*
 * Shows a full-window dialog with three books, picked from a ranking list fetched over the
 * network, in a three-column grid. onCreate binds views, sizes the window, builds the adapter and
 * then starts the request, whose success callback puts three entries into that adapter. Tapping a
 * book logs events, dismisses the dialog and opens the book's detail screen. An optional icon lets
 * the user report no interest through a listener the caller supplies.
 */
package com.web.ibook.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.novel.pig.free.bang.R;
import com.web.ibook.api.BookService;
import com.web.ibook.entity.BookList;
import com.web.ibook.ui.activity.BookDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.SchedulerProvider;
import unnamed.AppContextHolder;
import unnamed.ApiFactory;
import unnamed.Analytics;
import unnamed.ApiConfig;
import com.bumptech.glide.Glide;
import unnamed.ToastUtils;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import unnamed.ApiObserver;
import unnamed.BookViewHolder;

public class RecommendTopDialog extends Dialog {

    /**
     * Kept for the grid layout manager built in setupRecyclerView.
     */
    public Context context;

    public RecommendTopDialog(@NonNull Context context) {
        this(context, 0);
    }

    public RecommendTopDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.dialogBg_dark_075);
        this.context = context;
    }

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Created in setupRecyclerView; the request callback skips filling it while it is still null.
     */
    public BaseQuickAdapter<BookList.BookSummary, BookViewHolder> adapter;

    @BindView(R.id.not_interested_iv)
    public ImageView notInterestedIv;

    /**
     * Read once in onCreate, so set it before the dialog is first shown; changing it later does
     * not show or hide the icon.
     */
    public boolean notInterested = false;
    public View.OnClickListener notInterestedListener;

    /**
     * Returns this so the setters can be chained on a new dialog before show().
     */
    public RecommendTopDialog setNotInterestedListener(View.OnClickListener notInterestedListener) {
        this.notInterestedListener = notInterestedListener;
        return this;
    }

    public RecommendTopDialog setNotInterested(boolean notInterested) {
        this.notInterested = notInterested;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recommend_top_layout);
        // Must run right after setContentView, since the lines below use the bound recyclerView
        // and notInterestedIv.
        ButterKnife.bind(this);

        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        setupWindow();
        // Builds the adapter before the request is sent, so the success callback finds it set.
        setupRecyclerView();
        loadRankingBooks();

        if (notInterested) {
            notInterestedIv.setVisibility(View.VISIBLE);
            notInterestedIv.setOnClickListener(v -> {
                // With no listener set, tapping the icon does nothing and the dialog stays open.
                if (notInterestedListener != null) {
                    notInterestedListener.onClick(v);
                    dismiss();
                    Analytics.getInstance().logEvent("recommend_top_no_interested");
                }
            });
        } else {
            notInterestedIv.setVisibility(View.GONE);
            notInterestedIv.setOnClickListener(null);
        }
    }

    public final void loadRankingBooks() {
        ApiFactory.getInstance().create(BookService.class)
                .bookrankinglist()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new ApiObserver<BookList>() {
                    @Override
                    public void onError(String msg) {
                        // Only shows the error message as a toast; the adapter data is left
                        // unchanged.
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onSuccess(BookList result) {
                        List<BookList.BookSummary> finalList = new ArrayList<>();
                        List<BookList.BookSummary> bookList = result.getData();
                        // Needs at least seven entries; with six or fewer, or no data, the adapter
                        // keeps its current data.
                        if (adapter != null && bookList != null && bookList.size() > 6) {
                            // three consecutive books from the top six, starting at a random offset
                            Random rand = new Random();
                            // from is 0 to 3, so the three indices stay within 0 to 5; for example
                            // from = 2 picks entries 2, 3 and 4.
                            int from = rand.nextInt(4);
                            finalList.add(bookList.get(from % 6));
                            finalList.add(bookList.get((from + 1) % 6));
                            finalList.add(bookList.get((from + 2) % 6));
                            // Replaces the adapter's whole list with the three picks.
                            adapter.setNewData(finalList);
                        }
                    }
                });
    }

    public final void setupWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background lets only the layout's own drawing show, and
        // MATCH_PARENT in both directions makes the window cover the whole screen area.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }

    public final void setupRecyclerView() {
        // Three columns hold the three picks from loadRankingBooks.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new BaseQuickAdapter<BookList.BookSummary, BookViewHolder>(R.layout.dialog_recommend_top_item_layout) {

            @Override
            public void convert(@NonNull BookViewHolder helper, BookList.BookSummary item) {
                helper.setText(R.id.book_name_tv, item.getName());
                ImageView imageView = helper.getView(R.id.book_cover_iv);
                // The cover URL is IMAGE_BASE_URL followed by the book's cover path; the
                // placeholder shows until Glide has loaded it.
                RequestBuilder<Drawable> request = Glide.with(AppContextHolder.getContext()).load(ApiConfig.IMAGE_BASE_URL + item.getCover());
                request.apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_book_loading_v));
                request.into(imageView);
            }

            @Override
            public int getItemCount() {
                // At most 3, so one row of three is drawn (none before the ranking is in).
                return Math.min(3, getData().size());
            }
        };
        recyclerView.setAdapter(adapter);
        // Logs events, closes the dialog and opens the book's detail screen; if no item exists at
        // that position, it stops after the first event.
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            Analytics.getInstance().logEvent("lottery_read_click");
            BookList.BookSummary book = (BookList.BookSummary) baseAdapter.getItem(position);
            if (book == null) {
                return;
            }

            Map<String, String> event = new HashMap<>();
            event.put("BookName", book.getName());
            event.put("BookFrom", "taskList");
            Analytics.getInstance().logEventParams("to_book_detail_new", event);

            Analytics.getInstance().logEventValue("book_city_to_book_detail", "taskList");

            dismiss();

            HashMap<String, String> properties = new HashMap<>();
            properties.put("BookName", book.getName());
            properties.put("BookId", book.getId());
            Analytics.getInstance().logEventParams("recommend_top_book_click", properties);

            // The first category's name becomes the detail screen's type, so each book shown here
            // must have at least one category.
            String type = book.categories.get(0).getName();
            // The grid position is passed as a string, 0 to 2 here.
            BookDetailActivity.start(getContext(), book.getId(), book.getName(), type, "recommend", "taskList", String.valueOf(position));
        });
    }
}
