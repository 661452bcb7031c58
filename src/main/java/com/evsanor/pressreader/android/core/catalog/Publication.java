package com.evsanor.pressreader.android.core.catalog;

/**
 * What the library needs to know of a publication: its kind, release schedule, whether it can be
 * listened to and its background colour.
 */
public class Publication {
    public String cid;
    public String title;
    public PublicationType type = PublicationType.Newspaper;
    public String schedule;
    public boolean radioEnabled;
    /** ARGB colour; 0 or less when the publication has none. */
    public int backgroundColor;
    /** Whether the user follows the publication. */
    public boolean isFavorite;

    /** Kinds of library items; stored in my_library_items by ordinal, so the order must stay. */
    public enum PublicationType {
        Newspaper,
        Magazine,
        Book,
        Document
    }
}
