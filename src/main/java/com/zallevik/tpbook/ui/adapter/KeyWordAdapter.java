/*
 * Shows a list of plain strings, with one KeyWordHolder drawing each string into a single text
 * view.
 */
package com.zallevik.tpbook.ui.adapter;

import com.zallevik.tpbook.ui.adapter.base.BaseListAdapter;
import com.zallevik.tpbook.ui.adapter.base.IViewHolder;

public class KeyWordAdapter extends BaseListAdapter<String> {
    @Override
    protected IViewHolder<String> createViewHolder(int viewType) {
        return new KeyWordHolder();
    }
}
