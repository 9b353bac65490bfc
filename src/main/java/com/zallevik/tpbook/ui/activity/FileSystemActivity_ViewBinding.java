/*
 * Binds FileSystemActivity's select-all checkbox, its delete and add-book buttons, and its
 * toolbar, on top of the views bound by BaseTabActivity_ViewBinding. The constructor runs the
 * parent binding first and then its own lookups. unbind clears its own fields and then calls the
 * parent's unbind, so both levels are released.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseTabActivity_ViewBinding;

public class FileSystemActivity_ViewBinding extends BaseTabActivity_ViewBinding {
  /**
   * Kept separately from the parent's reference, so this level's repeat-unbind check does not
   * depend on the parent's.
   */
  private FileSystemActivity target;

  @UiThread
  public FileSystemActivity_ViewBinding(FileSystemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileSystemActivity_ViewBinding(FileSystemActivity target, View source) {
    // The parent binds first; if its lookups throw, none of this class's fields get assigned.
    super(target, source);

    this.target = target;

    target.mCbSelectAll = Utils.findRequiredViewAsType(source, R.id.file_system_cb_selected_all, "field 'mCbSelectAll'", CheckBox.class);
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.file_system_btn_delete, "field 'mBtnDelete'", Button.class);
    target.mBtnAddBook = Utils.findRequiredViewAsType(source, R.id.file_system_btn_add_book, "field 'mBtnAddBook'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    FileSystemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbSelectAll = null;
    target.mBtnDelete = null;
    target.mBtnAddBook = null;
    target.toolbar = null;

    // Runs after this level's fields are cleared; a repeated unbind throws above, before the
    // parent is reached.
    super.unbind();
  }
}
