/*
 * Orders collections by name with case-sensitive String.compareTo; CollectionFilter runs it before
 * SortComparator.
 */
package app.sync;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.Comparator;

public final class NameComparator implements Comparator {
    @Override
    public final int compare(final Object o, final Object o2) {
        return ((Collection) o).name.compareTo(((Collection) o2).name);
    }
}
