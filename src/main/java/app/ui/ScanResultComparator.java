package app.ui;

import com.weldedor.sheikogold.ScanResultsAdapter;

import java.util.Comparator;

public final class ScanResultComparator implements Comparator  {
    public static final ScanResultComparator INSTANCE = new ScanResultComparator();

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        g.k.a.q0.e_2 scanResult = (g.k.a.q0.e_2) obj;
        g.k.a.q0.e_2 scanResult2 = (g.k.a.q0.e_2) obj2;
        int i = ScanResultsAdapter.defaultViewType;
        // Ascending by a.c(); equal keys return 0, and Collections.sort keeps their existing
        // order.
        return scanResult.a.c().compareTo(scanResult2.a.c());
    }
}
