/*
 * Binds the reading screen's views into fields of a ReadActivity by looking up each one by
 * resource id under a root view, and clears those fields again on unbind. The two constructors
 * share one path: the one-argument form searches the activity window's decor view, so the layout
 * must already be set. A binding instance holds its target until unbind, which works once; a
 * second call throws because the target reference is cleared first.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zallevik.tpbook.R;
import com.zallevik.tpbook.view.page.PageView;

public class ReadActivity_ViewBinding implements Unbinder {

  /**
   * Held only between construction and unbind; null afterwards is what marks the binding as spent.
   */
  private ReadActivity target;

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target) {
    // Uses the whole window as the search root, so views anywhere in the activity's content, the
    // toolbar included, can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadActivity_ViewBinding(
      ReadActivity target,
      View source) {
    // Each lookup below throws if the id is absent under source or the view is not of the given
    // class, and names the field from the description string. A layout missing any of these ids
    // therefore fails here rather than with a later NullPointerException.
    this.target = target;

    target.mAblTopMenu = Utils.findRequiredViewAsType(source, R.id.read_abl_top_menu, "field 'mAblTopMenu'", AppBarLayout.class);
    target.fabVoiceSet = Utils.findRequiredViewAsType(source, R.id.fab_voice_set, "field 'fabVoiceSet'", FloatingActionButton.class);
    target.fabVoiceStop = Utils.findRequiredViewAsType(source, R.id.fab_voice_stop, "field 'fabVoiceStop'", FloatingActionButton.class);
    target.mDlSlide = Utils.findRequiredViewAsType(source, R.id.read_dl_slide, "field 'mDlSlide'", DrawerLayout.class);
    target.ll_menu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'll_menu'", LinearLayout.class);
    target.mTvCommunity = Utils.findRequiredViewAsType(source, R.id.read_tv_community, "field 'mTvCommunity'", TextView.class);
    target.mPvPage = Utils.findRequiredViewAsType(source, R.id.read_pv_page, "field 'mPvPage'", PageView.class);
    target.mTvPageTip = Utils.findRequiredViewAsType(source, R.id.read_tv_page_tip, "field 'mTvPageTip'", TextView.class);
    target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.read_ll_bottom_menu, "field 'mLlBottomMenu'", LinearLayout.class);
    target.mTvPreChapter = Utils.findRequiredViewAsType(source, R.id.read_tv_pre_chapter, "field 'mTvPreChapter'", TextView.class);
    target.mSbChapterProgress = Utils.findRequiredViewAsType(source, R.id.read_sb_chapter_progress, "field 'mSbChapterProgress'", SeekBar.class);
    target.mTvNextChapter = Utils.findRequiredViewAsType(source, R.id.read_tv_next_chapter, "field 'mTvNextChapter'", TextView.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.read_tv_category, "field 'mTvCategory'", TextView.class);
    target.mTvNightMode = Utils.findRequiredViewAsType(source, R.id.read_tv_night_mode, "field 'mTvNightMode'", TextView.class);
    target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.read_tv_download, "field 'mTvDownload'", TextView.class);
    target.mTvSetting = Utils.findRequiredViewAsType(source, R.id.read_tv_setting, "field 'mTvSetting'", TextView.class);
    target.mLvCategory = Utils.findRequiredViewAsType(source, R.id.read_iv_category, "field 'mLvCategory'", ListView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.img_order = Utils.findRequiredViewAsType(source, R.id.img_order, "field 'img_order'", ImageView.class);
    target.fabTalk = Utils.findRequiredViewAsType(source, R.id.fab_talk, "field 'fabTalk'", FloatingActionButton.class);
    target.fabRead = Utils.findRequiredViewAsType(source, R.id.fab_read, "field 'fabRead'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadActivity target = this.target;
    // A second unbind ends here, since the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding stops referencing the activity and any
    // repeat call hits the check above.
    this.target = null;

    // Nulling every bound field lets the views be released along with the activity's layout; code
    // that runs after unbind must not touch these fields.
    target.mAblTopMenu = null;
    target.fabVoiceSet = null;
    target.fabVoiceStop = null;
    target.mDlSlide = null;
    target.ll_menu = null;
    target.mTvCommunity = null;
    target.mPvPage = null;
    target.mTvPageTip = null;
    target.mLlBottomMenu = null;
    target.mTvPreChapter = null;
    target.mSbChapterProgress = null;
    target.mTvNextChapter = null;
    target.mTvCategory = null;
    target.mTvNightMode = null;
    target.mTvDownload = null;
    target.mTvSetting = null;
    target.mLvCategory = null;
    target.toolbar = null;
    target.img_order = null;
    target.fabTalk = null;
    target.fabRead = null;
  }
}
