/*
 * Orders rxandroidble2 scan results by comparing their devices' MAC address strings
 * lexicographically, through one shared stateless INSTANCE; both arguments are cast to ScanResult,
 * so any other type throws ClassCastException.
 */
package app.ui;

import java.util.Comparator;

public final class HrScanResultComparator implements Comparator
{
    public static final HrScanResultComparator INSTANCE = new HrScanResultComparator();

    // orders scan results by the string key of their device
    @Override
    public final int compare(Object first, Object second) {
        com.polidea.rxandroidble2.scan.ScanResult firstResult = (com.polidea.rxandroidble2.scan.ScanResult) first;
        com.polidea.rxandroidble2.scan.ScanResult secondResult = (com.polidea.rxandroidble2.scan.ScanResult) second;
        return firstResult.getBleDevice().getMacAddress().compareTo(secondResult.getBleDevice().getMacAddress());
    }
}
