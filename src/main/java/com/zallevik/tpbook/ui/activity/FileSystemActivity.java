/*
 * Lists non-empty .txt files found on external storage and lets the user check them, then either
 * add them to the bookshelf as local books or delete them from disk and shelf. initSome wires the
 * buttons and starts scanFiles, which walks the storage tree inside a Single and hands the sorted
 * list to FileAdapter. Checked state lives only in mChecked, keyed by absolute path; row taps, the
 * select-all box and both actions change it and then call changeMenuStatus to resync labels and
 * enabled states. Shelf membership is a BookRepository lookup by an id derived from the path.
 */
package com.zallevik.tpbook.ui.activity;

import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseTabActivity;
import com.zallevik.tpbook.mvp.model.response.CollBookBean;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.ui.adapter.base.BaseListAdapter;
import com.zallevik.tpbook.ui.adapter.base.IViewHolder;
import com.zallevik.tpbook.ui.adapter.base.ViewHolderImpl;
import com.zallevik.tpbook.utils.AlertDialogUtil;
import com.zallevik.tpbook.utils.BookRepository;
import com.zallevik.tpbook.utils.MD5Utils;
import com.zallevik.tpbook.utils.RxUtils;
import com.zallevik.tpbook.utils.StatusBarUtil;
import com.zallevik.tpbook.utils.StringUtils;

import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 本机导入: 扫描存储卡上的 txt 文件, 选中后加入书架(本地书籍)或删除
 */
public class FileSystemActivity extends BaseTabActivity<MainPresenter> implements IMainView {

    /**
     * 扫描的目录深度
     */
    private static final int MAX_DEPTH = 5;

    @BindView(R.id.file_system_cb_selected_all)
    CheckBox mCbSelectAll;
    @BindView(R.id.file_system_btn_delete)
    Button mBtnDelete;
    @BindView(R.id.file_system_btn_add_book)
    Button mBtnAddBook;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private FileAdapter mAdapter;
    private TextView mTvTip;
    /**
     * Absolute paths of the checked files.
     */
    private final Set<String> mChecked = new HashSet<>();

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected int bindContent() {
        return R.layout.activity_file_system;
    }

    @Override
    protected List<View> createTabViews() {
        View page = View.inflate(this, R.layout.page_file_scan, null);
        mTvTip = page.findViewById(R.id.file_tv_tip);
        RecyclerView rvFiles = page.findViewById(R.id.file_rv_content);
        mAdapter = new FileAdapter();
        rvFiles.setLayoutManager(new LinearLayoutManager(this));
        rvFiles.setAdapter(mAdapter);
        // Tapping a row toggles its path: remove returns false when the path was absent, and then
        // it is added. Files already on the shelf ignore taps, so they can never be checked this
        // way.
        mAdapter.setOnItemClickListener((view, pos) -> {
            File file = mAdapter.getItem(pos);
            if (isOnShelf(file)) {
                return;
            }
            if (!mChecked.remove(file.getAbsolutePath())) {
                mChecked.add(file.getAbsolutePath());
            }
            mAdapter.notifyItemChanged(pos);
            changeMenuStatus();
        });
        List<View> views = new ArrayList<>();
        views.add(page);
        return views;
    }

    @Override
    protected List<String> createTabTitles() {
        List<String> titles = new ArrayList<>();
        titles.add("智能导入");
        return titles;
    }

