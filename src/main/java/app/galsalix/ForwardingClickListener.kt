/*
 * Relays a click on any view to the owner's clickTarget through callOnClick.
 */
package app.galsalix

import android.view.View

public class ForwardingClickListener(
	private val owner: ArticleCardBase
) : View.OnClickListener {

	override fun onClick(v: View?) {
		owner.clickTarget.callOnClick()
	}
}
