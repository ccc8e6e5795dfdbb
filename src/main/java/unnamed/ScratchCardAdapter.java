/*
 * Binds a mixed list of scratch cards and ad rows with BaseMultiItemQuickAdapter. Each
 * ScratchCardItem reports its view type from whether it carries an ad loader, and the constructor
 * maps each type to its layout. convert then either fills a card row with its cover and numbered
 * title, or makes an ad row show its ad when tapped.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melrilin.punch.app.model.config.CardInfoPolicy;
import com.novel.pig.free.bang.R;

import java.util.List;

/**
 * The scratch-card list: a row per card (its number on its cover) and an ad row that plays the
 * loaded ad when tapped.
 */
public class ScratchCardAdapter extends BaseMultiItemQuickAdapter<ScratchCardAdapter.ScratchCardItem, BaseViewHolder> {
    public static final int TYPE_CARD = 0;
    public static final int TYPE_AD = 1;

    public static class ScratchCardItem implements MultiItemEntity {
        public CardInfoPolicy.CardInfoBean cardInfo;
        public int coverRes;
        public AdManager.AdLoader adLoader;

        public static ScratchCardItem ofCard(CardInfoPolicy.CardInfoBean cardInfo, int coverRes) {
            ScratchCardItem item = new ScratchCardItem();
            item.cardInfo = cardInfo;
            item.coverRes = coverRes;
            return item;
        }

        public static ScratchCardItem ofAd(AdManager.AdLoader adLoader) {
            ScratchCardItem item = new ScratchCardItem();
            item.adLoader = adLoader;
            return item;
        }

        public CardInfoPolicy.CardInfoBean getCardInfo() {
            return cardInfo;
        }

        @Override
        public int getItemType() {
            // An item holds either a card or an ad loader: one built by ofAd has a non-null loader
            // and becomes TYPE_AD, while one built by ofCard stays TYPE_CARD.
            return adLoader != null ? TYPE_AD : TYPE_CARD;
        }
    }

    public ScratchCardAdapter(List<ScratchCardItem> data) {
        super(data);
        addItemType(TYPE_CARD, R.layout.item_scratch_card_layout);
        addItemType(TYPE_AD, R.layout.item_scratch_ad_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ScratchCardItem item) {
        if (item.adLoader != null) {
            // The cast requires the adapter's context to be an Activity; each tap passes a fresh
            // AdShowListener.
            holder.itemView.setOnClickListener(v ->
                    item.adLoader.show((Activity) getContext(), new AdManager.AdShowListener()));
            return;
        }
        holder.setBackgroundResource(R.id.card_title_tv, item.coverRes);
        // For card id 7 the title reads No.7 followed by the Chinese words for scratching to win
        // coins, drawn over the card's cover resource.
        holder.setText(R.id.card_title_tv, "No." + item.cardInfo.id + " 刮开赢金币");
    }
}
