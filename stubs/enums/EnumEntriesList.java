// Kotlin's kotlin.enums.EnumEntriesList (the stdlib's entries list over an enum's values()).
package enums;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;
import kotlin.enums.EnumEntries;

public final class EnumEntriesList<E extends Enum<E>> extends AbstractList<E> implements EnumEntries<E>, RandomAccess, Serializable {
    private final E[] entries;

    public EnumEntriesList(E[] entries) {
        this.entries = entries;
    }

    @Override
    public E get(int index) {
        return entries[index];
    }

    @Override
    public int size() {
        return entries.length;
    }

    @Override
    public boolean contains(Object element) {
        if (!(element instanceof Enum)) {
            return false;
        }
        int ordinal = ((Enum<?>) element).ordinal();
        return ordinal >= 0 && ordinal < entries.length && entries[ordinal] == element;
    }

    @Override
    public int indexOf(Object element) {
        return contains(element) ? ((Enum<?>) element).ordinal() : -1;
    }

    @Override
    public int lastIndexOf(Object element) {
        return indexOf(element);
    }
}
