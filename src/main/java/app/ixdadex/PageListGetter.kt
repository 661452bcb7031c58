/*
 * Returns the page list held by the binding at the moment of each call. It is never null, even
 * though the declared type allows null.
 */
package app.ixdadex

import app.databinding.IxdaDexBinding
import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview

class PageListGetter(
    val owner: IxdaDexBinding
) : Function0<AnimatedPagePreview?> {
    public override fun invoke(): AnimatedPagePreview = owner.content.pageList
}
