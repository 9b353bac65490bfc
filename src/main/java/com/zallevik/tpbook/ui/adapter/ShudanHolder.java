/*
 * Binds one book-list row showing three covers, a name and a count line. onBind splits the
 * comma-separated covers string into three URLs by hand and falls back to the list's imageUrl when
 * that split throws.
 */
package com.zallevik.tpbook.ui.adapter;

import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.mvp.model.response.BooksListBean;
import com.zallevik.tpbook.ui.adapter.base.ViewHolderImpl;
import com.zallevik.tpbook.utils.GlideUtil;

import org.jsoup.internal.StringUtil;

public class ShudanHolder extends ViewHolderImpl<BooksListBean.DataBean.ListBean>{

    private ImageView mIvPortrait;
    private ImageView mIvPortrait1;
    private ImageView mIvPortrait2;
    private TextView mTvTitle, mTvBrief;

    @Override
    public void initView() {
        mIvPortrait = findById(R.id.img_face1);
        mIvPortrait1 = findById(R.id.img_face2);
        mIvPortrait2 = findById(R.id.img_face3);
        mTvTitle = findById(R.id.tv_title);
        mTvBrief = findById(R.id.tv_other);
    }

    @Override
    public void onBind(BooksListBean.DataBean.ListBean data, int pos) {
        String cover1 = null ,cover2 = null,cover3 = null;

        // covers is a comma-separated list of up to three image URLs
        String covers = data.getCovers();
        try{
            cover1 = covers.substring(0,covers.indexOf(","));
            // cover2 runs from just after the first comma to the second; for "a,b,c" it is "b",
            // and cover3 is then "c".
            cover2 = covers.substring(covers.indexOf(",")+1,covers.indexOf(",",covers.indexOf(",")+1));
            cover3 = covers.substring(covers.indexOf(",",covers.indexOf(",")+1)+1);
            // A trailing comma is stripped: "a,b,c," first yields "c," for cover3 and then "c".
            // For "a,b," cover3 is empty, the strip throws, and cover3 falls back to imageUrl.
            if(covers.endsWith(",")){
                cover3 = cover3.substring(0,cover3.length() -1);
            }
        }catch (Exception e){
            // A null covers string, or one with no comma, fails before cover1 is set, so all three
            // slots end up as imageUrl.
            e.printStackTrace();
            // Any slot still blank after a failure takes imageUrl. For "a,b", cover1 is "a" and
            // cover2 and cover3 are imageUrl.
            if(StringUtil.isBlank(cover1)){
                cover1 = data.getImageUrl();
            }
            if(StringUtil.isBlank(cover2)){
                cover2 = data.getImageUrl();
            }
            if(StringUtil.isBlank(cover3)){
                cover3 = data.getImageUrl();
            }
        }



        GlideUtil.LoadCover(getContext(), cover1,mIvPortrait);
        GlideUtil.LoadCover(getContext(), cover2,mIvPortrait1);
        GlideUtil.LoadCover(getContext(), cover3,mIvPortrait2);

        mTvTitle.setText(data.getName());
        // The story count and the favourite count render as "N本 / M收藏" through Html.fromHtml.
        mTvBrief.setText(Html.fromHtml(data.getStoryNum()+"本 / "+data.getStoreNum()+"收藏"));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_shudan;
    }
}
