/*
 * Lists the sources a book can switch to and returns the chosen one to the caller. initSome parses
 * a JSON object of sources from the extras into FromChooseBean items, flags the source saved under
 * "<id>_from" in preferences, and hands the list to the adapter. A tap puts the item's name in the
 * result and finishes.
 */
package com.zallevik.tpbook.ui.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.book.utils.SharedPreferencesUtil;
import com.zallevik.tpbook.mvp.model.response.FromChooseBean;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.ui.adapter.FromChooseAdapter;
import com.zallevik.tpbook.utils.StatusBarUtil;
import com.zallevik.tpbook.view.DividerItemDecoration;
import com.zallevik.tpbook.widget.ScrollRefreshRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.internal.StringUtil;

public class FromChooseActivity extends BaseActivity<MainPresenter> implements IMainView {

    @BindView(R.id.sc_form)
    ScrollRefreshRecyclerView rvFrom;
    private FromChooseAdapter adapter;
    /**
     * The click handler indexes this list by adapter position, so it must hold the same items in
     * the same order as the adapter.
     */
    private List<FromChooseBean> keyList = new ArrayList<>();
    private String jsonStr, id;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void initSome() {
        initToolBar("换源");
        StatusBarUtil.setStatusBarMode(this, true, getResources().getColor(R.color.white));
        if (getIntent().getExtras() != null) {
            jsonStr = getIntent().getExtras().getString("data");
            id = getIntent().getExtras().getString("id");
            // A blank JSON string or id returns before the adapter and click listener are set,
            // leaving the screen empty. With no extras at all, setup still runs with an empty
            // list.
            if (StringUtil.isBlank(jsonStr) || StringUtil.isBlank(id)) {
                return;
            }
            String fromStr = SharedPreferencesUtil.getInstance().getString(id + "_from", "");
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // Each top-level key is a source name and its value that source's data. A value
                // that is not an object throws JSONException, which stops parsing and keeps only
                // the items added so far.
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    JSONObject sourceObject = jsonObject.getJSONObject(next);
                    FromChooseBean.DataBean dataBean = new Gson().fromJson(sourceObject.toString(), FromChooseBean.DataBean.class);
                    FromChooseBean fromChooseBean = new FromChooseBean();
                    fromChooseBean.setName(next);
                    // With a saved source, only the matching key is flagged: for a saved "b" and
                    // keys "a", "b", "c", only "b" is true. With nothing saved, the flags stay as
                    // parsed.
                    if (!StringUtil.isBlank(fromStr)) {
                        if (next.equals(fromStr)) {
                            dataBean.setThisSourceFlag(true);
                        } else {
                            dataBean.setThisSourceFlag(false);
                        }
                    }
                    fromChooseBean.setData(dataBean);
                    keyList.add(fromChooseBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        adapter = new FromChooseAdapter();
        rvFrom.setLayoutManager(new LinearLayoutManager(this));
        rvFrom.addItemDecoration(new DividerItemDecoration(this));
        rvFrom.setAdapter(adapter);
        // A refresh only ends the refresh indicator; the list is not reloaded.
        rvFrom.setOnRefreshListener(() -> BaseService.getInstance().cachedThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                rvFrom.finishRefresh();
            }
        }));
        adapter.addItems(keyList);

        adapter.setOnItemClickListener((view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("from", keyList.get(position).getName());
            // The caller reads the chosen name from the "from" extra.
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    protected int bindContent() {
        return R.layout.aty_from_choose;
    }

    @Override
    public void onPermissionSucceed(int requestCode) {

    }

    @Override
    public void onPermissonFail() {

    }

    @Override
    public void getDataSuccess(Object data) {

    }

    @Override
    public void getDataFail(String msg) {

    }
}
