/*
 * On click, opens navigation from the home fragment's router fragment through the application-wide
 * navigation controller.
 */
package app.home

import android.view.View

import app.di4.PressReaderApp
import app.navigation.NavigationController

class NavigationClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val application = PressReaderApp.getInstance()
        NavigationController.openFromRouter(application.navigationController, fragment.routerFragment)
    }
}
