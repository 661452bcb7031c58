/*
 * On click, asks the application's navigation controller to show the fragment's router fragment;
 * the clicked view is not used.
 */
package app.flow

import app.di4.PressReaderApp
import com.evsanor.pressreader.android.flow.base.FlowFragment
import android.view.View

class NavigationClickListener(private val fragment: FlowFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        with(fragment) {
            val controller = PressReaderApp.getInstance().navigationController
            controller.showRouter(routerFragment)
        }
    }

}
