// A generated view binding (a layout whose content is one RecyclerView) under a hidden package: root and recyclerView
package rk;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public final class ListBinding {
    public final View root;
    public final RecyclerView recyclerView;

    public ListBinding(View root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    public View getRoot() {
        return root;
    }
}
