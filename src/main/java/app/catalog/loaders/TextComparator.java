/*
 * Orders y_2 items by getText() in descending order, because the second argument is compared
 * against the first; "b" sorts before "a".
 */
package app.catalog.loaders;

import pz.y_2;

import java.util.Comparator;

public final class TextComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ((y_2) obj2).getText().compareTo(((y_2) obj).getText());
    }
}
