/*
 * Lists past book entries, giving each row a PastBookViewHolder whatever view type is requested.
 */
package unnamed;

import com.web.ibook.entity.http2.BookListEntity;

public class PastBookListAdapter extends BaseListAdapter<BookListEntity.PastBean> {
    @Override
    public ViewHolder<BookListEntity.PastBean> createViewHolder(int type) {
        return new PastBookViewHolder();
    }
}
