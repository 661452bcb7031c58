// Stands for the project's home-feed interests section: the row with the carousel of interests.
package fo;

public class InterestsFeedItemModel extends FeedItemModel {
    public InterestsFeedItemModel() {
        super(SectionType.INTERESTS);
    }
}
