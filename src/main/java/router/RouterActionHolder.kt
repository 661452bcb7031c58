package router

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evsanor.pressreader.android.core.RouterFragment

/**
 * A block a router runs, with itself as receiver, each time it puts a fragment on its stack
 * (registered through [RouterFragment.registerCleaner]).
 */
class RouterActionHolder {
    var actionBlock: (RouterFragment.(FragmentManager, Fragment) -> Unit)? = null

    operator fun invoke(router: RouterFragment, fragmentManager: FragmentManager, fragment: Fragment) {
        actionBlock?.invoke(router, fragmentManager, fragment)
    }
}
