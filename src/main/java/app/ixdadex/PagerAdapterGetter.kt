package app.ixdadex

import app.databinding.IxdaDexBinding
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock

class PagerAdapterGetter(
    val owner: IxdaDexBinding
) : Function0<ArticleToolsBlock?> {
    /**
     * Evaluated on each call, returning the tools block the binding holds at that moment.
     */
    public override fun invoke(): ArticleToolsBlock = owner.content.pagerAdapter
}
