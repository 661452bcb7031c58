// Stands for the project's home-feed section model drawn as a large title with a subtitle line.
package fo;

public class SubtitleFeedItemModel extends FeedItemModel {
    public SubtitleFeedItemModel(SectionType sectionType) {
        super(sectionType);
    }
}
