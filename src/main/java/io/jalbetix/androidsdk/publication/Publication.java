package io.jalbetix.androidsdk.publication;

import java.util.List;

/**
 * A publication as the reader runtime opens it: its metadata and the links to its resources
 * (written as JSON by Moshi for the page's openPublicationFromJSON).
 */
public class Publication {
    public Metadata metadata;
    public List<Link> links;
    public List<Link> readingOrder;
    public List<Link> resources;
    public List<Link> toc;
    public List<Link> pageList;

    /** Descriptive metadata of a publication. */
    public static class Metadata {
        public String identifier;
        public LocalizedString title;
        public String language;
        public String readingProgression;
        public String layout;
    }
}
