package homefeed;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;

import fo.FeedItemModel;

/**
 * Lets the screen that hosts a feed fill in the header of a section: its image, and its title and
 * date (also called when the header's "see all" is tapped).
 */
public interface SectionHeaderCallbacks {
    void bindImage(FeedItemModel.SectionType type, ImageView image);

    void bindTitleAndDate(FeedItemModel.SectionType type, TextView view, String headline, Date date);
}
