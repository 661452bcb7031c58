/*
 * Binding whose root view is the bookmark page panel's LinearLayout, which getRoot returns. Its
 * constructor receives that panel along with a button, a recycler view and three text views.
 */
package app.ui.layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public final class LayoutBinding implements o5.a_2 {

    public final LinearLayout reading_bookmark_page_panel;

    public LayoutBinding(LinearLayout readingBookmarkPagePanel, MaterialButton button, RecyclerView recyclerView, TextView firstTextView, TextView secondTextView, TextView thirdTextView) {
        this.reading_bookmark_page_panel = readingBookmarkPagePanel;
    }

    @Override
    public final View getRoot() {
        return this.reading_bookmark_page_panel;
    }
}
