/*
 * Adapts FragmentAboutBinding.inflate to the three-argument function type that BaseFragment's
 * createBinding expects, passing the inflater, parent and attach flag straight through.
 */
package app.about

import android.view.LayoutInflater
import android.view.ViewGroup
import com.evsanor.pressreader.android.databinding.FragmentAboutBinding

object AboutBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentAboutBinding {

    override fun invoke(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentAboutBinding {
        return FragmentAboutBinding.inflate(layoutInflater, container, attachToRoot)
    }

}
