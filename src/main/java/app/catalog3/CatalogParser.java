/*
 * Turns a catalog XML response into Issue objects, one for each child of the cids element. It
 * keeps only the entries where at least one value read from the response differs from what a fresh
 * Issue holds. The issue date is required for every entry, the activation time falls back to the
 * current time, and the numeric and version fields are read only when their keys are present. A
 * null response yields an empty list, and a non-null response is released after the loop finishes.
 */
package app.catalog3;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import com.evsanor.pressreader.android.core.catalog.Issue;
import logging.Logger;
import xml.XmlDocument;

/**
 * Builds the list of issues whose metadata changed from a catalog response.
 */
public final class CatalogParser implements Callable {

    public final XmlDocument response;

    public CatalogParser(XmlDocument doc) {
        response = doc;
    }

    @Override
    public final Object call() {
        List<Issue> issues = new ArrayList<>();

        // SimpleDateFormat is not thread-safe, so both formatters are local to call() and are
        // never shared between concurrent calls. Locale.US keeps the parsing independent of the
        // device locale.
        DateFormat activatedFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        DateFormat dateActivatedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        XmlDocument root = response;
        if (root != null) {
            XmlDocument cids = root.getElement("cids");
            for (XmlDocument cidNode : cids.elements) {
                Issue issue = new Issue();
                boolean needUpdate = false;
                issue.cid = cidNode.getValue("cid").toLowerCase(Locale.US);

                try {
                    String dateStr = cidNode.getValue("date");
                    if (TextUtils.isEmpty(dateStr)) {
                        continue; // skip entries without an issue date
                    }
                    Date activatedDate = activatedFormat.parse(dateStr);
                    // The Issue was just created, so this compares the parsed date with whatever a
                    // fresh Issue holds in issueDate.
                    if (!activatedDate.equals(issue.issueDate)) {
                        issue.issueDate = activatedDate;
                        needUpdate = true;
                    }
                } catch (ParseException pe) {
                    // An unparsable date logs the error and drops the entry, just as a missing
                    // date does at the check above.
                    Logger.log(pe);
                    continue;
                }

                Date dateActivated;
                try {
                    String dateStr = cidNode.getValue("activated");
                    // A missing or unparsable activation time falls back to the current moment
                    // instead of dropping the entry.
                    if (TextUtils.isEmpty(dateStr)) {
                        dateActivated = new Date();
                    } else {
                        dateActivated = dateActivatedFormat.parse(dateStr);
                    }
                } catch (ParseException e) {
                    dateActivated = new Date();
                    Logger.log(e);
                }
                if (!dateActivated.equals(issue.publishDate)) {
                    issue.publishDate = dateActivated;
                    needUpdate = true;
                }

                // Integer.parseInt throws NumberFormatException on a non-numeric value. Nothing
                // here catches it, so call() ends with that exception and returns no list.
                if (cidNode.getValue("layout-version") != null) {
                    final int layoutVer = Integer.parseInt(cidNode.getValue("layout-version"));
                    // The |= makes needUpdate sticky: once any field differs, a later equal field
                    // cannot reset it.
                    needUpdate |= issue.radioChannels != layoutVer;
                    issue.radioChannels = layoutVer;
                }
                if (cidNode.getValue("sound-disabled") != null) {
                    final int value = Integer.parseInt(cidNode.getValue("sound-disabled"));
                    needUpdate |= issue.layoutType != value;
                    issue.layoutType = value;
                }
                // expunge-id wins when both keys are present, and expunge-version is read only
                // when expunge-id is absent.
                if (cidNode.getValue("expunge-id") != null) {
                    String value = cidNode.getValue("expunge-id");
                    needUpdate |= !value.equals(issue.expungeVersion);
                    issue.expungeVersion = value;
                } else if (cidNode.getValue("expunge-version") != null) {
                    String value = cidNode.getValue("expunge-version");
                    needUpdate |= !value.equals(issue.expungeVersion);
                    issue.expungeVersion = value;
                }
                if (cidNode.getValue("issue-version") != null) {
                    final int value = Integer.parseInt(cidNode.getValue("issue-version"));
                    needUpdate |= issue.issueVersion != value;
                    issue.issueVersion = value;
                }
                if (cidNode.getValue("width") != null) {
                    final int value = Integer.parseInt(cidNode.getValue("width"));
                    needUpdate |= issue.position != value;
                    issue.position = value;
                }
                if (cidNode.getValue("height") != null) {
                    final int value = Integer.parseInt(cidNode.getValue("height"));
                    needUpdate |= issue.revision != value;
                    issue.revision = value;
                }
                // Entries with no differing value are left out of the result.
                if (needUpdate) {
                    issues.add(issue);
                }
            }
            root.release();
        }
        return issues;
    }
}
