/*
 * Finds the ListView with id read_iv_category under the given root, which defaults to the window's
 * decor view, and assigns it to BookCategoryActivity.readIvCategory. unbind() nulls that field and
 * drops the target, and a second unbind throws IllegalStateException.
 */
package com.zallevik.tpbook.ui.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevik.tpbook.R;

public class BookCategoryActivity_ViewBinding implements Unbinder {
  private BookCategoryActivity target;

  @UiThread
  public BookCategoryActivity_ViewBinding(BookCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookCategoryActivity_ViewBinding(BookCategoryActivity target, View source) {
    this.target = target;

    target.readIvCategory = Utils.findRequiredViewAsType(source, R.id.read_iv_category, "field 'readIvCategory'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.readIvCategory = null;
  }
}
