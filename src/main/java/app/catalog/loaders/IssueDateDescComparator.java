/*
 * Orders IssueDateInfo newest first by comparing the right date to the left one; a null date
 * throws.
 */
package app.catalog.loaders;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.util.Comparator;

public final class IssueDateDescComparator implements Comparator
{
    @Override
    public final int compare(Object lhs, Object rhs) {
        IssueDateInfo info = (IssueDateInfo) lhs;
        return ((IssueDateInfo) rhs).date.compareTo(info.date);
    }
}
