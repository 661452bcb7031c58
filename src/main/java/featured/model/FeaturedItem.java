package featured.model;

/**
 * A featured content item, as the featured-content repository lists it; its documents are
 * {@link featured.FeaturedItem.IssueInfo}.
 */
public class FeaturedItem extends featured.FeaturedItem {
}
