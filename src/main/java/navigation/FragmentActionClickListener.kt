package navigation

import android.view.View
import brivatia.BaseFragment2

/** Toolbar navigation of a screen: goes back in the screen's router. */
class FragmentActionClickListener(
    private val fragment: BaseFragment2,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.routerFragment?.handleBack()
    }
}
