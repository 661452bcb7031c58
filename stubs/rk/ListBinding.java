// A generated view binding (a layout whose content is one RecyclerView) under a hidden package: rootView and recyclerView
package rk;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public final class ListBinding {
    public final View rootView;
    public final RecyclerView recyclerView;

    public ListBinding(View root, RecyclerView recyclerView) {
        this.rootView = root;
        this.recyclerView = recyclerView;
    }

    public View getRoot() {
        return rootView;
    }
}
