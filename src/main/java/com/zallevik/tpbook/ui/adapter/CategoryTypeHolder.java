/*
 * Binds one category entry. It shows a title, a book count with a unit suffix, and three cover
 * images filled from the entry's image list, falling back to its single image URL wherever the
 * list runs short.
 */
package com.zallevik.tpbook.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.mvp.model.response.CategoryBean;
import com.zallevik.tpbook.ui.adapter.base.ViewHolderImpl;
import com.zallevik.tpbook.utils.GlideUtil;

public class CategoryTypeHolder extends ViewHolderImpl<CategoryBean.DataBean.PlateManListBean> {

    private ImageView mIvPortrait;
    private ImageView mIvPortrait2;
    private ImageView mIvPortrait3;
    private TextView mTvTitle;
    private TextView mTvBrief;

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_category_type;
    }


    @Override
    public void initView() {
        mIvPortrait = findById(R.id.img_face);
        mIvPortrait2 = findById(R.id.img_face2);
        mIvPortrait3 = findById(R.id.img_face3);
        mTvTitle = findById(R.id.tv_name);
        mTvBrief = findById(R.id.tv_size);

    }

    @Override
    public void onBind(CategoryBean.DataBean.PlateManListBean data, int pos) {
        // With a non-empty list, slot 1 takes element 0, slot 2 takes element 1 and slot 3 takes
        // element 2, and each missing element is replaced by the single URL. For example, a list
        // of two fills slots 1 and 2 from the list and slot 3 from the single URL.
        if(null!=data.getPlateImageUrls()&&data.getPlateImageUrls().size()>0){
            GlideUtil.LoadCover(getContext(), data.getPlateImageUrls().get(0), mIvPortrait);
            if(data.getPlateImageUrls().size()>1) {
                GlideUtil.LoadCover(getContext(), data.getPlateImageUrls().get(1), mIvPortrait2);
            }else{
                // This branch runs only when the list holds exactly one image. Slot 3 is loaded
                // here and again by the second check below, both times from the single URL.
                GlideUtil.LoadCover(getContext(), data.getPlateImageUrl(), mIvPortrait2);
                GlideUtil.LoadCover(getContext(), data.getPlateImageUrl(), mIvPortrait3);
            }
            if(data.getPlateImageUrls().size()>2) {
                GlideUtil.LoadCover(getContext(), data.getPlateImageUrls().get(2), mIvPortrait3);
            }else{
                GlideUtil.LoadCover(getContext(), data.getPlateImageUrl(), mIvPortrait3);
            }
        }else {
            // A null or empty list shows the single URL in all three slots.
            GlideUtil.LoadCover(getContext(), data.getPlateImageUrl(), mIvPortrait);
            GlideUtil.LoadCover(getContext(), data.getPlateImageUrl(), mIvPortrait2);
            GlideUtil.LoadCover(getContext(), data.getPlateImageUrl(), mIvPortrait3);
        }
        mTvTitle.setText(data.getPlate());
        // The count is joined to the suffix as text, so a count of 12 shows as 12 followed by the
        // suffix.
        mTvBrief.setText(data.getNum()+"本");
    }


}
