/*
 * Drives a book store list in which each TemplateListBean row picks its holder from its story
 * list. A row can be a banner with no stories, a row sized by its story count, or a fallback row.
 * addBanner appends a banner row, addNotice attaches notices to the first banner row, and addMore
 * appends a row flagged as more. Each of these refreshes the whole list. The last top holder
 * created is kept, so bannerDataChange can start or stop its turning.
 */
package com.zallevik.tpbook.ui.adapter;

import android.app.Activity;

import com.zallevik.tpbook.mvp.model.response.BookStoreBean;
import com.zallevik.tpbook.mvp.model.response.NoticeBean;
import com.zallevik.tpbook.ui.adapter.base.BaseListAdapter;
import com.zallevik.tpbook.ui.adapter.base.IViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyBookStoreAdapter extends BaseListAdapter<BookStoreBean.DataBean.TemplateListBean> {

    /**
     * Fallback view type for rows whose story list is null, or empty on a row that is not a
     * banner.
     */
    private static final int  MORETAG = 110;

    private Activity context;

    /**
     * Holds only the most recently created top holder; each new one in createViewHolder overwrites
     * it.
     */
    private BookStoreTopHolder holder;

    public MyBookStoreAdapter(Activity context) {

        this.context = context;

    }

    @Override
    protected IViewHolder<BookStoreBean.DataBean.TemplateListBean> createViewHolder(int viewType) {

        // The view type is the story count from getItemViewType. Counts 1 to 4 pick a sized holder
        // and 0 marks the banner. Any other count, such as 7, falls to BookStore5Holder.
        switch (viewType) {
            case MORETAG:
                return new BookStoreMoreHolder(context);
            case 4:
                return new BookStore4Holder(context);
            case 3:
                return new BookStore3Holder(context);
            case 2:
                return new BookStore2Holder(context);
            case 1:
                return new BookStoreNormalHolder(context);
            case 0:
                holder =  new BookStoreTopHolder(context);
                return holder;
            default:
                return new BookStore5Holder(context);
        }

    }

    @Override
    public final int getItemCount() {

        return mList.size();

    }

    @Override
    public int getItemViewType(int position) {
        // Trace: a null list gives MORETAG. An empty list gives 0 on a banner row and MORETAG
        // otherwise. A list of three stories gives 3.
        List<BookStoreBean.DataBean.TemplateListBean.StoryListBean> storyList = mList.get(position).getStoryList();
        if (storyList !=null){
            if (mList.get(position).getStoryList().size() == 0) {
                if (mList.get(position).isBanner())
                    return 0;
            } else {
                return mList.get(position).getStoryList().size();
            }
        }

        return MORETAG;

    }

    public void addBanner(List<BookStoreBean.DataBean.BannerBean> list) {

        List<BookStoreBean.DataBean.TemplateListBean.StoryListBean> storyList = new ArrayList<>();

        BookStoreBean.DataBean.TemplateListBean bannerList = new BookStoreBean.DataBean.TemplateListBean();

        bannerList.setStoryList(storyList);

        bannerList.setBanners(list);

        bannerList.setBanner(true);

        // Appended at the end, so a banner added after other rows appears below them.
        mList.add(bannerList);

        notifyDataSetChanged();

    }

    public void addNotice(List<NoticeBean.DataBean> list) {
        List<BookStoreBean.DataBean.TemplateListBean> templateListBeans = getItems();
        // Only the first banner row gets the notices. With no banner row nothing changes, but the
        // list is still refreshed.
        for (BookStoreBean.DataBean.TemplateListBean bannerList :templateListBeans ) {
          if (bannerList.isBanner()){
              bannerList.setNotices(list);
              break;
          }
        }

        notifyDataSetChanged();
    }

    /**
     * Same as the one-argument addBanner, plus the tag is stored on this new row.
     */
    public void addBanner(int manOrWomanTag, List<BookStoreBean.DataBean.BannerBean> list) {

        List<BookStoreBean.DataBean.TemplateListBean.StoryListBean> storyList = new ArrayList<>();

        BookStoreBean.DataBean.TemplateListBean bannerList = new BookStoreBean.DataBean.TemplateListBean();

        bannerList.setStoryList(storyList);

        bannerList.setBanners(list);

        bannerList.setBanner(true);

        bannerList.setManOrWomanTag(manOrWomanTag);      //每次添加只添加当次的tag

        mList.add(bannerList);

        notifyDataSetChanged();

    }


    public void bannerDataChange(boolean start) {

        // Null until a top holder has been created, so calls made before that do nothing.
        if (holder != null) {
            holder.setTurning(start);
        }
    }

    public void addMore(BookStoreBean.DataBean.TemplateListBean moreBean) {
        // The more flag is set here, but the view type still comes only from this bean's story
        // list.
        moreBean.setMoreTag(true);
        mList.add(moreBean);
        notifyDataSetChanged();

    }


}
