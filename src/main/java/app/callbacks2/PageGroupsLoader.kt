package app.callbacks2

import app.article.IssuePage
import com.evsanor.pressreader.android.pageslider.PageSliderController
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Groups the pages of the slider's issue into its sections: each run of consecutive pages with the
 * same section name is one group, keyed by the index of its first page. For example sections
 * "News, News, Sport" on pages 1 to 3 give {1: [1, 2], 3: [3]}. An issue without a layout gives
 * no groups.
 */
class PageGroupsLoader(private val controller: PageSliderController) : SingleOnSubscribe<HashMap<Int, List<IssuePage>>> {

    override fun subscribe(emitter: SingleEmitter<HashMap<Int, List<IssuePage>>>) {
        val groups = HashMap<Int, List<IssuePage>>()
        val pages = controller.document?.layout?.getPages(false).orEmpty()
        var current = ArrayList<IssuePage>()
        for (page in pages) {
            if (current.isNotEmpty() && current[0].section != page.section) {
                groups[current[0].pageIndex] = current
                current = ArrayList()
            }
            current.add(page)
        }
        if (current.isNotEmpty()) {
            groups[current[0].pageIndex] = current
        }
        emitter.onSuccess(groups)
    }
}
