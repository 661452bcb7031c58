/*
 * When a newspaper element starts, gives the layout's issue document info from the language and
 * version attributes, only if it has none yet, so the first document info wins.
 */
package app.article;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

public final class NewspaperStartListener implements StartElementListener {
    public final IssueLayout layout;

    public NewspaperStartListener(IssueLayout layout) {
        this.layout = layout;
    }

    @Override
    public void start(Attributes attributes) {
        String id = attributes.getValue("ID");
        String title = attributes.getValue("title");
        String language = attributes.getValue("language");
        // parseInt throws NumberFormatException on a missing or non-numeric version, even when
        // document info already exists.
        int version = Integer.parseInt(attributes.getValue("version"));
        app.library3.Issue issue = layout.issue;
        if (issue.getDocumentInfo() == null) {
            issue.documentInfo = new app.library3.Issue.DocumentInfo(language, version);
        }
    }
}
