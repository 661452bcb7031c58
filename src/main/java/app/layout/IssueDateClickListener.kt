/*
 * On click, navigates the activity's router fragment to the owner's catalog id and issue date,
 * passing the newspaper title and the active service's name, which may be null.
 */
package app.layout

import android.view.View
import app.di4.PressReaderApp
import navigation.NavigationController
import services.ServiceProvider
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Navigates to the issue of the selected date
 */
class IssueDateClickListener(
	private val owner: OemOrderFragment,
	private val viewModel: IssueViewModel
) : View.OnClickListener {

	override fun onClick(v: View?) {
		// Locale.US keeps the yyyyMMdd digits ASCII whatever the device locale is.
		PressReaderApp.getInstance().navigationController.navigate(
			NavigationController.NavigatorHelper.getRouterFragment(owner.activity),
			NavigationController.buildArgs(
				viewModel.newspaper.title,
				owner.cid,
				SimpleDateFormat("yyyyMMdd", Locale.US).format(owner.issueDate),
				false,
				ServiceProvider.getActiveService()?.name
			),
			-1
		)
	}
}
