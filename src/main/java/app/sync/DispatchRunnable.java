/*
 * Runnable whose action is chosen by which. With 0 it clears the subjects of a
 * SingleCollectionSource's article and posts an ArticleEvent on the event bus. Any other value
 * uses Glide to load an AvatarUploadPresenter's avatar URL into the host's avatar view,
 * circle-cropped and with no transition. target must have the type that which selects, or the cast
 * fails.
 */
package app.sync;

import activity.ActivityHost;
import android.graphics.drawable.Drawable;
import app.article.Article;
import app.events.ArticleEvent;
import bus.EventBus;
import com.bumptech.glide.l_2;
import com.bumptech.glide.n_2;
import com.google.gson.JsonArray;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.transition.NoTransition;
import profile.AvatarUploadPresenter;

public final class DispatchRunnable implements mt.a_2 {
    public final int which;
    public final Object target;

    public DispatchRunnable(final int which, final Object target) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.which) {
            case 0: {
                final SingleCollectionSource source = (SingleCollectionSource) this.target;
                final JsonArray jsonArray = new JsonArray();
                final Article article = source.source;
                // An empty array leaves the article with no subjects; SingleCollectionSource
                // schedules this case after deleting the article's collections.
                article.setSubjectsFromJson(jsonArray);
                EventBus.INSTANCE.post(new ArticleEvent(article));
                return;
            }
            default: {
                final AvatarUploadPresenter presenter = (AvatarUploadPresenter) this.target;
                final ActivityHost activityHost = presenter.host;
                final l_2<Drawable> request = com.bumptech.glide.c_2.f(activityHost.getAvatarView()).r(presenter.avatarUrl)
                        .I_2(new m8.h_2().A(DownsampleStrategy.CENTER_INSIDE, new CircleCrop()));
                final n_2 options = new com.bumptech.glide.b_2<>();
                // NoAnimationFactory makes the loaded image appear at once instead of animating
                // in.
                options.b = new NoTransition.NoAnimationFactory<>();
                request.Z(options).L(activityHost.getAvatarView());
                return;
            }
        }
    }
}
