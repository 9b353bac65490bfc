/*
 * Shows a list of recommended books for a book whose id arrives in the intent extras; the list is
 * fetched through the presenter and appended to a vertical list. initSome sets up the toolbar,
 * status bar, click handlers and adapter before it requests data, so the adapter exists by the
 * time getDataSuccess receives the result. Tapping an entry opens that book's detail, and the back
 * text returns to the main screen.
 */
package com.zallevik.tpbook.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.mvp.model.response.OnlyBooksListBean;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.ui.adapter.BooksListDetailAdapter;
import com.zallevik.tpbook.utils.StatusBarUtil;

public class ReadEndActivity extends BaseActivity<MainPresenter> implements IMainView {
    @BindView(R.id.rv_other)
    RecyclerView rvOther;
    @BindView(R.id.tv_back_toself)
    TextView tvBackToself;

    private BooksListDetailAdapter adapter;
    private String id;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void initSome() {
        initToolBar("同类推荐");
        StatusBarUtil.setStatusBarMode(this, true, getResources().getColor(R.color.white));
        // When the intent carries no extras, id stays null and is handed to the presenter as is.
        if (getIntent().getExtras() != null) {
            id = getIntent().getExtras().getString("id");
        }
        tvBackToself.setOnClickListener(view -> {
            Intent intent = new Intent(getBaseContext(), TPMainActivity.class);
            // With CLEAR_TOP, an existing main activity in the task is brought forward and every
            // activity above it, this one included, is removed; finish closes this screen in any
            // case.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
        adapter = new BooksListDetailAdapter();
        rvOther.setLayoutManager(new LinearLayoutManager(this));
        rvOther.setAdapter(adapter);//普通加载adapter

        adapter.setOnItemClickListener((view, pos) -> {
            BookDetailActivity.startActivity(ReadEndActivity.this, adapter.getItem(pos));
        });
        mPresenter.someOtherBooks(id);
    }

    @Override
    public void getDataSuccess(Object data) {
        // Results of other types are ignored; status 0 appends the books, and any other status
        // shows the server's message.
        if (data instanceof OnlyBooksListBean) {
            OnlyBooksListBean bean = (OnlyBooksListBean) data;
            if (bean.getStatus() == 0) {
                adapter.addItems(bean.getData());
            } else {
                toastShow(bean.getMessage());
            }
        }
    }

    @Override
    public void getDataFail(String msg) {

    }

    @Override
    protected int bindContent() {
        return R.layout.aty_read_end;
    }

    @Override
    public void onPermissionSucceed(int requestCode) {

    }

    @Override
    public void onPermissonFail() {

    }
}
