// Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), written for this project.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/** One banner page: initView once for the inflated page, updateUI with its item. */
public abstract class Holder<T> {

    /**
     * The library's Holder extends RecyclerView.ViewHolder and hands itemView to it; this one
     * extends nothing.
     */
    public Holder(View itemView) {
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
