package viewer

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

/** The screen that shows one piece of content. */
open class ViewerFragment : Fragment() {

    val viewModel: ViewerViewModel by viewModels()

    /** Handles an action asked of the screen; Refresh drops what is shown so it loads again. */
    open fun handleViewAction(action: ViewAction) {
        when (action) {
            ViewAction.Refresh -> viewModel.reset()
        }
    }
}
