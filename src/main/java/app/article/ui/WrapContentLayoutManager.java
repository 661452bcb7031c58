/*
 * LinearLayoutManager with a fixed orientation and no reversed layout, whose default child layout
 * params wrap content in both width and height.
 */
package app.article.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class WrapContentLayoutManager extends LinearLayoutManager {
    public WrapContentLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    @Override
    public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // -2 is LayoutParams.WRAP_CONTENT, used for both width and height.
        return new RecyclerView.LayoutParams(-2, -2);
    }
}
