package com.evsanor.pressreader.android.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import app.search.helpers.HistorySaver;
import app.search.helpers.SearchEditorActionListener;
import app.search.helpers.SearchItemClickListener;
import app.search.helpers.SearchQuery;
import app.search.helpers.SearchResultsAdapter;
import app.textview.TextViewDialog;

/**
 * The reader's search field. While the user types it suggests history, publications and more
 * from a {@link SearchResultsAdapter}; submitting hands the query to the search controller,
 * which by default keeps it in the history and passes it to the query text listener.
 */
public class SearchView extends androidx.appcompat.widget.SearchView {

    /** Told when the search closes. */
    public interface Listener {
        void onClosed();
    }

    /** Runs a submitted search. */
    public interface SearchController {
        void search(SearchQuery query);
    }

    /** The text field, with its suggestions popup. */
    public AutoCompleteTextView queryView;
    public EditText queryEditText;
    /** Whether the view shows only its icon. */
    public boolean iconified;
    /** Whether clearing the text also collapses the view. */
    public boolean collapseOnClear;
    /** The advanced search dialog, once opened. */
    public TextViewDialog advancedSearch;
    /** The tint laid over the screen behind the view; shown while the text field has focus. */
    public View tintView;

    private Listener listener;
    private OnQueryTextListener queryTextListener;
    private SearchController searchController;
    private SearchResultsAdapter resultsAdapter;
    private boolean resetTextOnBack;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        queryView = findTextField(this);
        queryEditText = queryView;
        iconified = isIconified();
        super.setOnQueryTextListener(new OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                submitQuery();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return queryTextListener != null && queryTextListener.onQueryTextChange(newText);
            }
        });
        setOnCloseListener(() -> {
            cancel(false);
            return false;
        });
        setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            if (tintView != null) {
                tintView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
    }

    private static AutoCompleteTextView findTextField(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof AutoCompleteTextView) {
                return (AutoCompleteTextView) child;
            }
            if (child instanceof ViewGroup) {
                AutoCompleteTextView found = findTextField((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Sets up the suggestions and the keyboard's search action. */
    public void initialize() {
        if (queryView == null) {
            return;
        }
        resultsAdapter = new SearchResultsAdapter(this);
        queryView.setAdapter(resultsAdapter);
        queryView.setThreshold(0);
        queryView.setOnItemClickListener(new SearchItemClickListener(this));
        queryView.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.queryTextListener = listener;
    }

    public void setHint(CharSequence hint) {
        setQueryHint(hint);
    }

    /** With true, the back key clears the text before it closes the search. */
    public void setResetTextOnBack(boolean resetTextOnBack) {
        this.resetTextOnBack = resetTextOnBack;
    }

    public void setSearchController(SearchController controller) {
        this.searchController = controller;
    }

    /** What runs a submitted search: the one set, or one that keeps history and tells the listener. */
    public SearchController getSearchController() {
        if (searchController != null) {
            return searchController;
        }
        return query -> {
            HistorySaver.saveQuery(query);
            if (queryTextListener != null) {
                queryTextListener.onQueryTextSubmit(query.getQuery());
            }
        };
    }

    /** Runs the search for the text typed, if any, and closes the suggestions. */
    public void submitQuery() {
        CharSequence text = getQuery();
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.toString().trim())) {
            return;
        }
        hideSuggestions(true);
        getSearchController().search(new SearchQuery(text.toString().trim()));
    }

    /** Closes the suggestions popup; with [hideKeyboard] the keyboard too. */
    public void hideSuggestions(boolean hideKeyboard) {
        if (queryView != null) {
            queryView.dismissDropDown();
        }
        if (hideKeyboard) {
            hideKeyboard();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /** Ends the search: with [keepText] the text stays, otherwise it is cleared. */
    public void cancel(boolean keepText) {
        if (!keepText) {
            setQuery("", false);
        }
        hideSuggestions(true);
        clearFocus();
        if (tintView != null) {
            tintView.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onClosed();
        }
    }

    /** Closes the suggestions and the keyboard, keeping the text. */
    public void close() {
        hideSuggestions(true);
        clearFocus();
    }

    /** Folds the view back to its icon. */
    public void collapse() {
        close();
        setIconified(true);
    }

    @Override
    public void setIconified(boolean iconify) {
        super.setIconified(iconify);
        iconified = iconify;
    }

    @Override
    public void onActionViewCollapsed() {
        super.onActionViewCollapsed();
        iconified = true;
    }

    @Override
    public void onActionViewExpanded() {
        super.onActionViewExpanded();
        iconified = false;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (resetTextOnBack && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP && !TextUtils.isEmpty(getQuery())) {
            setQuery("", false);
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    /** The activity the view is shown in, or null. */
    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
