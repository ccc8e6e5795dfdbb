/*
 * Binds a list of grid items into RecyclerView rows laid out three across. Each bind sizes the
 * cell from the screen width minus padding, gaps and index-bar width, then shows the item's name.
 * A click on a cell is passed, with its position and item, to the listener set through
 * setItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.novel.pig.free.bang.R;

import java.util.List;

/**
 * 网格样式的适配器
 */
public class ChapterGridAdapter extends RecyclerView.Adapter<ChapterGridAdapter.GridViewHolder> {

    public final Context context;
    /**
     * The list is kept as passed in, not copied, so changes to it show on the next bind or count.
     */
    public final List<GridItemModel> items;

    /**
     * May stay null; clicks are then ignored.
     */
    public ItemClickListener itemClickListener;

    public ChapterGridAdapter(Context context, List<GridItemModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.cp_grid_item_layout, parent, false);
        GridViewHolder holder = new GridViewHolder(layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        // The position is captured once here, so the click handler below reports the position at
        // bind time.
        final int currentPosition = holder.getAdapterPosition();
        final GridItem item = items.get(currentPosition);
        // A null entry leaves the recycled view with whatever it showed before.
        if (item == null) {
            return;
        }
        //计算 item 的宽度 = (( ScreenW - padding - space*2 - indexW) / spanCount)
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        TypedValue typedValue = new TypedValue();
        // The theme attribute resolves to a dimension resource id, which is then read in pixels.
        context.getTheme().resolveAttribute(R.attr.cpGridItemSpace, typedValue, true);
        int space = context.getResources().getDimensionPixelSize(typedValue.resourceId);
        // Integer division truncates; for example, with width 1080, padding 32, space 16 and index
        // bar 48, the result is (1080 - 32 - 32 - 48) / 3 = 968 / 3 = 322 pixels.
        int itemW = (dm.widthPixels
                - context.getResources().getDimensionPixelSize(R.dimen.cp_default_padding)    //内边距
                - space * 2                 //中间的间隔
                - context.getResources().getDimensionPixelSize(R.dimen.cp_index_bar_width))      //indexBar 宽度
                / 3;            //固定为 3 列

        ViewGroup.LayoutParams lp = holder.container.getLayoutParams();
        lp.width = itemW;
        // Only the width is fixed, so the height grows to fit the name text.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.container.setLayoutParams(lp);

        holder.nameView.setText(item.getName());
        holder.container.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(currentPosition, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class GridViewHolder extends RecyclerView.ViewHolder {

        public final FrameLayout container;
        public final TextView nameView;

        public GridViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.cp_grid_item_layout);
            // The two ids must exist in cp_grid_item_layout, or these fields are null and binding
            // fails.
            nameView = itemView.findViewById(R.id.cp_gird_item_name);
        }
    }
}
