package app.fragments.oem

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import app.navigation.NavTabType
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.Service

/**
 * A built-in entry of the navigation bar or the "More" menu: the view id of its tab, its tab
 * ([buttonName], null when it can't be a tab), label, icon, and what a click does. [action] gets
 * the router to open on, the current service, whether the opened screen hides its toolbar, and the
 * configured url.
 */
class MenuEntry(
    @IdRes val tabId: Int,
    val buttonName: NavTabType.ButtonName?,
    @StringRes val titleRes: Int,
    val icon: MenuIcon,
    val action: (RouterFragment?, Service?, Boolean, String?) -> Unit,
)
