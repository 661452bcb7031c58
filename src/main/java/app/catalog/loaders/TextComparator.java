package app.catalog.loaders;

import text.TextItem;

import java.util.Comparator;

public final class TextComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Arguments are swapped, so items sort by text in descending order. A null text throws.
        return ((TextItem) obj2).getText().compareTo(((TextItem) obj).getText());
    }
}
