/*
 * Opens the advanced search dialog from the search results list. The search view is closed first,
 * the TextViewDialog is created on the first click and kept on the SearchView, and the dialog is
 * then shown with the current query text.
 */
package app.search.helpers;

import android.view.View;

import com.evsanor.pressreader.android.search.SearchView;

import app.di4.PressReaderApp;
import app.textview.TextViewDialog;

public final class AdvancedSearchClickListener implements View.OnClickListener {

    public final AdvancedSearchViewHolder owner;

    public AdvancedSearchClickListener(AdvancedSearchViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SearchView view = this.owner.owner.searchView;
        view.close();
        // The dialog is built only once per SearchView, so later clicks reuse the same dialog and
        // its SearchQueryHandler instead of creating new ones.
        if (view.advancedSearch == null) {
            TextViewDialog dialog = new TextViewDialog(view.getActivity(), null, PressReaderApp.getInstance().getAccountManager().getBestService());
            view.advancedSearch = dialog;
            dialog.searchView = view;
            dialog.viewListener = new SearchQueryHandler(view);
        }
        view.advancedSearch.showAdvancedSearch(view.getQuery().toString());
    }
}
