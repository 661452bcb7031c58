/*
 * Maps a tap in the article context menu to ArticleMenu actions by row position: 0 copies, 1
 * selects all.
 */
package app.reader.views;

import android.view.View;
import android.widget.AdapterView;

import com.evsanor.pressreader.android.view.ArticleMenu;

public final class ItemClickHandler implements AdapterView.OnItemClickListener
{
    public final ArticleMenu menu;

    public ItemClickHandler(final ArticleMenu menu)
    {
        this.menu = menu;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id)
    {
        final ArticleMenu contextMenu = menu;

        switch (position)
        {
            case 0:
                contextMenu.copy();
                break;
            case 1:
                contextMenu.selectAll();
                break;
            // Any other position only calls getClass on the menu, which throws if menu is null.
            default:
                contextMenu.getClass();
                break;
        }
    }
}
