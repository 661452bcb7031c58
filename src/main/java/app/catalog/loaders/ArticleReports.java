/*
 * Defines the reasons a user can give when reporting an article, as a table from code to label,
 * and builds the request for an article's direct link.
 */
package app.catalog.loaders;

import android.util.SparseArray;

import app.catalog3.ResultMapper;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

public final class ArticleReports
{
    /**
     * Shared lookup from report code to label, filled once by the static block below; codes run 0
     * to 4 and a lookup of any other code gets null from SparseArray.
     */
    public static final SparseArray<String> REPORT_REASONS;

    static
    {
        REPORT_REASONS = new SparseArray<>();
        REPORT_REASONS.put(0, "Spam");
        REPORT_REASONS.put(1, "Unlawful");
        REPORT_REASONS.put(2, "Harassment");
        REPORT_REASONS.put(3, "Indecent");
        REPORT_REASONS.put(4, "Irrelevant");
    }

    public static wt.r_2 getArticleDirectLink(Service service, String doi, String issueId)
    {
        // The doi goes into the path as given, with no escaping, so a doi holding a slash adds a
        // path segment.
        wt.v_2 request = new RestRequest(service, "v1/articles/" + doi + "/directlink/")
                .get();
        ResultMapper mapper = new ResultMapper(1, issueId);
        return new wt.r_2<>(request, mapper);
    }
}
