/*
 * Shows a book's chapter list and opens ReadActivity at a tapped chapter. The book bean and the
 * "isLocal" flag come from the intent extras, and the activity finishes if the bean is missing.
 * Collected books read chapters from BookRepository first and may refresh them from the network,
 * while other books load them only through MainPresenter. A toolbar button reverses the list in
 * place, and isOrderBy records that state so taps can be mapped back to the original chapter
 * index.
 */
package com.zallevik.tpbook.ui.activity;

import android.widget.ListView;

import butterknife.BindView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.mvp.model.response.BookChapterBean;
import com.zallevik.tpbook.mvp.model.response.CollBookBean;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.ui.adapter.CategoryAdapter;
import com.zallevik.tpbook.utils.BookRepository;
import com.zallevik.tpbook.utils.RxUtils;
import com.zallevik.tpbook.view.page.TxtChapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookCategoryActivity extends BaseActivity<MainPresenter> implements IMainView {
    @BindView(R.id.read_iv_category)
    ListView readIvCategory;
    private CategoryAdapter mCategoryAdapter;

    private CollBookBean bean;
    /**
     * True sends the first query to the local repository and allows network results to be saved
     * back.
     */
    private boolean isCollected;//是否收藏
    /**
     * Converted chapters in their current display order. The toolbar button reverses this list in
     * place.
     */
    private List<TxtChapter> list;
    private boolean isOrderBy = false;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void initSome() {
        // Every path ends by calling hideLoading: a local-only load, a network reply, or a
        // failure.
        showLoading("加载中...");
        if(getIntent().getExtras() != null){
            bean= getIntent().getExtras().getParcelable("data");
            isCollected= getIntent().getExtras().getBoolean("isLocal");
        }

        if (bean != null){
            //初始化toolBar
            initToolBar(bean.getTitle(), view -> {
                if (list != null && list.size() > 0){
                    // The selection is read before the reversal. With 10 chapters and row 2
                    // selected, the same chapter sits at row 10 - 2 - 1 = 7 afterwards.
                    int currentSelected = mCategoryAdapter.getCurrentSelected();
                    Collections.reverse(list);
                    mCategoryAdapter.refreshItems(list);
                    isOrderBy = !isOrderBy;
                    //实现目录反转后 通过倒过来的顺序 获取原position 得到原目录
                    mCategoryAdapter.setChapter(list.size() - currentSelected - 1);
                }
            },R.drawable.ic_order_by);
        }else {
            toastShow("获取书籍信息错误");
            // finish() does not end this method, so the adapter is still set up, and the bean !=
            // null check guards the data load.
            finish();
        }
        mCategoryAdapter = new CategoryAdapter();
        readIvCategory.setAdapter(mCategoryAdapter);
        readIvCategory.setFastScrollEnabled(true);

        // Taps map the visible row back to chapter order. With 10 chapters reversed, row 0 is
        // chapter 9. The highlight uses the visible row, and ReadActivity gets the original index.
        readIvCategory.setOnItemClickListener((parent, view, position, id) -> {
            //判断当前是否处于倒序状态
            int entityPosition = isOrderBy ? list.size() - position - 1 : position;
            mCategoryAdapter.setChapter(position);
            ReadActivity.startActivity(this,bean,isCollected,entityPosition);
        });

        //获取书籍目录
        if (bean != null){
            initData();
        }
    }

    private void initData() {
        //本地
        if (isCollected){
            // Local chapters are shown at once. If the book is marked for update and is not a
            // local file, a network load follows, and its reply replaces the list while the
            // loading dialog stays open until then.
            addSubscription(BookRepository.getInstance().getBookChaptersInRx(bean.get_id())
                    .compose(RxUtils::toSimpleSingle)
                    .subscribe((beans, throwable) -> {
                        // A failed query brings no list: the loading ends with nothing shown.
                        if (throwable != null) {
                            hideLoading();
                            return;
                        }
                        bean.setBookChapters(beans);
                        list = convertTxtChapter(beans);
                        mCategoryAdapter.refreshItems(list);
                        if (!bean.isUpdate() || bean.isLocal()) {
                            //直接获取完成
                            hideLoading();
                        }else {
                            mPresenter.loadCategory(bean.get_id());
                        }
                    }));
        }//网络
        else {
            mPresenter.loadCategory(bean.get_id());
        }
    }

    /**
     * Builds one TxtChapter per bean in the same order. An empty list gives an empty result.
     */
    private List<TxtChapter> convertTxtChapter(List<BookChapterBean> bookChapters) {
        List<TxtChapter> chapters = new ArrayList<>(bookChapters.size());
        for (BookChapterBean bean : bookChapters) {
            TxtChapter chapter = new TxtChapter();
            chapter.setBookId(bean.getBookId());
            chapter.setChapterId(bean.getmId());
            chapter.setTitle(bean.getTitle());
            chapter.setLink(bean.getLink());
            chapter.setContentPath(bean.getContentPath());
            chapter.setFilterWords(bean.filterWords);
            chapter.setRemovePath(bean.getRemovePath());
            chapters.add(chapter);
        }
        return chapters;
    }

    //返回的章节目录
    @Override
    public void getDataSuccess(Object data) {
        // Assumes every success reply here is the chapter list. Any other payload type fails
        // during the conversion below.
        List<BookChapterBean> beans = (List<BookChapterBean>) data;
        bean.setBookChapters(beans);

        list = convertTxtChapter(beans);

        mCategoryAdapter.refreshItems(list);

        //存储到数据库
        if (bean.isUpdate()&&isCollected){
            BookRepository.getInstance().saveBookChaptersWithAsync(beans);
        }
        hideLoading();
    }

    @Override
    public void getDataFail(String msg) {
        // Any chapters already shown from local storage stay in the list.
        hideLoading();
    }

    @Override
    protected int bindContent() {
        return R.layout.aty_book_category;
    }

    @Override
    public void onPermissionSucceed(int requestCode) {

    }

    @Override
    public void onPermissonFail() {

    }
}
