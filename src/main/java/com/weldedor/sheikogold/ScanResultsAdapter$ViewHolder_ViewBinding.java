package com.weldedor.sheikogold;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

@SuppressWarnings("ALL")
public class ScanResultsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ScanResultsAdapter$ViewHolder_ViewBinding(ScanResultsAdapter.ViewHolder target,
      View source) {
    target.line1 = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'line1'", TextView.class);
    target.line2 = Utils.findRequiredViewAsType(source, android.R.id.text2, "field 'line2'", TextView.class);
  }
}
