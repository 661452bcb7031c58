/*
 * On a long press in an article paragraph, selects that paragraph's text and opens a popup menu
 * anchored to it with copy, select all and share. The share entry is dropped when the app
 * configuration disables article sharing. Picks are routed through ItemClickForwarder to an
 * ArticleMenu, and dismissing the popup clears the selection again.
 */
package app.reader.views;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.view.ArticleMenu;
import com.evsanor.pressreader.android.view.ArticleText;

import app.di4.AppServices;

public final class ArticleLongClickListener implements View.OnLongClickListener
{
    public final ArticleText articleText;
    public final TextView textView;

    public ArticleLongClickListener(final ArticleText articleText, final TextView textView)
    {
        this.articleText = articleText;
        this.textView = textView;
    }

    @Override
    public final boolean onLongClick(final View v)
    {
        final String[] items;
        // Clearing first ensures only this text view ends up selected if another paragraph was
        // selected before.
        articleText.clearSelection();
        articleText.selectText(textView);

        final String[] fullOptions = {ArticleText.getString(R.string.menu_copy),
                ArticleText.getString(R.string.select_all),
                ArticleText.getString(R.string.btn_share)};

        // Copy and select all stay at positions 0 and 1 in both lists, so position-based click
        // handling still works when share is removed.
        if (AppServices.getInstance().getAppConfiguration().article.shareDisabled)
        {
            items = new String[]{ArticleText.getString(R.string.menu_copy),
                    ArticleText.getString(R.string.select_all)};
        }
        else
        {
            items = fullOptions;
        }

        final ListPopup contextMenu = new ListPopup(textView.getContext(), R.style.ContextDialog);
        contextMenu.getDelegate().requestWindowFeature(1);
        contextMenu.listView = new ListView(contextMenu.getContext());

        contextMenu.setItems(items);
        final ArticleMenu menu = new ArticleMenu(articleText, contextMenu);
        contextMenu.listView.setOnItemClickListener(new ItemClickForwarder(contextMenu, menu));
        contextMenu.setOnDismissListener(new DismissCallback(articleText));
        contextMenu.showAtView(textView);

        // Returning false leaves the long press unconsumed, so the view's other handling still
        // sees it.
        return false;
    }
}
