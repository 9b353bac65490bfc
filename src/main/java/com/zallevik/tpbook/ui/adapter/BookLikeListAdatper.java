/*
 * Adapter for the liked-book list; each row is a CollBookHolder that reports check changes to the
 * listener given here.
 */
package com.zallevik.tpbook.ui.adapter;

import com.zallevik.tpbook.mvp.model.response.CollBookBean;
import com.zallevik.tpbook.ui.adapter.base.IViewHolder;

public class BookLikeListAdatper extends WholeAdapter<CollBookBean> {

    /**
     * Kept so that every holder this adapter creates gets the same listener.
     */
    private CollBookHolder.CheckChangeListener listener ;

    public BookLikeListAdatper( CollBookHolder.CheckChangeListener listener){
        this.listener  = listener;
    }

    @Override
    protected IViewHolder<CollBookBean> createViewHolder(int viewType) {
        return new CollBookHolder(listener);
    }

}
