/*
 * Shows one book list passed in through the "data" intent extra: its title, intro, three cover
 * images and counts, plus the books of the list, which it requests through MainPresenter and fills
 * into a RecyclerView. getDataSuccess receives both the list detail and the result of a collect or
 * uncollect request, and tells them apart by result type. isCollected is first set from the detail
 * response, then flipped locally after each successful toggle, and changeDelStatus redraws the
 * button from it. Tapping the button checks login first, then asks for confirmation, then calls
 * addToSelf.
 */
package com.zallevik.tpbook.ui.activity;

import android.content.Intent;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.base.RxBus;
import com.zallevik.tpbook.event.RecommendBooksEvent;
import com.zallevik.tpbook.mvp.model.request.AddBookOrListParam;
import com.zallevik.tpbook.mvp.model.response.BooksListBean;
import com.zallevik.tpbook.mvp.model.response.BooksListDetailBean;
import com.zallevik.tpbook.mvp.model.response.NormalBean;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.ui.adapter.BooksListDetailAdapter;
import com.zallevik.tpbook.utils.AlertDialogUtil;
import com.zallevik.tpbook.utils.GlideUtil;
import com.zallevik.tpbook.utils.StatusBarUtil;

import org.jsoup.internal.StringUtil;

public class BooksListDetailActivity extends BaseActivity<MainPresenter> implements IMainView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_other)
    TextView tv_other;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.img_face1)
    ImageView img_face1;
    @BindView(R.id.img_face2)
    ImageView img_face2;
    @BindView(R.id.img_face3)
    ImageView img_face3;
    @BindView(R.id.rv_books)
    RecyclerView rvBooks;

    private BooksListDetailAdapter adapter;
    /**
     * The list entry from the intent extras; it stays null when the extra is absent, and addToSelf
     * reads its id.
     */
    private BooksListBean.DataBean.ListBean data;
    private BooksListDetailBean bean;
    /**
     * True when the detail response reported a data status of 0; toggled after each successful add
     * or remove.
     */
    private boolean isCollected;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void onPermissionSucceed(int requestCode) {

    }

    @Override
    public void onPermissonFail() {

    }

    @Override
    protected void initSome() {
        initToolBar("书单详情");
        StatusBarUtil.setStatusBarMode(this, true, getResources().getColor(R.color.white));

        adapter = new BooksListDetailAdapter();
        rvBooks.setLayoutManager(new LinearLayoutManager(this));
        rvBooks.setAdapter(adapter);
        // Without extras nothing is shown or requested, but the adapter and the click listeners
        // are still set up below.
        if (getIntent().getExtras() != null) {
            data = (BooksListBean.DataBean.ListBean) getIntent().getExtras().getSerializable("data");
            if (data != null) {
                tvTitle.setText(data.getName());
                tvInfo.setText(data.getIntro());
                // covers holds comma-separated image urls; missing ones fall back to the list image
                String covers = data.getCovers();
                String img1 = null;
                String img2 = null;
                String img3 = null;
                // Parsing trace: "a,b,c" gives a, b and c; "a,b,c," leaves a trailing comma on the
                // third part, which is trimmed below. "a,b" has no second comma, so indexOf
                // returns -1 and the img2 substring throws, leaving img1 as "a".
                try {
                    img1 = covers.substring(0, covers.indexOf(","));
                    img2 = covers.substring(covers.indexOf(",") + 1, covers.indexOf(",", covers.indexOf(",") + 1));
                    img3 = covers.substring(covers.indexOf(",", covers.indexOf(",") + 1) + 1);
                    if (covers.endsWith(",")) {
                        img3 = img3.substring(0, img3.length() - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached only on an exception. Each image still blank takes
                    // data.getImageUrl(): img2 and img3 in the "a,b" case, or all three when
                    // covers is null.
                    if (StringUtil.isBlank(img1)) {
                        img1 = data.getImageUrl();
                    }
                    if (StringUtil.isBlank(img2)) {
                        img2 = data.getImageUrl();
                    }
                    if (StringUtil.isBlank(img3)) {
                        img3 = data.getImageUrl();
                    }
                }
                GlideUtil.LoadCover(this, img1, img_face1);
                GlideUtil.LoadCover(this, img2, img_face2);
                GlideUtil.LoadCover(this, img3, img_face3);
                tv_other.setText(Html.fromHtml(data.getStoryNum() + "本 | " + data.getStoreNum() + "收藏"));
                // The books of the list and its collected state arrive later in getDataSuccess as
                // a BooksListDetailBean.
                mPresenter.getBooksFromList(data.getId());
            }
        }

        // The items are the ones added from the detail response, so position indexes
        // adapter.getItem directly.
        adapter.setOnItemClickListener((view, position) -> {
            BookDetailActivity.startActivity(BooksListDetailActivity.this, adapter.getItem(position));
        });

        tv_delete.setOnClickListener(view -> {
            if (BaseService.getInstance().isLogin) {
                // Both branches call the same addToSelf; the direction of the request comes from
                // isCollected inside it, not from which dialog was shown.
                if (!isCollected) {
                    AlertDialogUtil.baseDialogWithConfirmAndCancel(BooksListDetailActivity.this, "提示", "是否添加到自己的书单？", sweetAlertDialog -> addToSelf());
                } else {
                    AlertDialogUtil.baseDialogWithConfirmAndCancel(BooksListDetailActivity.this, "提示", "是否删除此收藏书单？", sweetAlertDialog -> addToSelf());
                }
            } else {
                AlertDialogUtil.baseDialogWithConfirmAndCancel(BooksListDetailActivity.this, "提示", "抱歉，您还未登录，是否去登录？", new AlertDialogUtil.DialogListener() {
                    @Override
                    public void onSure(SweetAlertDialog sweetAlertDialog) {
                        startActivity(new Intent(BooksListDetailActivity.this, LoginActivity.class));
                    }
                });
            }
        });
    }

    /**
     * Sends status 1 while the list is collected and 0 while it is not, with type fixed at 1 and
     * the id taken from data. The outcome comes back as a NormalBean in getDataSuccess.
     */
    private void addToSelf() {
        AddBookOrListParam param = new AddBookOrListParam();
        param.setStatus(isCollected ? 1 : 0);
        param.setType(1);
        param.setStoryId(data.getId());
        mPresenter.addToSelfOrMove(param);
    }

    private void changeDelStatus() {
        // Text and background follow isCollected, so this must run after every change to it.
        if (isCollected) {
            tv_delete.setText("取消收藏");
            tv_delete.setBackgroundResource(R.drawable.bg_del_saved);
        } else {
            tv_delete.setText("收藏书单");
            tv_delete.setBackgroundResource(R.drawable.bg_un_saved);
        }
    }

    @Override
    public void getDataSuccess(Object result) {
        // One callback serves both presenter requests, so the branch is chosen by the runtime type
        // of result.
        if (result instanceof BooksListDetailBean) {
            bean = (BooksListDetailBean) result;
            if (bean.getStatus() == 0) {
                // A data status of 0 counts as collected, so the button then offers removal.
                isCollected = bean.getData().getStatus() == 0;
                changeDelStatus();
                adapter.addItems(bean.getData().getList());
            } else {
                toastShow(bean.getMessage());
            }
        } else if (result instanceof NormalBean) {
            NormalBean bean = (NormalBean) result;
            if (bean.getStatus() == 0) {
                AlertDialogUtil.successDialog(this, "提示", "操作成功！");
                // The state is flipped locally rather than reloaded, so it depends on isCollected
                // having been set by the detail response first.
                isCollected = !isCollected;
                changeDelStatus();
                // Posted on the shared RxBus so subscribers to RecommendBooksEvent learn that the
                // collection changed.
                RxBus.getInstance().post(new RecommendBooksEvent());
            } else {
                toastShow(bean.getMessage());
            }
        }
    }

    @Override
    public void getDataFail(String message) {
        // The message argument is ignored; the user always sees the same fixed text.
        toastShow("服务异常，请稍后重试");
    }

    @Override
    protected int bindContent() {
        return R.layout.aty_books_list_detail;
    }
}
