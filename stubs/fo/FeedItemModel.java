// Stands for the project's home-feed section model: a section header row of a given section type.
package fo;

public class FeedItemModel implements Item {

    public enum SectionType {
        HEADER,
        NEWSPAPER,
        RSS,
        DOWNLOADED,
        BOOKMARKS,
        INTERESTS,
        SEARCH_PUBLICATIONS,
        SEARCH_INTERESTS,
        SEARCH_STORIES,
        SEARCH_BOOKS
    }

    private final SectionType sectionType;

    public FeedItemModel(SectionType sectionType) {
        if (sectionType == null) {
            throw new NullPointerException("sectionType is null");
        }
        this.sectionType = sectionType;
    }

    public final SectionType getSectionType() {
        return sectionType;
    }

    /** A section header row (the feeds' holder type 1). */
    @Override
    public int getType() {
        return 1;
    }
}
