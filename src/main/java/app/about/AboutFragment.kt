/*
 * Hosts the About screen by getting the view model, drawing the optional logo and tint, and
 * turning toolbar back, version and link clicks into view model events. onAttach must obtain the
 * factory before onBindingCreated builds the view model. aboutViewModel must be set before any
 * click listener fires, because the listeners read it from the fragment. State and intent flows
 * are collected in the view lifecycle scope.
 */
package app.about

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.di.AppComponentImpl
import app.di.ComponentHolder
import com.guardian.editions.R
import com.evsanor.pressreader.android.databinding.FragmentAboutBinding
import kotlinx.coroutines.launch
import logging.Logger
import brivatia.BaseFragment

class AboutFragment : BaseFragment<FragmentAboutBinding>() {

    /**
     * Set in onAttach only when a component exists, and reading it before then throws.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    lateinit var aboutViewModel: AboutViewModel

    override val createBinding: (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> FragmentAboutBinding
        get() = AboutBindingInflater

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val component = ComponentHolder.component
        if (component != null) {
            // Assumes the holder's component is an AppComponentImpl; any other type throws
            // ClassCastException.
            viewModelProvider = (component as AppComponentImpl).viewModelFactoryProvider.get()
        }
    }

    override fun FragmentAboutBinding.onBindingCreated() {

        aboutViewModel = ViewModelProvider(
            viewModelStore,
            viewModelProvider
        )[AboutViewModel::class.java]

        val viewModel = aboutViewModel
        val state = viewModel.state
        val stateOwner = viewLifecycleOwner
        // Both collectors run in the view lifecycle's scope, so they stop when the view is
        // destroyed.
        stateOwner.lifecycleScope.launch {
            collectState(stateOwner, state, this@AboutFragment)
        }
        val intentsOwner = viewLifecycleOwner
        val intents = viewModel.intents
        intentsOwner.lifecycleScope.launch {
            collectIntents(intentsOwner, intents, this@AboutFragment)
        }

        val context = requireContext()
        // -1 when the drawable is missing or the lookup fails
        val logoResId: Int = try {
            // getIdentifier returns 0 when no such drawable exists, and that 0 is mapped to
            // DEFAULT_VALUE.
            context.resources.getIdentifier("about_logo", "drawable", context.packageName).takeIf { it != 0 }
                ?: DEFAULT_VALUE
        } catch (e: Exception) {
            Logger.e(e)
            DEFAULT_VALUE
        }

        // The logo2 image is replaced only when a drawable was found.
        logoResId.takeIf { it != DEFAULT_VALUE }?.let { logoRes ->

            binding.root.findViewById<ImageView>(R.id.logo2)?.apply {
                setImageResource(logoRes)
            }

        }

        binding.root.findViewById<Toolbar>(R.id.toolbar)?.apply {
            setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)

            setNavigationOnClickListener(BackClickListener(this@AboutFragment))
        }

        // When tinting is enabled, both logos are filtered with colorOnSecondary.
        if (aboutViewModel.tintEnabled) {
            binding.ivLogo1.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorOnSecondary))
            binding.root.findViewById<ImageView>(R.id.logo2).setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorOnSecondary))
        }

        // Tapping the version text sends OnButtonClicked through the view model.
        binding.tvVersion.setOnClickListener(CloseClickListener(this@AboutFragment))
    }

    /**
     * Hides the view for a null or empty URL, otherwise shows it and routes its clicks through
     * UrlClickListener; a null view is ignored.
     */
    fun bindLink(linkView: View?, url: String?) {
        linkView?.let { view ->
            if (url.isNullOrEmpty()) {
                view.visibility = View.GONE
            } else {
                view.apply {
                    visibility = View.VISIBLE
                    setOnClickListener(UrlClickListener(this@AboutFragment, url))
                }
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = -1
    }
}
