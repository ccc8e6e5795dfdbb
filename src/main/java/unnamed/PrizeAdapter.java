/*
 * Lists a turntable campaign's prizes, one plain TextView row per prize, showing its name and how
 * many times it has been won. The list comes from act.prizes. The win count is read at bind time
 * from the stored count for the campaign and prize. refresh() rebinds every row, so all counts are
 * read again.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.novel.pig.free.bang.R;

/**
 * The campaign's prizes, each with how often the user has won it.
 */
public class PrizeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final TurntableAct act;

    public PrizeAdapter(Activity activity, TurntableAct act) {
        this.activity = activity;
        this.act = act;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are built in code, not inflated from a layout. The ViewHolder is an anonymous
        // subclass because RecyclerView.ViewHolder is abstract.
        TextView view = new TextView(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        // Padding values are raw pixels, not dp, so the spacing varies with screen density.
        view.setPadding(0, 16, 0, 16);
        view.setBackgroundColor(ContextCompat.getColor(activity, R.color.act_item_bg));
        view.setTextColor(ContextCompat.getColor(activity, R.color.act_item_text));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PrizeInfo prize = act.prizes.get(position);
        // RiskControl ignores the period argument. The count comes from the key
        // act_win_<actId>_<prizeId>, so actId "a1" and prizeId "p2" read "act_win_a1_p2", which
        // defaults to 0.
        int won = RiskControl.getInstance().getRiskCount(act.actId, act.actKey, prize.prizeId);
        ((TextView) holder.itemView).setText(prize.prizeName + "\n已获得 " + won);
    }

    @Override
    public int getItemCount() {
        // A null prize list shows no rows instead of throwing.
        return act.prizes == null ? 0 : act.prizes.size();
    }
}
