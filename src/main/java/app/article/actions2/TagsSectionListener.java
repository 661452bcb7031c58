/*
 * Tag listener that opens a new home-feed section, built from the selected tag, through the
 * article view's section navigator.
 */
package app.article.actions2;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.nativeflow.views.TagsPanel;

import app.article.Tag;

public final class TagsSectionListener implements TagsPanel.TagListener {

    public final ArticleDetailsView view;

    public TagsSectionListener(ArticleDetailsView articleDetailsView) {
        this.view = articleDetailsView;
    }

    @Override
    public final void onTagSelected(Tag tag) {
        // A fresh section object is made for each selection.
        this.view.sectionNavigator.openSection(new HomeFeedSection(tag));
    }
}
