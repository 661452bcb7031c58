/*
 * Filter over raw LinkedList items that also reports a size and a type code.
 */
package app.sorting;

import java.util.LinkedList;

public interface ListFilter
{
    boolean matches(LinkedList item);
    int size();
    int getType();
}
