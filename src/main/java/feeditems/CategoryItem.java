/*
 * Feed row for an article whose view type code starts at 102. Setting state 2 changes the code to
 * 103 or 104, and the article's viewType replaces the code when it is positive.
 */
package feeditems;

import device.DeviceUtils;

import feed.ArticleItem;

public final class CategoryItem extends ListItem {

    public int code = 102;

    public CategoryItem(ArticleItem articleItem) {
        super(articleItem);
        // A phone article with no image is forced to state 2, which gives code 103.
        setState((articleItem.content.getImage() == null && !DeviceUtils.isTablet()) ? 2 : articleItem.state);
        int viewType = articleItem.viewType;
        // This check runs after setState, so a viewType of 5 gives code 5 even when setState chose
        // 103.
        if (viewType > 0) {
            this.code = viewType;
        }
    }

    /**
     * Only state 2 changes the code: 103 without an image, 104 with one.
     */
    @Override // feeditems.ListItem
    public final void setState(int state) {
        this.state = state;
        if (state == 2) {
            if (((ArticleItem) this.item).content.getImage() == null) {
                this.code = 103;
            } else {
                this.code = 104;
            }
        }
    }

    @Override // feeditems.ListItem
    public final Integer itemType() {
        return Integer.valueOf(this.code);
    }
}
