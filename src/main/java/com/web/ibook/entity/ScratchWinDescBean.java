package com.web.ibook.entity;

import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ScratchWinDescBean {

    public List<DataBean> data;

    /**
     * List row of the scratch-win description, used as a multi-type adapter item.
     */
    public static class DataBean implements MultiItemEntity {
        public int pos;
        public int cash;
        public int coverMode;
        public int drawableRes;

        /**
         * The adapter's item type is coverMode, so rows with different cover modes can use
         * different layouts.
         */
        @Override
        public int getItemType() {
            return coverMode;
        }
    }
}
