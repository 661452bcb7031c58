/*
 * Acts on the result of looking up the issue behind a search hit. If the holder carries no issue,
 * nothing happens. If the looked-up issue has matches, a search screen opens for the search text
 * and cid of the issue given at construction. Otherwise that looked-up issue opens as a newspaper
 * at its own date. Both paths locate the router from the search view's context and pass 511 as the
 * request code.
 */
package app.search.helpers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.catalog.Issue;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.core.BitmapHolder;
import app.di4.PressReaderApp;
import navigation.NavigationController;
import brivatia.BrivaTiaFragment;

public final class SearchResultConsumer implements mt.e_2 {
    public final SearchResultsAdapter adapter;
    public final Issue issue;

    public SearchResultConsumer(SearchResultsAdapter adapter, Issue issue) {
        this.adapter = adapter;
        this.issue = issue;
    }

    @Override
    public final void accept(Object o) {
        final BitmapHolder holder = (BitmapHolder) o;
        final SearchResultsAdapter searchAdapter = adapter;
        final Issue result = (Issue) holder.value;

        if (result != null) {
            final View v = searchAdapter.searchView;

            // The branch depends on the looked-up issue's matchCount. The extras below, however,
            // come from the issue field supplied to the constructor.
            if (result.matchCount > 0) {
                final Intent intent = new Intent();
                final Issue iss = issue;
                intent.putExtra("search_text", iss.searchText);
                intent.putExtra("issue_cid", iss.cid);
                // The Intent serves only to collect extras. Its bundle goes to the screen factory,
                // and the intent itself is never started here.
                intent.putExtra("requestForResult", 511);

                final NavigationController pref = PressReaderApp.getInstance().getNavigationController();
                final RouterFragment routerFragment = NavigationController.NavigatorHelper.findRouter(v.getContext());
                final Bundle saver = intent.getExtras();
                final BrivaTiaFragment issueLayoutEmptyDelegate = pref.screenFactory.createSearchFragment(saver);
                // Without a router found for the context, the search fragment is created but never
                // added, so nothing appears.
                if (routerFragment != null) {
                    routerFragment.addFragment(issueLayoutEmptyDelegate);
                }
            } else {
                // The pattern yyyyMMdd with Locale.US always gives eight zero-padded digits (year,
                // month, day), whatever the device locale.
                final String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(result.issueDate);
                final NavigationController options = PressReaderApp.getInstance().getNavigationController();
                options.openNewspaper(NavigationController.NavigatorHelper.findRouter(v.getContext()), result.cid, null, date, 511);
            }
        }
    }
}
