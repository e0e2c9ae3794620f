/*
 * Binds the two text views of a scan-result row holder to the platform two-line list item ids,
 * then clears them on unbind under ButterKnife's Unbinder contract.
 */
package com.weldedor.sheikogold;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class HRScanResultsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HRScanResultsAdapter.ViewHolder target;

    public HRScanResultsAdapter$ViewHolder_ViewBinding(HRScanResultsAdapter.ViewHolder holder, View view) {
        // findRequiredViewAsType fails if the id is missing or is not a TextView, and names the
        // field in that error.
        holder.line1 = Utils.findRequiredViewAsType(view, android.R.id.text1, "field 'line1'", TextView.class);
        holder.line2 = Utils.findRequiredViewAsType(view, android.R.id.text2, "field 'line2'", TextView.class);
        this.target = holder;
    }

    @Override
    public void unbind() {
        HRScanResultsAdapter.ViewHolder target = this.target;
        // Clearing target first means a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.line1 = null;
        target.line2 = null;
    }
}
