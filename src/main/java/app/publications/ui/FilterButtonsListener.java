/*
 * Holds a FilterButtonsView for FilterAdapter click callbacks. The class declares no method of its
 * own, only the view field.
 */
package app.publications.ui;

import app.banners.FilterAdapter;

import com.evsanor.pressreader.android.publications.view.FilterButtonsView;

public final class FilterButtonsListener implements FilterAdapter.FilterClickListener {

    public final FilterButtonsView view;

    public FilterButtonsListener(FilterButtonsView view) {
        this.view = view;
    }
}
