/*
 * Binds one book list to a row that shows three cover thumbnails, a title, an intro, counts and a
 * delete button. The three covers are cut out of a comma-separated covers string. Any cover that
 * can't be cut out falls back to the list's imageUrl. Delete taps go back to the owner through
 * DeleteListener with the bound position.
 */
package com.zallevik.tpbook.ui.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.mvp.model.response.BooksListBean;
import com.zallevik.tpbook.ui.adapter.base.ViewHolderImpl;
import com.zallevik.tpbook.utils.GlideUtil;

import org.jsoup.internal.StringUtil;

public class BooksListHolder extends ViewHolderImpl<BooksListBean.DataBean.ListBean> {
    /**
     * The owner implements this to remove the row at the given adapter position.
     */
    public interface DeleteListener{
        void onDel(int pos);
    }

    private ImageView mIvPortrait;//封面
    private ImageView mIvPortrait1;//封面
    private ImageView mIvPortrait2;//封面
    private TextView mTvTitle;//标题
    private TextView mTvAuthor;//简介
    private TextView mTvBrief;//书籍简要
    private TextView tv_delete;//删除

    private DeleteListener listener;
    public BooksListHolder(DeleteListener listener){
        this.listener=listener;
    }

    @Override
    public void initView() {
        mIvPortrait = findById(R.id.img_face1);
        mIvPortrait1 = findById(R.id.img_face2);
        mIvPortrait2 = findById(R.id.img_face3);
        mTvTitle = findById(R.id.tv_title);
        mTvAuthor = findById(R.id.tv_info);
        mTvBrief = findById(R.id.tv_other);
        tv_delete = findById(R.id.tv_delete);
    }

    @Override
    public void onBind(BooksListBean.DataBean.ListBean bean, final int pos) {
        String covers = bean.getCovers();
        String cover1 = null, cover2 = null, cover3 = null;
        try {
            // Parsing relies on exceptions for short input. "a,b,c" gives a, b and c. With "a,b",
            // the second indexOf returns -1, so the substring throws; cover1 stays "a" and the
            // other two become imageUrl. A null or comma-free string throws at once, so all three
            // use imageUrl. "a,b,c,d" leaves "c,d" as the third cover.
            cover1 = covers.substring(0, covers.indexOf(","));
            cover2 = covers.substring(covers.indexOf(",") + 1, covers.indexOf(",", covers.indexOf(",") + 1));
            cover3 = covers.substring(covers.indexOf(",", covers.indexOf(",") + 1) + 1);
            // Strips a single trailing comma, so "a,b,c," still yields "c" as the third cover.
            if (covers.endsWith(",")) {
                cover3 = cover3.substring(0, cover3.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();

            // The fallbacks run only when parsing threw; a blank segment from a successful parse,
            // such as "a,,c", is kept as it is.
            if (StringUtil.isBlank(cover1))
                cover1 = bean.getImageUrl();
            if (StringUtil.isBlank(cover2))
                cover2 = bean.getImageUrl();
            if (StringUtil.isBlank(cover3))
                cover3 = bean.getImageUrl();
        }
        GlideUtil.LoadCover(getContext(), cover1, mIvPortrait);
        GlideUtil.LoadCover(getContext(), cover2, mIvPortrait1);
        GlideUtil.LoadCover(getContext(), cover3, mIvPortrait2);

        mTvTitle.setText(bean.getName());
        mTvAuthor.setText(bean.getIntro());
        // The count text is parsed as HTML, giving for example "12本 / 30收藏".
        mTvBrief.setText(Html.fromHtml(bean.getStoryNum() + "本 / " + bean.getStoreNum() + "收藏"));

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pos is fixed at bind time, and a null listener makes the tap do nothing.
                if(listener != null) listener.onDel(pos);
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_books_list;
    }
}
