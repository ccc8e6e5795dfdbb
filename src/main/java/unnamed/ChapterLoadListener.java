/*
 * Receives the events of a chapter load: progress against a total, the chapter count, each loaded
 * chapter, and whether the load succeeded.
 */
package unnamed;

import com.web.ibook.entity.IBookChaptersEntity;

public interface ChapterLoadListener {

    void onProgress(long progress, long total);

    void onCount(int count);

    void onFinished(boolean success);

    void onChapterLoaded(IBookChaptersEntity.DataBean.ChaptersBean chapter);
}
