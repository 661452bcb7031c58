package app.banners;

import java.util.Comparator;

import app.catalog3.CountryItem;

public final class DescendingOrderComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        CountryItem countryItem = (CountryItem) obj;
        CountryItem countryItem2 = (CountryItem) obj2;
        int i = countryItem.count;
        int i2 = countryItem2.count;
        if (i > i2) {
            return -1;
        }
        return i < i2 ? 1 : 0;
    }
}
