package app.ui;

import java.util.Comparator;

/**
 * One shared stateless instance. Both arguments are cast, so comparing any other type throws
 * ClassCastException.
 */
public final class HrScanResultComparator implements Comparator
{
    public static final HrScanResultComparator INSTANCE = new HrScanResultComparator();

    // orders scan results by the string key of their device
    @Override
    public final int compare(Object first, Object second) {
        g.k.a.q0.e_2 firstResult = (g.k.a.q0.e_2) first;
        g.k.a.q0.e_2 secondResult = (g.k.a.q0.e_2) second;
        return firstResult.a.c().compareTo(secondResult.a.c());
    }
}
