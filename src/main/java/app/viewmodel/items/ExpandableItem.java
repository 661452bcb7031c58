/*
 * Feed item model with type code 18 and a mutable expanded flag that starts false.
 */
package app.viewmodel.items;

import feeditems.FeedItemModel;

public final class ExpandableItem extends FeedItemModel {
    public boolean expanded;

    @Override
    public final int getType() {
        return 18;
    }

    public ExpandableItem(FeedItemModel.SectionType sectionType) {
        super(sectionType);
    }
}
