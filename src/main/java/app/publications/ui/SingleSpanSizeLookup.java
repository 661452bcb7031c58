/*
 * Grid span lookup that gives every position a span of one column.
 */
package app.publications.ui;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SingleSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    @Override
    public final int getSpanSize(int i) {
        return 1;
    }
}
