/*
 * Binds the holder's line1 and line2 fields to the text1 and text2 views of a row; unbind clears
 * both fields and forgets the holder.
 */
package com.weldedor.sheikogold;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

@SuppressWarnings("ALL")
public class ScanResultsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScanResultsAdapter.ViewHolder target;

  public ScanResultsAdapter$ViewHolder_ViewBinding(ScanResultsAdapter.ViewHolder target,
      View source) {
    // findRequiredViewAsType fails if the id is missing or the view has another type, naming the
    // field in its message.
    target.line1 = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'line1'", TextView.class);
    target.line2 = Utils.findRequiredViewAsType(source, android.R.id.text2, "field 'line2'", TextView.class);
    this.target = target;
  }

  @Override
  public void unbind() {
    ScanResultsAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line1 = null;
    target.line2 = null;
  }
}
