package com.weldedor.sheikogold;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class HRScanResultsAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Both ids belong to two_line_list_item, the layout the adapter inflates for every row.
     */
    public HRScanResultsAdapter$ViewHolder_ViewBinding(HRScanResultsAdapter.ViewHolder holder, View view) {
        holder.line1 = Utils.findRequiredViewAsType(view, android.R.id.text1, "field 'line1'", TextView.class);
        holder.line2 = Utils.findRequiredViewAsType(view, android.R.id.text2, "field 'line2'", TextView.class);
    }
}
