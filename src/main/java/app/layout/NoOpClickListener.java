package app.layout;

import android.view.View;

/**
 * A handy click listener that does nothing.
 */
public final class NoOpClickListener implements View.OnClickListener {
    /**
     * Setting this listener still makes a view clickable, but a click does nothing.
     */
    @Override
    public void onClick(View v) {}
}
