package unnamed;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * A book cell of a recommendation grid.
 */
public class BookViewHolder extends BaseViewHolder {
    public BookViewHolder(View view) {
        super(view);
    }
}
