/*
 * Helpers for issue-related server calls and parsing. deleteMessages sends an XML delete-messages
 * request. pagesMetadataRequest builds a GET for the metadata of selected pages.
 * parseExpungeAttributes copies expunge, version and cid attributes into a shared IssueDateInfo
 * holder.
 */
package app.catalog.loaders;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.net.RestRequest;

import app.core.BooleanFlag;

import java.util.List;

import org.xml.sax.Attributes;

public final class IssueApiHelper {

    public static void deleteMessages(Service service, List<Long> messageIds) {
        // A null or empty list sends nothing, so callers need no guard of their own.
        if (messageIds == null || messageIds.size() == 0) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        for (long id : messageIds) {
            // Each id becomes a self-closing element; for example, ids 4 and 9 give <message
            // id='4'/><message id='9'/>.
            builder.append("<message id='").append(id).append("'/>");
        }
        XmlRequest request = new XmlRequest("delete-messages", false);
        request.body = builder.toString();
        request.execute(service, null);
    }

    public static wt.v_2 pagesMetadataRequest(Service service, String issueKey, int... pageNumbers) {

        StringBuilder b = new StringBuilder();
        boolean first = true;
        // The page numbers are joined with commas and no trailing comma; for example, 1, 2, 5
        // gives "1,2,5". An empty argument list sends an empty pagenumbers value.
        for (Integer pn : pageNumbers) {
            if (first) {
                first = false;
            } else {
                b.append(",");
            }
            b.append(pn);
        }

        RestRequest request = new RestRequest(service, "pagesmetadata");
        request.addQueryParam("issue", issueKey);
        request.addQueryParam("pagenumbers", b.toString());

        return request.get();
    }

    public static void parseExpungeAttributes(BooleanFlag<IssueDateInfo> xd, Attributes attributes) {
        // expunge-id wins over expunge-version. When neither attribute is present, expungeId keeps
        // its earlier value. xd.value must be non-null.
        if (attributes.getIndex("expunge-id") != -1) {
            xd.value.expungeId = attributes.getValue("expunge-id");
        } else if (attributes.getIndex("expunge-version") != -1) {
            xd.value.expungeId = attributes.getValue("expunge-version");
        }

        try {
            String version = attributes.getValue("issue-version");
            if (version != null) {
                // A non-numeric issue-version is logged through xz.a_2.a, and the previous
                // issueVersion is kept. A missing attribute leaves the value untouched.
                xd.value.issueVersion = Integer.parseInt(version);
            }

        }catch (NumberFormatException e){
            xz.a_2.a(e);
        }

        if (attributes.getIndex("cid") != -1) {
            xd.value.cid = attributes.getValue("cid");
        }
    }
}
