package app.article.actions2;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import content.Link;

public final class OpenItemLinkListener implements View.OnClickListener {

    public final Link link;

    public final ArticleDetailsView view;

    public OpenItemLinkListener(ArticleDetailsView articleDetailsView, Link link) {
        this.view = articleDetailsView;
        this.link = link;
    }

    @Override
    public final void onClick(View view2) {
        ColorDrawable colorDrawable = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
        // FLAG_ACTIVITY_NEW_TASK is needed when the view's context is not an activity;
        // the URL is parsed again on each click.
        this.view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.link.url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
