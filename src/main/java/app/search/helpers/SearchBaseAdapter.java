/*
 * Base for filterable search list adapters; reset() does nothing unless a subclass overrides it.
 */
package app.search.helpers;

import android.widget.BaseAdapter;
import android.widget.Filterable;

public abstract class SearchBaseAdapter extends BaseAdapter implements Filterable {
    public void reset() {
    }
}
