package app.catalog.loaders;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Issue;

import java.util.List;
import java.util.concurrent.Callable;

public final class LatestIssueInfoCallable implements Callable {
    public final List issues;
    public final Service service;

    public LatestIssueInfoCallable(Service service, List list) {
        this.issues = list;
        this.service = service;
    }

    @Override
    public final Object call() {
        XmlRequest xmlRequest = new XmlRequest("get-latest-issue-info", true);
        StringBuilder stringBuilder = new StringBuilder();
        for (Issue issue : (List<Issue>) this.issues) {
            stringBuilder.append("<cid>");
            stringBuilder.append(issue.cid);
            stringBuilder.append("</cid>");
        }
        xmlRequest.body = stringBuilder.toString();
        xmlRequest.fetch(this.service, null);
        return xmlRequest.result;
    }
}
