/*
 * Binds one keyword: initView finds the single text view in item_keyword, and onBind writes the
 * string into it unchanged on each bind.
 */
package com.zallevik.tpbook.ui.adapter;

import android.widget.TextView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.ui.adapter.base.ViewHolderImpl;

public class KeyWordHolder extends ViewHolderImpl<String> {
    private TextView mTvName;
    @Override
    protected int getItemLayoutId() {
        return R.layout.item_keyword;
    }

    @Override
    public void initView() {
        mTvName = findById(R.id.keyword_tv_name);
    }

    @Override
    public void onBind(String value, int pos) {
        mTvName.setText(value);
    }
}
