/*
 * Clear-button handler for the search view. It empties the query first. Then it either collapses
 * the view, when collapseOnClear is set, or moves focus back to the query field and asks the input
 * method manager to show the soft keyboard there.
 */
package app.search.helpers;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evsanor.pressreader.android.search.SearchView;

public final class SearchClearClickListener implements View.OnClickListener {
    public final SearchView searchView;

    public SearchClearClickListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onClick(View view) {
        final SearchView v = searchView;
        v.setQuery("", true);
        if (v.collapseOnClear) {
            v.collapse();
        } else {
            // Focus is requested before showSoftInput because the input method manager shows the
            // keyboard only for the view that has focus.
            v.queryEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v.queryEditText, 0);
        }
    }
}
