/*
 * Click listener selected by i. With 0 it sends the CollectionFragment's router a back action.
 * Otherwise it forwards the click to the ArticleDetailsView's listener. A null router or listener
 * makes the click do nothing.
 */
package app.collection

import android.view.View

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView

class NavigationClickListener(private val i: Int, private val obj: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (i) {
            0 -> {
                obj as CollectionFragment
                val routerFragment = obj.routerFragment
                routerFragment?.handleBack()
            }
            else -> {
                obj as ArticleDetailsView
                val listener = obj.listener
                listener?.onViewClicked()
            }
        }
    }
}
