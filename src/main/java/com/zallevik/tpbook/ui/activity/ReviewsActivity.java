/*
 * Lists the reviews of one book, passed as a Parcelable under the key data, with a blurred copy of
 * its cover as the background and its cover, title and author on top. initSome reads the book and,
 * only when it is present, wires the views, shows the refresh indicator and asks the presenter for
 * reviews. Pull-to-refresh and a successful return from the review editor repeat that request.
 * Each successful result replaces the list contents, and every result or failure stops the refresh
 * indicator. The write button opens the editor for a logged-in user and the login screen
 * otherwise.
 */
package com.zallevik.tpbook.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.mvp.model.response.CollBookBean;
import com.zallevik.tpbook.mvp.model.response.HotCommentPackage;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.ui.adapter.ReviewAdapter;
import com.zallevik.tpbook.utils.StatusBarUtil;
import com.zallevik.tpbook.view.BlurTransformation;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

/**书评列表界面
 */

public class ReviewsActivity extends BaseActivity<MainPresenter> implements IMainView {


    @BindView(R.id.img_bg)
    ImageView mainIvPlaceholder;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_reviews)
    ScrollRefreshRecyclerView rvReviews;
    @BindView(R.id.ic_write_fab)
    TextView icWriteFab;
    @BindView(R.id.book_detail_iv_cover)
    ImageView bookDetailIvCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.rl_empty_view)
    RelativeLayout tv_no_data;

    private ReviewAdapter adapter;

    /**
     * The book shown on this screen; initClick and the callbacks it installs are set up only after
     * initSome has found this non-null.
     */
    CollBookBean data;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }


    private void initClick() {
        icWriteFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseService.getInstance().isLogin) {
                    // Request code 0 is what onActivityResult matches to reload the list once the
                    // editor returns RESULT_OK.
                    startActivityForResult(new Intent(ReviewsActivity.this, AddReviewActivity.class).putExtra("id", data.get_id()), 0);
                }else {
                    startActivity(new Intent(ReviewsActivity.this, LoginActivity.class));
                }
            }
        });

        adapter = new ReviewAdapter();
        rvReviews.setLayoutManager(new LinearLayoutManager(this));
        rvReviews.setAdapter(adapter);
        rvReviews.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.refreshComment(data.get_id());
            }
        });

        // The blurred cover goes to the background view, and the unblurred copy loaded next goes
        // to the cover view.
        Glide.with(this)
                .load(data.getCover())
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(15, 1)))
                .into(mainIvPlaceholder);

        Glide.with(this).load(data.getCover()).into(bookDetailIvCover);
        tvTitle.setText(data.getTitle());
        tvAuthor.setText(data.getAuthor());
    }

    @Override
    protected void initSome() {
        StatusBarUtil.setStatusBarMode(this, true, getResources().getColor(R.color.trans));
        if (getIntent().getExtras() != null) {
            data = getIntent().getExtras().getParcelable("data");
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (data != null) {
            initClick();
            // The indicator is shown before the request so that finishRefresh in either callback
            // has one to stop.
            rvReviews.startRefresh();
            mPresenter.refreshComment(data.get_id());
        }
    }

    /**
     * 数据加载完成
     */
    @Override
    public void getDataSuccess(Object data) {
        // Stopped first so the indicator ends whatever type or status the result has.
        rvReviews.finishRefresh();
        if (data instanceof HotCommentPackage) {
            HotCommentPackage hcp = (HotCommentPackage) data;
            if (hcp.getStatus() == 0 && hcp.getData() != null) {
                // Clearing before adding makes each result replace the list, so a refresh does not
                // duplicate reviews.
                adapter.clear();
                adapter.addItems(hcp.getData().getReviews());
            } else {
                toastShow(hcp.getMessage());
            }
        }
    }

    @Override
    public void getDataFail(String msg) {
        rvReviews.finishRefresh();
        // Any failure shows the same fixed notice; msg is not displayed.
        toastShow("服务异常，请稍后重试");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameter named data hides the field, so the book id is read through this.data.
        // That field is always set when the editor could have been opened.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            mPresenter.refreshComment(this.data.get_id());
        }
    }

    @Override
    protected int bindContent() {
        return R.layout.aty_reviews;
    }

    @Override
    public void onPermissionSucceed(int requestCode) {
    }

    @Override
    public void onPermissonFail() {
    }
}
