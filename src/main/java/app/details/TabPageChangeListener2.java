/*
 * Turns a page index from the details fragment's view pager into that page's view type and logs an
 * analytics event for issue-date or editions pages. Only d does any work; a and b are left empty.
 * The pager and its adapter are read from the fragment on every call, so a missing pager, a
 * non-browse adapter or a null type list yields no event.
 */
package app.details;

import androidx.viewpager.widget.ViewPager;

import app.di4.PressReaderApp;
import app.publications.browse.BrowsePagerAdapter;

import java.util.ArrayList;

import paging.PageAdapter;

public final class TabPageChangeListener2 implements ViewPager.j_2 {
    public final PublicationDetailsFragment fragment;

    public TabPageChangeListener2(PublicationDetailsFragment publicationDetailsFragment) {
        this.fragment = publicationDetailsFragment;
    }

    /**
     * Empty callback; this listener only reacts in d.
     */
    @Override
    public final void a(float f, int i) {
    }

    @Override
    public final void b(int i) {
    }

    @Override
    public final void d(int i) {
        BrowsePagerAdapter.ViewType viewType;
        PublicationDetailsFragment publicationDetailsFragment = this.fragment;
        ViewPager viewPager = publicationDetailsFragment.viewPager;
        BrowsePagerAdapter browsePagerAdapter = null;
        // A null pager or an adapter of another class both leave browsePagerAdapter null, which
        // makes viewType null and skips the switch below.
        PageAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        if (adapter instanceof BrowsePagerAdapter) {
            browsePagerAdapter = (BrowsePagerAdapter) adapter;
        }
        if (browsePagerAdapter == null) {
            viewType = null;
        } else {
            ArrayList<BrowsePagerAdapter.ViewType> arrayList = browsePagerAdapter.viewTypes;
            // The index is used directly, so an index past the list's end throws rather than
            // returning null.
            viewType = arrayList != null ? arrayList.get(i) : null;
        }
        if (viewType != null) {
            androidx.fragment.app.FragmentActivity activity;
            // IssueDate logs openIssueDateView; SupplementsView and EditionsView share
            // openEditionsView; any other type logs nothing.
            switch (viewType) {
                case IssueDate:
                    // getActivity is null while the fragment is detached, and then the event is
                    // skipped.
                    activity = publicationDetailsFragment.getActivity();
                    if (activity != null) {
                        PressReaderApp.getInstance().analyticsManager.openIssueDateView(activity);
                    }
                    break;
                case SupplementsView:
                case EditionsView:
                    activity = publicationDetailsFragment.getActivity();
                    if (activity != null) {
                        PressReaderApp.getInstance().analyticsManager.openEditionsView(activity);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
