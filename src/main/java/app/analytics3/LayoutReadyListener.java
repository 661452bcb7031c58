/*
 * Waits for the first global layout of a list binding, then stores the RecyclerView's width as the
 * presenter's column width and installs an items adapter.
 */
package app.analytics3;

import android.view.ViewTreeObserver;

import java.util.ArrayList;

import rk.ListBinding;

public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ListBinding root;

    public final ArticleDetailsPresenter model;

    public LayoutReadyListener(ListBinding root, ArticleDetailsPresenter model) {
        this.root = root;
        this.model = model;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first so that it runs only once. The width is read after
        // layout, because before measurement getWidth returns zero.
        root.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        model.columnWidth = root.recyclerView.getWidth();
        ArrayList profileItems = (ArrayList) model.items.getValue();
        // With no items yet, the width is still stored but no adapter is set.
        if (profileItems != null) {
            model.itemCount = profileItems.size();
            ListBinding binding = (ListBinding) model.getBinding();
            binding.recyclerView.setAdapter(model.new ItemsAdapter(profileItems));
        }
    }
}
