/*
 * Kind 0 turns any Throwable into a new empty JsonArray. Any other kind returns a sorted copy of
 * the input list, ordered by ListSorting.SortComparator.
 */
package app.catalog.loaders;

import com.google.gson.JsonArray;
import sorting.ListSorting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SortedListMapper implements mt.i_2 {
    public final int kind;

    public SortedListMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                Throwable th = (Throwable) obj;
                return new JsonArray();
            default:
                List list = (List) obj;
                // Sorting a copy leaves the caller's list in its original order. Collections.sort
                // is stable, so equal elements keep their relative order.
                ArrayList arrayList = new ArrayList(list);
                Collections.sort(arrayList, new ListSorting.SortComparator());
                return arrayList;
        }
    }
}
