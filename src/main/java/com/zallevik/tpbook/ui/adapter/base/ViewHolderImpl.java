/*
 * Base IViewHolder that inflates the subclass's layout into the parent without attaching it, and
 * keeps that view and its context. Subclasses can use findById and getContext only after
 * createItemView has run. onClick does nothing unless overridden.
 */
package com.zallevik.tpbook.ui.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewHolderImpl<T> implements IViewHolder<T> {
    private View view;
    private Context context;
    @Override
    public View createItemView(ViewGroup parent) {
        //创建Item的布局
        view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(),parent,false);
        context = parent.getContext();
        return view;
    }

    protected abstract int getItemLayoutId();

    @SuppressWarnings("unchecked")
    protected <V extends View> V findById(int id){
        // The cast is unchecked, so a wrong V fails with ClassCastException at the caller.
        return (V)view.findViewById(id);
    }

    protected Context getContext(){
        return context;
    }

    protected View getItemView(){
        return view;
    }

    @Override
    public void onClick() {

    }
}
