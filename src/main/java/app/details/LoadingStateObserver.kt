package app.details

import androidx.lifecycle.Observer
import com.evsanor.pressreader.android.publications.databinding.FragmentSearchBinding

/**
 * Shows the search field's progress indicator while the search screen loads; a null state counts
 * as not loading.
 */
class LoadingStateObserver(
    private val fragment: SearchFragment,
    private val binding: FragmentSearchBinding
) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        binding.searchView.setInProgress(value == true)
    }
}
