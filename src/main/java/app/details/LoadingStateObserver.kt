package app.details

import androidx.lifecycle.Observer
import com.evsanor.pressreader.android.publications.databinding.FragmentSearchBinding

/**
 * The search screen's observer of the books access answer: it hands the answer on to
 * [PublicationsSetupLambda], which builds the result pages once an answer is there.
 */
class LoadingStateObserver(
    private val fragment: SearchFragment,
    private val binding: FragmentSearchBinding
) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        PublicationsSetupLambda(fragment, binding).invoke(value)
    }
}
