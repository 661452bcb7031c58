package com.evsanor.pressreader.android.core.catalog;

import java.util.Date;

import featured.FeaturedItem;

/**
 * A title of the catalog as the library repository hands it out: its cid, name, kind and latest
 * issue date.
 */
public class Newspaper {
    public String cid;
    /** Cid the title is looked up under when it differs from cid. */
    public String alternateCid;
    public String title;
    /** The title's name in web addresses; the cid when the catalog gives none. */
    public String slug;
    public Issue.PublicationType type = Issue.PublicationType.Newspaper;
    public Date issueDate;
    public boolean rightToLeft;
    /** The document a Document title opens; null for other titles. */
    public FeaturedItem.IssueInfo sourceDocument;

    public String getId() {
        return cid;
    }

    public String getSlug() {
        return slug != null ? slug : cid;
    }

    public String getLookupId() {
        return alternateCid == null ? cid : alternateCid;
    }

    /** The name of a publication type as issue requests carry it. */
    public static String typeName(Issue.PublicationType type) {
        return type == null ? null : type.name();
    }
}
