/*
 * Orders CountryItem objects by their count, largest first. It compares with < and > rather than
 * subtraction, so extreme counts cannot overflow, and equal counts return 0.
 */
package app.banners;

import java.util.Comparator;

import app.catalog3.CountryItem;

public final class DescendingOrderComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        CountryItem countryItem = (CountryItem) first;
        CountryItem otherItem = (CountryItem) second;
        int count = countryItem.count;
        int otherCount = otherItem.count;
        if (count > otherCount) {
            return -1;
        }
        return count < otherCount ? 1 : 0;
    }
}
