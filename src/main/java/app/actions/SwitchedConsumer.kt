/*
 * Callback that branches on kind. Kind 0 puts a collection list into the EditBookmarkDialog's
 * adapter, refreshes it and shows the content. Any other kind calls the target as a one-argument
 * function.
 */
package app.actions

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection

class SwitchedConsumer(private val kind: Int, private val target: Any) : mt.e_2<Any> {
    @Throws(Exception::class)
    override fun accept(o: Any) {
        when (kind) {
            0 -> {
                val dialog = target as EditBookmarkDialog
                val list = o as List<Collection?>
                val adapter = dialog.adapter
                // The adapter is asserted non-null, so it must exist before the list arrives.
                adapter!!.setCollections(list)
                adapter.notifyDataSetChanged()
                dialog.showContent()
            }
            else -> {
                val callback = target as (Any) -> Unit
                callback(o)
            }
        }
    }

}
