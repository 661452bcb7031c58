package app.catalog.loaders;

import android.sax.StartElementListener;

import formats.DateFormats;
import newsstand.NewsstandItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xml.sax.Attributes;

/**
 * Collects one NewsstandItem per parsed element, appended to the caller's list in document order.
 * Attribute names are read exactly as spelled here.
 */
public final class NewsstandItemParser implements StartElementListener {
    public final List<NewsstandItem> items;

    public NewsstandItemParser(ArrayList<NewsstandItem> items) {
        this.items = items;
    }

    @Override
    public final void start(Attributes attributes) {
        NewsstandItem newsstandItem = new NewsstandItem();
        newsstandItem.cid = attributes.getValue("cid");
        try {
            String value = attributes.getValue("date");
            // A missing date or one starting with "1/1/0001" marks the item as undated and leaves
            // issueDate unset.
            if (value == null || value.startsWith("1/1/0001")) {
                newsstandItem.noDate = true;
            } else {
                // Locale.US keeps parsing independent of the device locale. The format matches the
                // one AdPlasticBagFetcher sends.
                newsstandItem.issueDate = new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(value);
            }
        } catch (ParseException e) {
            xz.a_2.a(e);
            // On an unparseable date the item is dated now rather than left without a date.
            newsstandItem.issueDate = new Date();
        }
        newsstandItem.url = attributes.getValue("url");
        newsstandItem.unreadUrl = attributes.getValue("unreadUrl");
        newsstandItem.adviceUrl = attributes.getValue("adviseUrl");
        NewsstandItem.StretchingParser.parse(attributes.getValue("stretchingNewstand"));
        DateFormats.parsePosition(-1, attributes.getValue("positionNewstand"));
        newsstandItem.urlNewstand = attributes.getValue("urlNewstand");
        newsstandItem.unreadUrlNewstand = attributes.getValue("unreadUrlNewstand");
        newsstandItem.adviceUrlNewstand = attributes.getValue("adviceUrlNewstand");
        this.items.add(newsstandItem);
    }
}
