/*
 * Builds the body for a "get-ad-plastic-bag" XML request and runs the request against the given
 * service. The body holds the screen size and one item per issue. It returns the NewsstandItem
 * objects that NewsstandItemParser collects from each item element of the response.
 */
package app.catalog.loaders;

import android.util.Pair;

import app.library3.Issue;
import app.reader.views.ViewUtils;
import com.evsanor.pressreader.android.core.Service;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class AdPlasticBagFetcher {
    public static ArrayList fetchAdItems(Service service, ArrayList issues) {
        XmlRequest xmlRequest = new XmlRequest("get-ad-plastic-bag", false);
        ArrayList items = new ArrayList();
        StringBuilder sb = new StringBuilder();
        Pair displaySize = ViewUtils.getDisplaySize();
        // The screen size goes first in the body, and scale is always sent as 1.
        sb.append(String.format("<screenSize width=\"%1$s\" height=\"%2$s\" scale=\"1\"/>", displaySize.first, displaySize.second));
        Iterator it = issues.iterator();
        while (it.hasNext()) {
            Issue issue = (Issue) it.next();
            Object[] objArr = new Object[2];
            objArr[0] = issue.getCid();
            // Each issue gets a new US-locale month/day/year formatter, the same pattern
            // NewsstandItemParser reads back.
            objArr[1] = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(issue.getIssueDate());
            sb.append(String.format("<item cid=\"%1$s\" date=\"%2$s\"/>", objArr));
        }
        xmlRequest.body = sb.toString();
        // The listener must be registered before execute, because parsing happens inside execute
        // and fills items as each element starts.
        xmlRequest.root.getChild("item").setStartElementListener(new NewsstandItemParser(items));
        xmlRequest.execute(service, null);
        // If the response contains no item elements, the returned list is empty.
        return items;
    }
}
