/*
 * Shows one centered line for each name, pairing it with a prize chosen by cycling through the
 * prize list. The rows are plain TextViews built in code, with no layout file.
 */
package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.novel.pig.free.bang.R;

import java.util.List;

/**
 * The ticker of winners: one name and a prize of the campaign a line, each a full width.
 */
public class LuckyUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<String> names;
    public final List<PrizeInfo> prizes;

    public LuckyUserAdapter(List<String> names, List<PrizeInfo> prizes) {
        this.names = names;
        this.prizes = prizes;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.act_text));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position wraps over the prizes: with 3 prizes, rows 0 to 5 show prizes 0, 1, 2, 0,
        // 1, 2.
        String prize = prizes.get(position % prizes.size()).prizeName;
        ((TextView) holder.itemView).setText("恭喜 " + names.get(position) + " 抽中 " + prize);
    }

    @Override
    public int getItemCount() {
        // There are no rows when the prize list is null or empty, so the modulo above never
        // divides by zero. Otherwise there is one row for each name.
        return prizes == null || prizes.isEmpty() ? 0 : names.size();
    }
}
