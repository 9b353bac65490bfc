/*
 * Binds one shelf row. A placeholder id switches the row to the add-book layout; otherwise the row
 * shows cover, title, update time, latest chapter, tags and an edit-mode checkbox. Checked states
 * live in a static map keyed by position and shared by every holder. That map is reset from the
 * global select-all flag whenever edit mode is off or the flag has changed since the last reset.
 * Each bind installs a new checkbox listener for its position that records the state, toggles an
 * overlay and forwards the change to the optional CheckChangeListener, and setChecked runs after
 * that so the new listener sees the restored state.
 */
package com.zallevik.tpbook.ui.adapter;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.mvp.model.response.CollBookBean;
import com.zallevik.tpbook.ui.adapter.base.ViewHolderImpl;
import com.zallevik.tpbook.utils.GlideUtil;

public class CollBookHolder extends ViewHolderImpl<CollBookBean> {
    private static final String TAG = "CollBookView";

    private ImageView mIvCover;
    private TextView mTvName;
    private TextView mTvChapter;
    private TextView mTvTime;
    private CheckBox mCbSelected;
    private ImageView mIvRedDot;
    private TextView mIvTop;
    private TextView selfTag;//作家标签
    /**
     * One map from position to checked state, shared by all holders, so a row bound again in any
     * holder keeps its state. allChooseApplied is the select-all flag the map was last reset to.
     */
    private static final SparseBooleanArray checkStatus = new SparseBooleanArray();//选中状态集合
    private static boolean allChooseApplied;
    private RelativeLayout rl_item_add_book;
    private RelativeLayout rl_item_book_list;
    private View v_top;
    private CheckChangeListener listener;

    public CollBookHolder(CheckChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_book_list;
    }

    @Override
    public void initView() {
        mIvCover = findById(R.id.img_fengmian);
        mTvName = findById(R.id.tv_title);
        mTvChapter = findById(R.id.tv_new_zj);
        mTvTime = findById(R.id.tv_time);
        mCbSelected = findById(R.id.coll_book_cb_selected);
        mIvRedDot = findById(R.id.coll_book_iv_red_rot);
        mIvTop = findById(R.id.ic_top_tag);
        selfTag = findById(R.id.tv_self_tag);
        rl_item_book_list = findById(R.id.rl_item_book_list);
        rl_item_add_book = findById(R.id.rl_item_add_book);
        v_top = findById(R.id.v_top);
    }

    @Override
    public void onBind(CollBookBean data, int pos) {
        // A bean whose id is the literal "no" stands for the add-book tile rather than a book.
        // get_id must not return null here, or this line throws.
        if (data.get_id().equals("no")) {
            rl_item_add_book.setVisibility(View.VISIBLE);
            rl_item_book_list.setVisibility(View.GONE);
        } else {
            rl_item_add_book.setVisibility(View.GONE);
            rl_item_book_list.setVisibility(View.VISIBLE);
            //显示cp标签
            if (data.getCpFlag() == 1) {
                selfTag.setVisibility(View.VISIBLE);
            } else {
                selfTag.setVisibility(View.GONE);
            }
            // Local books use a bundled cover drawable, and all others load the bean's cover URL
            // through GlideUtil.
            if (data.isLocal()) {
                //加载图片
                Glide.with(getContext()).load(R.drawable.ic_fengmian).into(mIvCover);
            } else {
                GlideUtil.LoadCover(getContext(), data.getCover(), mIvCover);
            }
            //小说名称
            mTvName.setText(data.getTitle());
            // Local books show a fixed progress label in place of an update time, and the time
            // view's visibility is left as it already was.
            if (!data.isLocal()) {
                mTvTime.setText(data.getUpdated());
                mTvTime.setVisibility(View.VISIBLE);
            } else {
                mTvTime.setText("阅读进度:");
            }
            //最后更新章节
            mTvChapter.setText(data.getLastChapter());
            //设置是否需要显示红点
            if (!BaseService.getInstance().isEditing && data.isUpdate()) {
                mIvRedDot.setVisibility(View.VISIBLE);
            } else {
                mIvRedDot.setVisibility(View.GONE);
            }
            //显示置顶
            if (data.isTop()) {
                mIvTop.setVisibility(View.VISIBLE);
            } else {
                mIvTop.setVisibility(View.GONE);
            }
            //设置是否显示选中框
            if (BaseService.getInstance().isEditing) {
                // In edit mode the red dot is hidden even if it was shown above. The overlay shows
                // while the box is unticked, but this reads the box's state before setChecked
                // below restores this row's value, so it reflects whatever the view last held.
                mCbSelected.setVisibility(View.VISIBLE);
                mIvRedDot.setVisibility(View.GONE);
                if (!mCbSelected.isChecked()) {
                    v_top.setVisibility(View.VISIBLE);
                } else {
                    v_top.setVisibility(View.GONE);
                }
            } else {
                mCbSelected.setVisibility(View.GONE);
                v_top.setVisibility(View.GONE);
            }
            // Outside edit mode, or once select-all has been flipped, every row takes the select-all
            // flag; otherwise a row bound again keeps the user's own tick.
            if (!BaseService.getInstance().isEditing || allChooseApplied != BaseService.getInstance().allChoose) {
                checkStatus.clear();
                allChooseApplied = BaseService.getInstance().allChoose;
            }
            // A position seen for the first time since the last reset starts at the select-all
            // flag.
            if (checkStatus.indexOfKey(pos) < 0) {
                checkStatus.put(pos, BaseService.getInstance().allChoose);
            }
            mCbSelected.setTag(pos);
            // The new listener captures pos. It replaces the previous one before setChecked runs,
            // so a recycled box never writes into the entry of the row it showed before.
            mCbSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Every tick is stored here, whether it comes from the user or from setChecked
                    // during binding, so binding this position again restores it.
                    checkStatus.put(pos, isChecked);
                    if (isChecked) {
                        v_top.setVisibility(View.GONE);
                    } else {
                        v_top.setVisibility(View.VISIBLE);
                    }
                    if (listener != null) {
                        listener.onCheckChange(pos, isChecked);
                    }
                }
            });
            // Must come after the listener is set: if the state changes, onCheckedChanged runs and
            // reports this row's state to the listener. No callback fires when the state is
            // unchanged.
            mCbSelected.setChecked(checkStatus.get(pos, false));
        }
    }


    /**
     * Receives each checked change with the row position and its new state, including changes made
     * by setChecked while a row is being bound.
     */
    public interface CheckChangeListener {
        void onCheckChange(int pos, boolean isOn);
    }

}
