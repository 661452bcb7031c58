package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import brivatia.BaseFragment2

/**
 * Base of the screens built from a view binding: [pages] inflates the binding, [bindView] fills
 * its views once they exist. The binding lives from onCreateView to onDestroyView.
 */
abstract class BaseFragment<VB : ViewBinding> : BaseFragment2() {

    private var _binding: VB? = null

    /** The view binding; only valid while the view exists. */
    val binding: VB
        get() = _binding ?: throw IllegalStateException("Binding of $this is only available while its view exists")

    abstract val pages: Function3<LayoutInflater, ViewGroup?, Boolean, VB>

    open fun VB.bindView() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val created = pages.invoke(inflater, container, false)
        _binding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding?.bindView()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
}