    @Override
    protected void initSome() {
        initToolBar("本机导入");
        StatusBarUtil.setStatusBarMode(this, true, getResources().getColor(R.color.white));
        setUpTabLayout();
        changeMenuStatus();

        // Rebuilds the set from scratch: unticking leaves it empty, ticking fills it with every
        // listed file not on the shelf, the same count changeMenuStatus compares against to keep
        // the box ticked.
        mCbSelectAll.setOnClickListener(v -> {
            mChecked.clear();
            if (mCbSelectAll.isChecked()) {
                for (File file : mAdapter.getItems()) {
                    if (!isOnShelf(file)) {
                        mChecked.add(file.getAbsolutePath());
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
            changeMenuStatus();
        });
        mBtnAddBook.setOnClickListener(v -> addToShelf());
        // The message is built on each click, so the count matches the set at that moment;
        // deleteChecked runs from the callback handed to the dialog.
        mBtnDelete.setOnClickListener(v -> AlertDialogUtil.baseDialogWithConfirmAndCancel(this, "提示",
                "确定删除选中的" + mChecked.size() + "个文件吗？", dialog -> deleteChecked()));

        scanFiles();
    }

    private void scanFiles() {
        mTvTip.setText("正在扫描...");
        mTvTip.setVisibility(View.VISIBLE);
        // fromCallable defers the directory walk until subscription; the thread it runs on is set
        // by RxUtils.toSimpleSingle. Names are sorted with String.compareTo, so upper-case names
        // come before lower-case ones.
        addSubscription(Single.fromCallable(() -> {
            List<File> files = new ArrayList<>();
            findTxt(Environment.getExternalStorageDirectory(), 0, files);
            Collections.sort(files, (o1, o2) -> o1.getName().compareTo(o2.getName()));
            return files;
        }).compose(RxUtils::toSimpleSingle).subscribe(files -> {
            mAdapter.refreshItems(files);
            // The empty message is always set, but shown only when the scan found nothing.
            mTvTip.setText("没有找到txt文件");
            mTvTip.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
            changeMenuStatus();
        }, throwable -> {
            mTvTip.setText("扫描失败");
            mTvTip.setVisibility(View.VISIBLE);
        }));
    }

    /**
     * Depth-first walk that skips any name starting with a dot. The root is depth 0 and recursion
     * stops once depth reaches MAX_DEPTH, so root/a/b/c/d/e/x.txt is found but
     * root/a/b/c/d/e/f/x.txt is not. A null dir or a null listFiles result ends the branch
     * quietly.
     */
    private void findTxt(File dir, int depth, List<File> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                if (depth < MAX_DEPTH) {
                    findTxt(file, depth + 1, out);
                }
            } else if (file.getName().toLowerCase().endsWith(".txt") && file.length() > 0) {
                out.add(file);
            }
        }
    }

    /**
     * Derived only from the absolute path, so the same file always maps to the same shelf entry
     * and a moved file counts as a new book.
     */
    private static String bookId(File file) {
        return MD5Utils.strToMd5By16(file.getAbsolutePath());
    }

    private boolean isOnShelf(File file) {
        return BookRepository.getInstance().getCollBook(bookId(file)) != null;
    }

    /**
     * 本地书籍: 封面字段存文件路径, 书架用它打开本地文件
     */
    private void addToShelf() {
        List<CollBookBean> books = new ArrayList<>();
        for (String path : mChecked) {
            File file = new File(path);
            String name = file.getName();
            CollBookBean book = new CollBookBean();
            book.set_id(bookId(file));
            // Drops the last four characters, which is the extension because findTxt admits only
            // names ending in .txt in any case; Notes.TXT gives Notes.
            book.setTitle(name.substring(0, name.length() - ".txt".length()));
            book.setAuthor("");
            book.setShortIntro("无");
            book.setCover(path);
            book.setLocal(true);
            book.setLastChapter("开始阅读");
            book.setUpdated(StringUtils.dateConvert(file.lastModified(), "yyyy-MM-dd HH:mm:ss"));
            book.setLastRead(StringUtils.dateConvert(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            books.add(book);
        }
        if (books.isEmpty()) {
            return;
        }
        BookRepository.getInstance().saveCollBooksWithAsync(books);
        toastShow("加入书架成功");
        // Clearing and notifying makes every row rebind and call isOnShelf again, which is how
        // added files lose their enabled checkbox.
        mChecked.clear();
        mAdapter.notifyDataSetChanged();
        changeMenuStatus();
    }

    private void deleteChecked() {
        // Works on a copy of the shown list. Shelf entry and reading record are removed whether or
        // not the file can be deleted, but a file leaves the list only if it is gone afterwards,
        // so one whose delete fails stays listed, unchecked.
        List<File> left = new ArrayList<>(mAdapter.getItems());
        for (String path : mChecked) {
            File file = new File(path);
            CollBookBean book = BookRepository.getInstance().getCollBook(bookId(file));
            if (book != null) {
                BookRepository.getInstance().deleteCollBook(book);
                BookRepository.getInstance().deleteBookRecord(book.get_id());
            }
            if (!file.exists() || file.delete()) {
                left.remove(file);
            }
        }
        mChecked.clear();
        mAdapter.refreshItems(left);
        changeMenuStatus();
        toastShow("删除成功");
    }

    /**
     * Derives all selection UI from mChecked. Labels and buttons follow the count; the select-all
     * box is enabled when any listed file is off the shelf and ticked only when all such files are
     * checked. Example: 5 files, 2 on the shelf, 3 checked gives 加入书架(3) and a ticked box; with 2
     * checked it is unticked.
     */
    private void changeMenuStatus() {
        int count = mChecked.size();
        mBtnAddBook.setText("加入书架(" + count + ")");
        mBtnDelete.setText("删除(" + count + ")");
        mBtnAddBook.setEnabled(count > 0);
        mBtnDelete.setEnabled(count > 0);
        int selectable = 0;
        for (File file : mAdapter.getItems()) {
            if (!isOnShelf(file)) {
                selectable++;
            }
        }
        mCbSelectAll.setEnabled(selectable > 0);
        mCbSelectAll.setChecked(selectable > 0 && count == selectable);
    }

    class FileAdapter extends BaseListAdapter<File> {
        @Override
        protected IViewHolder<File> createViewHolder(int viewType) {
            return new FileHolder();
        }
    }

    class FileHolder extends ViewHolderImpl<File> {
        private CheckBox mCbSelect;
        private TextView mTvName;
        private TextView mTvInfo;

        @Override
        public void initView() {
            mCbSelect = findById(R.id.file_cb_select);
            mTvName = findById(R.id.file_tv_name);
            mTvInfo = findById(R.id.file_tv_info);
        }

        @Override
        public void onBind(File file, int pos) {
            boolean onShelf = isOnShelf(file);
            mTvName.setText(file.getName());
            // One MiB and up shows one decimal in M, smaller sizes show whole K rounded down with
            // a floor of 1: 1572864 bytes gives 1.5M, 2600 gives 2K, 500 gives 1K.
            String size = file.length() >= 1024 * 1024
                    ? String.format("%.1fM", file.length() / 1024f / 1024f)
                    : Math.max(1, file.length() / 1024) + "K";
            mTvInfo.setText(onShelf ? size + " · 已在书架" : size);
            // Shelf files get a disabled box, matching the item click that ignores them.
            mCbSelect.setEnabled(!onShelf);
            mCbSelect.setChecked(mChecked.contains(file.getAbsolutePath()));
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_file_system;
        }
    }

    /**
     * This screen makes no presenter calls, so these callbacks are left empty.
     */
    @Override
    public void getDataSuccess(Object data) {

    }

    @Override
    public void getDataFail(String msg) {

    }

    @Override
    public void onPermissionSucceed(int requestCode) {

    }

    @Override
    public void onPermissonFail() {

    }
}
