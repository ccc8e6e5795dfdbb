/*
 * Keeps a shared cache of recommended books for a chapter's last page and refills it from the
 * hot-recommend endpoint. bind stores the BookProvider and starts a first load;
 * takeRecommendations hands out the first three cached entries and asks for more when the cache
 * runs low; loadLikeRecommend fetches on an IO scheduler and puts the results at the front of the
 * cache. The cache and the loading flag are static, so every instance shares them. The flag is set
 * before a request and cleared in both callbacks, so calls made while a request is outstanding
 * return early.
 */
package com.melrilin.punch.app.manager;

import com.web.ibook.api.BookService;
import com.web.ibook.entity.http2.NBListObserver;
import com.web.ibook.entity.http2.RecommendListNetEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiFactory;
import unnamed.BookProvider;
import unnamed.LogUtil;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

/**
 * 章节末页推荐书籍的缓存
 */
public class RecommendManager {

    /**
     * Created lazily by init or getInstance, both of which lock on the class.
     */
    public static RecommendManager instance;

    /**
     * Returns the shared list itself, not a copy; the success callback changes the cache through
     * this getter.
     */
    public static ArrayList<RecommendListNetEntity> getRecommendCache() {
        return recommendCache;
    }

    /**
     * Returns the value it stored, so a caller can use it inline.
     */
    public static boolean setLoading(boolean loading) {
        RecommendManager.loading = loading;
        return loading;
    }

    /**
     * Newest results are added at the front. The list is cut back to 15 entries before a load adds
     * to it once it has reached 30.
     */
    public static ArrayList<RecommendListNetEntity> recommendCache = new ArrayList<>();
    public static boolean loading = false;

    public RecommendManager() {

    }

    public static void init() {
        synchronized (RecommendManager.class) {
            if (instance == null) {
                instance = new RecommendManager();
            }
        }
    }

    public static RecommendManager getInstance() {
        synchronized (RecommendManager.class) {
            if (instance == null) {
                init();
            }
        }
        return instance;
    }

    /**
     * Always returns a new list of zero or three entries and never returns null. With 7 cached
     * entries, the first three are returned and removed, 4 remain, and no reload starts. With 6
     * entries, 3 remain, so a reload starts. With 3 to 5 entries, the first three are returned but
     * stay cached, and a reload starts. With fewer than 3, the list is empty and a reload starts.
     * An exception is swallowed, and whatever was already collected is returned.
     */
    public List<RecommendListNetEntity> takeRecommendations() {
        List<RecommendListNetEntity> entities = new ArrayList<>();
        try {
            if (recommendCache != null) {
                if (recommendCache.size() >= 6) {
                    entities.addAll(recommendCache.subList(0, 3));
                    // removeAll drops every cached element equal to one of those taken.
                    recommendCache.removeAll(entities);
                    if (recommendCache.size() <= 3) {
                        loadLikeRecommend();
                    }
                } else if (recommendCache.size() >= 3) {
                    entities.addAll(recommendCache.subList(0, 3));
                    loadLikeRecommend();
                } else {
                    loadLikeRecommend();
                }
            }
        } catch (Exception e) {
        }
        return entities;
    }

    public BookProvider bookProvider;

    /**
     * Loading does nothing until a provider is set, because loadLikeRecommend checks it first.
     * Binding therefore also starts the first fetch.
     */
    public void bind(BookProvider bookProvider) {
        this.bookProvider = bookProvider;
        loadLikeRecommend();
    }

    /**
     * Requests recommendations for the provider's current book id. It returns without a request
     * when no provider is bound or a request is already flagged as in progress.
     */
    public final void loadLikeRecommend() {
        LogUtil.log("ChapterLastPageZone_B", "loadData loadLikeRecommend");
        if (bookProvider != null) {
            if (loading) {
                return;
            }
            // Set before subscribing, so a call arriving while this request is outstanding returns
            // at the check above.
            loading = true;
            LogUtil.log("ChapterLastPageZone_B", "loadLikeRecommend req");
            BookService bookService = ApiFactory.getInstance().create(BookService.class);
            bookService.getHotRecommend(bookProvider.getCurrentBookId())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new NBListObserver<RecommendListNetEntity>(null) {
                        @Override
                        public void onFailed(int code, String msg) {
                            // Clearing the flag on failure lets the next take or bind retry the
                            // request.
                            setLoading(false);
                        }

                        @Override
                        public void onSuccess(List<RecommendListNetEntity> data) {
                            try {
                                LogUtil.log("ChapterLastPageZone_B", "loadLikeRecommend onSuccess");
                                // The trim runs before new data is added. For example, a 30-entry
                                // cache loses indices 15 to 29 and keeps its first 15, and then
                                // the new batch goes in front of those.
                                if (getRecommendCache().size() >= 30) {
                                    getRecommendCache().removeAll(getRecommendCache().subList(15, getRecommendCache().size()));
                                }
                                if (data != null && data.size() > 0) {
                                    // Inserted at index 0, so takeRecommendations hands out the
                                    // newest batch first.
                                    getRecommendCache().addAll(0, data);
                                }
                            } catch (Exception e) {
                            }
                            // Runs after the try block, so the flag is cleared even when trimming
                            // or adding throws.
                            setLoading(false);
                        }

                        @Override
                        public void subscribe(Disposable disposable) {
                        }
                    });
        }
    }

}
