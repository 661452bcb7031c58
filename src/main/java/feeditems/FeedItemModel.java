package feeditems;

/**
 * A section header row of a feed, for a section of the given type.
 */
public class FeedItemModel extends fo.FeedItemModel implements Item {

    public FeedItemModel(SectionType sectionType) {
        super(sectionType);
    }

    @Override
    public String key() {
        return getSectionType().name();
    }

    @Override
    public long getItemId() {
        return getSectionType().name().hashCode();
    }

    @Override
    public int getType() {
        return 1;
    }
}
