/*
 * Compares two Category objects by handing their getOrder() values to m3_2.a. Passing any other
 * type makes the cast fail.
 */
package app.catalog3;

import com.google.android.gms.internal.play_billing.m3_2;

import java.util.Comparator;

public final class ItemComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        return m3_2.a(((Category) obj).getOrder(), ((Category) obj2).getOrder());
    }
}
