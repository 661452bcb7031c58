/*
 * One adapter class with two uses. As an image listener it hands a selected article block to the
 * article view to open. As a predicate it calls a Kotlin function and unboxes its Boolean result.
 * Only the role that matches the constructor argument works.
 */
package app.article.actions2;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.simple.ArticleImages;

import content.ArticleBlock;
import functional.ThrowingPredicate;
import kotlin.jvm.functions.Function1;

public final class ArticleImageCallback implements ArticleImages.ImageListener, ThrowingPredicate {

    /**
     * One field serves two roles: an ArticleDetailsView for image selection, or a Function1
     * returning Boolean for test.
     */
    public final Object delegate;

    public ArticleImageCallback(Object obj) {
        this.delegate = obj;
    }

    @Override
    public final void onImageSelected(ArticleBlock block) {
        // Throws ClassCastException if the delegate is not an ArticleDetailsView.
        ArticleDetailsView view = (ArticleDetailsView) this.delegate;
        ColorDrawable colorDrawable = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
        view.openImage(block);
    }

    @Override
    public final boolean test(Object obj) {
        // Throws NullPointerException if the function returns null, and ClassCastException if it
        // returns anything other than a Boolean.
        return ((Boolean) ((Function1) this.delegate).invoke(obj)).booleanValue();
    }
}
