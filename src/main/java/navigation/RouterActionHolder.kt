package navigation

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Holds the block a router runs each time it shows a fragment. */
class RouterActionHolder {
    var actionBlock: ((FragmentManager, Fragment, Context) -> Unit)? = null

    operator fun invoke(fragmentManager: FragmentManager, fragment: Fragment, context: Context) {
        actionBlock?.invoke(fragmentManager, fragment, context)
    }
}
