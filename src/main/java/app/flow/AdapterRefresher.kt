/*
 * When run, rebinds every row of the fragment's list; does nothing if the list or its adapter is
 * null.
 */
package app.flow

import com.evsanor.pressreader.android.flow.base.FlowFragment

class AdapterRefresher(private val fragment: FlowFragment) : Runnable {

    override fun run() {
        fragment.recyclerView?.adapter?.notifyDataSetChanged()
    }

}
