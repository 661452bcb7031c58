/*
 * ListPopupDialog whose item-click dispatch forwards the tap straight to the given listener with
 * its adapter view, row view, position and id.
 */
package app.reader.views;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

public final class ListPopup extends ListPopupDialog
{
    @Override
    public final void dispatchItemClick(
            final int position, final long id, final View view,
            final AdapterView.OnItemClickListener listViewOnItemClickListener,
            final AdapterView adapterView
    )
    {
        listViewOnItemClickListener.onItemClick(adapterView, view, position, id);
    }

    public ListPopup(final Context context, final int theme)
    {
        super(context, theme);
    }
}
