package settings.databinding

import android.view.View
import com.evsanor.pressreader.android.settings.ui.view.SettingsItemView

/** The views of the settings screen that the code reaches: the content part and its rows. */
class FragmentSettingsBinding(@JvmField val root: View, @JvmField val content: Content) {

    class Content(@JvmField val root: View, @JvmField val startScreenItem: SettingsItemView)
}
