/*
 * Click listener that treats its article block as a linked block. It opens that link's URL with a
 * view intent started from the article view's context.
 */
package app.article.actions2;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import content.ArticleBlock;
import content.Link;
import content.LinkedBlock;

public final class OpenLinkListener implements View.OnClickListener {

    public final ArticleBlock block;

    public final ArticleDetailsView view;

    public OpenLinkListener(ArticleDetailsView articleDetailsView, ArticleBlock articleBlock) {
        this.view = articleDetailsView;
        this.block = articleBlock;
    }

    @Override
    public final void onClick(View view2) {
        ColorDrawable colorDrawable = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
        // The cast happens on each click. A block that is not a LinkedBlock therefore fails with
        // ClassCastException at click time, not at construction.
        Link link = ((LinkedBlock) this.block).link;
        // FLAG_ACTIVITY_NEW_TASK is needed when the view's context is not an activity.
        this.view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link.url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
