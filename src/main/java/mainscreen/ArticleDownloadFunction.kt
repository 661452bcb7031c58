package mainscreen

import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * The deep-linked article arrives whole from articles/GetItems, so nothing is left to fetch: the
 * chain completes with the article itself.
 */
class ArticleDownloadFunction private constructor() : mt.i_2<Any, SingleSource<Any>> {

    override fun apply(t: Any): SingleSource<Any> = Single.just(t)

    companion object {
        @JvmField
        val INSTANCE = ArticleDownloadFunction()
    }
}
