/*
 * A View click listener whose onClick has an empty body.
 */
package app.account;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // Clicks are intentionally ignored.
    }
}
