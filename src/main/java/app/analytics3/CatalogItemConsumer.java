/*
 * Takes a loaded catalog Issue wrapped in a BitmapHolder, stores it on the NewspaperView and
 * refreshes the toolbar. When the view has a favorite button, it also sets the button's icon,
 * enabled state, tint and click listener.
 */
package app.analytics3;

import android.widget.ImageView;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.catalog.Issue;

import app.core.BitmapHolder;

public final class CatalogItemConsumer implements mt.e_2 {
    public final NewspaperView view;

    public CatalogItemConsumer(NewspaperView newspaperView) {
        this.view = newspaperView;
    }

    @Override
    public final void accept(Object o) {
        // Assumes the holder's value is an Issue; any other payload throws ClassCastException.
        Issue issue = (Issue) ((BitmapHolder) o).value;
        NewspaperView newspaperView = this.view;
        newspaperView.catalogItem = issue;
        newspaperView.refreshToolbar();
        if (newspaperView.favoriteButton != null) {
            newspaperView.favoriteButton.setImageResource(newspaperView.catalogItem.favorite ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_empty);
            // The button is enabled only when the service manager reports no services. The same
            // flag picks the tint and is passed to FavoriteClickListener, which does nothing on
            // click when it is false.
            boolean isEmpty = newspaperView.serviceManager.getServices().isEmpty();
            newspaperView.favoriteButton.setEnabled(isEmpty);
            ImageView imageView = newspaperView.favoriteButton;
            int color = isEmpty ? R.color.colorOnSecondary : R.color.colorControlNormal;
            imageView.setColorFilter(m3.b_2.d_2.a(newspaperView, color));
            newspaperView.favoriteButton.setOnClickListener(new FavoriteClickListener(this, isEmpty));
        }
    }
}
