/*
 * Click handler for the favorite button that CatalogItemConsumer sets up on NewspaperView. When
 * enabled, it flips the current catalog Issue's favorite flag, saves the new value through the
 * favorites repository, refreshes the toolbar and redraws the heart icon.
 */
package app.analytics3;

import android.view.View;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.catalog.Issue;

public final class FavoriteClickListener implements View.OnClickListener {
    public final CatalogItemConsumer parent;
    public final boolean favorite;

    public FavoriteClickListener(CatalogItemConsumer catalogItemConsumer, boolean z) {
        this.parent = catalogItemConsumer;
        this.favorite = z;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CatalogItemConsumer catalogItemConsumer = this.parent;
        // favorite carries CatalogItemConsumer's enabled flag, not the issue's favorite state;
        // when it is false, the click does nothing.
        if (this.favorite) {
            NewspaperView newspaperView = catalogItemConsumer.view;
            Issue issue = newspaperView.catalogItem;
            if (issue != null) {
                // Example: an issue whose favorite is true becomes false, and false is the value
                // the repository receives.
                Boolean valueOf = Boolean.valueOf(!issue.favorite);
                issue.favorite = valueOf.booleanValue();
                newspaperView.favoritesRepository.setFavorite(valueOf);
                newspaperView.refreshToolbar();
            }
            // Reads catalogItem again, so the icon follows whichever issue is current at click
            // time; with no issue, the icon is left as is.
            NewspaperView currentView = catalogItemConsumer.view;
            if (currentView.catalogItem != null) {
                currentView.favoriteButton.setImageResource(currentView.catalogItem.favorite ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_empty);
            }
        }
    }
}
