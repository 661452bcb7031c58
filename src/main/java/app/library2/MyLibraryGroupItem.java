/*
 * A cloneable holder for one MyLibraryItem, used by view holders and compared by id in
 * RefreshItemRunnable.
 */
package app.library2;

import app.library3.MyLibraryItem;

public final class MyLibraryGroupItem implements Cloneable {

    public final MyLibraryItem item;

    public MyLibraryGroupItem(MyLibraryItem myLibraryItem) {
        super();
        item = myLibraryItem;
    }

    @Override
    public Object clone() {
        Object result = null;
        try {
            // A shallow copy: the clone shares the same MyLibraryItem. Since the class implements
            // Cloneable, the catch that returns null is not reached.
            result = super.clone();
        } catch (CloneNotSupportedException e) {
            xz.a_2.a(e);
        }
        return result;
    }
}
