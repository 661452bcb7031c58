package app.reader.views;

import android.view.View;

// Click handler
public final class CalendarClick implements View.OnClickListener
{
    /**
     * Setting this as a listener makes a view clickable with no effect.
     */
    @Override
    public final void onClick(final View clickedDate)
    {
        // clicks are ignored
    }
}
