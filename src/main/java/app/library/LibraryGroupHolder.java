/*
 * Gives access to a MyLibraryGroupItem and a way to refresh whatever shows it.
 */
package app.library;

import app.library2.MyLibraryGroupItem;

public interface LibraryGroupHolder
{
    MyLibraryGroupItem getMyLibraryGroupItem();

    void refresh();
}
