/*
 * Click handler that reads the popup's current filter type and does nothing else.
 */
package app.reader.views;

import android.view.View;

import com.evsanor.pressreader.android.view.FilterPopup;

public final class FilterClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int i = FilterPopup.filterType;
    }
}
