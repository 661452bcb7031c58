/*
 * Reacts to changes in the page selection. It passes the new set to the page set view and sets the
 * label to a select-page, one-page or n-pages text. It then recomputes which menu items are
 * enabled and gives the selected set to each page item's action.
 */
package app.reader.views;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.view.CreatePageSetContextView;
import com.evsanor.pressreader.android.view.PagesView;

import app.core.NetworkUtils;
import app.di4.AppComponent;
import app.menu.MenuAdapter;
import app.menu.MenuItem2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class PageSelectionListener implements PagesView.PageSelectionListener {
    public final CreatePageSetContextView pageSetView;
    public final List pageItems;

    public PageSelectionListener(CreatePageSetContextView pageSetView, ArrayList pageItems) {
        this.pageSetView = pageSetView;
        this.pageItems = pageItems;
    }

    @Override
    public final void onSelectionChanged(HashSet hashSet) {
        float k = CreatePageSetContextView.scale;
        this.pageSetView.updateSelection(hashSet);
        if (hashSet.isEmpty()) {
            this.pageSetView.selectionLabel.setText(R.string.select_page);
        } else if (hashSet.size() == 1) {
            this.pageSetView.selectionLabel.setText(R.string.page_selected);
        } else {
            // For example, three selected pages format pages_selected with the string "3".
            this.pageSetView.selectionLabel.setText(AppComponent.getInstance().appContext.getString(R.string.pages_selected, new Object[]{String.valueOf(hashSet.size())}));
        }
        MenuAdapter n = this.pageSetView.menuAdapter;
        boolean flag = !hashSet.isEmpty();
        // Items are enabled only with a selection, and those needing a connection only when online
        Iterator it = n.items.iterator();
        while (it.hasNext()) {
            MenuItem2 menuItem2 = (MenuItem2) it.next();
            // For example, with pages selected but no connection, an item that requires a
            // connection is disabled while the others stay enabled; with nothing selected, every
            // item is disabled.
            menuItem2.enabled = flag && (!menuItem2.requiresConnection || NetworkUtils.isConnected());
        }
        // Redraws the menu rows so they show the new enabled states.
        n.notifyDataSetChanged();
        for (MenuItem2 childContainer : (List<MenuItem2>) this.pageItems) {
            if (childContainer.action != null) {
                // Every action receives this same set object, not a copy.
                childContainer.action.selectedPages = hashSet;
            }
        }
    }
}
