/*
 * Adds to the home-feed and section-header callbacks a way to bind an article's image, and its
 * title with a label and date, into views for a given section type.
 */
package homefeed;

import android.widget.ImageView;
import android.widget.TextView;

import fo.FeedItemModel;

import java.util.Date;

public interface ArticleBinder
    extends HomeFeedCallbacks, SectionHeaderCallbacks
{
    void bindImage(FeedItemModel.SectionType sectiontype, ImageView imageview);

    void bindTitleAndDate(FeedItemModel.SectionType sectiontype, TextView textview, String label, Date date);
}
