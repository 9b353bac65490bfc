/*
 * Binds one feedback entry to a row: its time, its text, up to three attached pictures and the
 * official reply line. The picture string is split by hand, so each picture view is shown or
 * hidden on every bind. A recycled row therefore never keeps a picture from an earlier entry.
 */
package com.zallevik.tpbook.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.mvp.model.response.AdviceBean;
import com.zallevik.tpbook.ui.adapter.base.ViewHolderImpl;
import com.zallevik.tpbook.utils.GlideUtil;

import org.jsoup.internal.StringUtil;

/**
 * 建议列表Holder
 */

public class AdviceListHolder extends ViewHolderImpl<AdviceBean.DataBean.ListBean> {

    /**
     * The three picture slots, filled in order from the image string.
     */
    private ImageView mIvPortrait;
    private ImageView mIvPortrait2;
    private ImageView mIvPortrait3;

    private TextView tv_info;
    private TextView time;
    private TextView answer;

    @Override
    public void initView() {
        mIvPortrait = findById(R.id.img_face);
        mIvPortrait2 = findById(R.id.img_face2);
        mIvPortrait3 = findById(R.id.img_face3);
        tv_info = findById(R.id.tv_info);
        time = findById(R.id.tv_time);
        answer = findById(R.id.tv_answer);
    }

    @Override
    public void onBind(AdviceBean.DataBean.ListBean value, int pos) {
         // Time and text are set as given; only the images and the reply get special handling.
         time.setText(value.getCreateTime());
         tv_info.setText(value.getFeedbackData());
         String pic1 = "";
         String pic2 = "";
         // A blank image string hides all three slots, so no earlier picture can remain.
         if(StringUtil.isBlank(value.getImages())){
             mIvPortrait.setVisibility(View.GONE);
             mIvPortrait2.setVisibility(View.GONE);
             mIvPortrait3.setVisibility(View.GONE);
         }else{
             // 图片地址以 "|" 分隔，最多显示三张
             String temps = value.getImages() ;
             // A picture is taken only when a "|" follows it. For "a|b|", pic1 is "a". With no
             // "|", pic1 stays "" and the first slot is hidden.
             if(temps.contains("|")){
                 int index = temps.indexOf("|");
                 pic1  = temps.substring(0, index);
                 mIvPortrait.setVisibility(View.VISIBLE);
                 GlideUtil.LoadAdvicePic(getContext(), pic1, mIvPortrait);
             }else{
                 mIvPortrait.setVisibility(View.GONE);
             }
             // The rest of the string starts after pic1 and its separator. For "a|b|" (length 4),
             // 4 > 2, so temps2 is "b|" and pic2 is "b". If nothing is left, slots two and three
             // are both hidden.
             if(temps.length()>pic1.length()+1){
                 String temps2 = temps.substring(pic1.length()+1);
                 if(temps2.contains("|")){
                     int index2 = temps2.indexOf("|");
                     pic2  = temps2.substring(0, index2);
                     mIvPortrait2.setVisibility(View.VISIBLE);
                     GlideUtil.LoadAdvicePic(getContext(),pic2, mIvPortrait2);
                 }else{
                     mIvPortrait2.setVisibility(View.GONE);
                 }
             }else{
                 mIvPortrait2.setVisibility(View.GONE);
                 mIvPortrait3.setVisibility(View.GONE);
             }

             // The third picture starts after both earlier pictures and their two separators. For
             // "a|b|", 4 > 1+1+2 is false, so the third slot is hidden. For "a|b|c|" (length 6),
             // temps3 is "c|" and pic3 is "c".
             if(temps.length()>pic1.length()+pic2.length()+2){
                 String temps3 = temps.substring(pic1.length()+pic2.length()+2);
                 if(temps3.contains("|")){
                     int index2 = temps3.indexOf("|");
                     String pic3  = temps3.substring(0, index2);
                     mIvPortrait3.setVisibility(View.VISIBLE);
                     GlideUtil.LoadAdvicePic(getContext(),pic3, mIvPortrait3);
                 }else{
                     mIvPortrait3.setVisibility(View.GONE);
                 }
             }else{
                 mIvPortrait3.setVisibility(View.GONE);
             }
         }

         // A blank reply still shows the prefix, followed by a fixed "received" text, so the line
         // is never empty.
         if(!StringUtil.isBlank(value.getReplyData())){
             answer.setText("官方答复："+value.getReplyData());
         }else{
             answer.setText("官方答复："+"已收到");
         }
       
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_advice_log;
    }
}
