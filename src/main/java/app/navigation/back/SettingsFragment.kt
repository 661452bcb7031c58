/*
 * Hosts the settings screen as a container of child fragments. Where the layout has a menu pane it
 * shows a menu pane plus a content pane; otherwise it shows a single content pane with every
 * setting. Dependencies are injected in onAttach, so the view model factory exists before
 * onViewBound reads user flags from the repository to choose which numbered sections are visible.
 * Menu selections arrive through onItemSelected, which swaps the content pane and records the
 * section number in the arguments that onViewCreated reads when picking the initial selection. The
 * auto-translate screen is pushed through the activity's fragment manager and popped again by
 * handleBack, which also restores the toolbar.
 */
package app.navigation.back

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.di4.PressReaderApp
import com.guardian.editions.R
import com.evsanor.pressreader.android.databinding.PrSettingsBinding
import com.evsanor.pressreader.android.view.NavigationBarButton
import app.settings.SettingsComponent
import javax.inject.Inject
import ku.b0_2
import app.navigation.NavTabType.ButtonName
import translation.TranslationDisclaimerFragment
import util.DeviceInfo
import brivatia.BaseFragment

class SettingsFragment(bundle: Bundle?) : BaseFragment<PrSettingsBinding>(bundle),
    SettingsMenuFragment.OnSettingsItemSelectedListener,
    settings.SettingsFragment.ActionCallback {

    /**
     * The class listens for the menu pane's selections and is the action callback for content
     * fragments; the framework uses this no-argument constructor when it recreates the fragment.
     */
    constructor() : this(null)

    /**
     * Created lazily on first access through the injected factory, so it must not be read before
     * onAttach has run injection.
     */
    private val viewModel: SettingsViewModel by viewModels { viewModelProvider }

    companion object {
        /**
         * Section numbers shown in the menu live in the companion, so all instances and other code
         * share one array. onViewBound replaces it according to the user type and the debug flag.
         */
        @JvmField
        var visibleSections = intArrayOf(1, 2, 3, 4, 5)
    }

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> PrSettingsBinding = PrSettingsBinding::inflate

    override fun onViewBound(binding: PrSettingsBinding) {
        updateToolbarVisibility()

        getInstanceId()

        // The stored debug flag is only ever set to true here; a false or absent argument leaves
        // the stored value unchanged.
        val debugEnabled = getArgs().getBoolean("debug_enabled", false)
        if(debugEnabled)
            viewModel.repository.updateDebugEnabled(debugEnabled)
        updateToolbarVisibility()

        binding.toolbar.setNavigationOnClickListener(BackButtonClickListener(this))

        // The rules below apply in order, and later ones override earlier ones. A non-carousel
        // user gets 1, 2, 4, 5 with hotspot support or 1, 2, 5 without; voyage or free users are
        // then cut to 1, 2, 4 or 1, 2. A carousel user who is neither keeps whatever array the
        // field already holds.
        val supportsHotspot = viewModel.repository.supportsHotspot()

        if (!viewModel.repository.isCarouselUser()) {
            visibleSections = if (supportsHotspot) {
                intArrayOf(1, 2, 4, 5)
            } else {
                intArrayOf(1, 2, 5)
            }
        }

        if (viewModel.repository.isVoyageUser() || viewModel.repository.isFreeUser()) {
            visibleSections = if (supportsHotspot) {
                intArrayOf(1, 2, 4)
            } else {
                intArrayOf(1, 2)
            }
        }

        // Debug appends section 6 only once; copyOf pads the new slot with 0, which is then
        // overwritten. Example: a free user without hotspot support goes from 1, 2 to 1, 2, 6, and
        // a later pass sees 6 last and adds nothing.
        if (viewModel.repository.isDebugEnabled()) {
            if (visibleSections[visibleSections.size - 1] != 6) {
                visibleSections =
                    visibleSections.copyOf(visibleSections.size + 1)
                visibleSections[visibleSections.size - 1] = 6
            }
        }
    }


    /**
     * The toolbar is hidden only when the hideToolbar argument is true; an absent key reads as
     * false.
     */
    fun updateToolbarVisibility() {
        binding.toolbar.visibility = if (getArgs().getBoolean("hideToolbar")) View.GONE else View.VISIBLE
    }

    /**
     * Consumes back only when the auto-translate screen is in the settings container. It pops that
     * entry and resets the title and navigation icon that openAutoTranslateSettings changed;
     * otherwise it returns false so the caller handles back.
     */
    override fun handleBack(): Boolean {
        val context = activity as AppCompatActivity?
        val fragmentManager = context!!.supportFragmentManager
        val currentFragment = fragmentManager.findFragmentById(R.id.settings_fragment_container)
        if (currentFragment is TranslationDisclaimerFragment) {
            fragmentManager.popBackStack()
            binding.toolbar.title = getString(R.string.main_settings)
            binding.toolbar.navigationIcon = null
            return true
        }
        return false
    }

    override fun onAction() = openAutoTranslateSettings()

    /**
     * Replaces the settings container with the translation disclaimer in a named back stack entry
     * that handleBack later pops; commitAllowingStateLoss lets this run even after state has been
     * saved.
     */
    fun openAutoTranslateSettings() {
        val context = activity as AppCompatActivity?
        val fragmentManager = context!!.supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val fragment: Fragment? = TranslationDisclaimerFragment()
        val fragmentArguments = null
        fragment!!.arguments = fragmentArguments
        transaction.replace(R.id.settings_fragment_container, fragment, null)
        transaction.addToBackStack("AutoTranslateSettingsFragment")
        transaction.commitAllowingStateLoss()

        // The title and back arrow change only on phones, while handleBack resets them on any
        // device.
        if (!DeviceInfo.isTablet()) {
            binding.toolbar.title = getString(R.string.pref_auto_translate_title)
            binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards permission results to one child chosen from the child fragment list, and only
        // when that child is a content settings fragment.
        val fragments = childFragmentManager.fragments
        val fragment = b0_2.Q(fragments)
        if (fragment is settings.SettingsFragment) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        val internetHelper = PressReaderApp.getInstance().getNavTabType()
        val settingsTabId = ButtonName.SETTINGS
        // The settings tab is marked active only if the navigation bar exists and contains a
        // settings button. The loop casts each child to NavigationBarButton and compares button
        // names by identity.
        val activeTab = requireActivity().findViewById<ViewGroup?>(R.id.navigation_bar) ?: return
        var isActive = false
        for (i in 0 until activeTab.childCount) {
            val tab = activeTab.getChildAt(i) as NavigationBarButton
            if (tab.getButtonName() === settingsTabId) {
                isActive = true
                break
            }
        }
        if (!isActive) {
            return
        }
        internetHelper.setActiveButton(this@SettingsFragment, ButtonName.SETTINGS)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val runnable = PressReaderApp.getInstance().hotspotController
        // Either of these two request codes resumes the action the hotspot controller left
        // pending; other results are ignored.
        if (requestCode == 22001 || requestCode == 22002) {
            runnable.runPendingAction()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Injection happens here, before any view callback, so viewModelProvider is set by the
        // time viewModel is first read.
        SettingsComponent.component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currentFragment = childFragmentManager.findFragmentById(R.id.settings_fragment_container)
        val menuFragment = childFragmentManager.findFragmentById(R.id.settings_fragment_menu)
        // If a child pane is already visible, the existing fragments are kept and only the menu's
        // listener is pointed at this instance, so selections reach it.
        if (currentFragment != null && currentFragment.isVisible || menuFragment != null && menuFragment.isVisible) {
            val fragment = childFragmentManager
                .findFragmentById(R.id.settings_fragment_menu)
            val settingsMenuFragment = fragment as? SettingsMenuFragment
            settingsMenuFragment?.listener = this
        } else {
            // A layout with no menu pane gets one content fragment in All mode, added to the back
            // stack.
            if (view.findViewById<View?>(R.id.settings_fragment_menu) == null) {
                // No menu pane in this layout; show settings fragment only.

                val transaction = childFragmentManager.beginTransaction()
                val fragment = settings.SettingsFragment()
                val fragmentArguments = bundleOf(
                    "settings_mode" to settings.SettingsFragment.SettingsMode.All
                )

                fragment.arguments = fragmentArguments
                val settingsFragment = fragment
                settingsFragment.setTargetBaseFragment(this)
                transaction.replace(R.id.settings_fragment_container, settingsFragment, null)
                transaction.addToBackStack(null)
                transaction.commitAllowingStateLoss()
            } else {
                // Menu pane present; show menu and all settings.
                val transaction = childFragmentManager.beginTransaction()
                // open_section is one-based while selectedIndex is zero-based, so the default 1
                // selects index 0 and 3 selects index 2. This branch adds no back stack entry.
                val sectionIndex = getArgs().getInt("open_section", 1)
                val settingsMenuFragment = SettingsMenuFragment()
                settingsMenuFragment.selectedIndex = sectionIndex - 1
                settingsMenuFragment.listener = this
                transaction.replace(R.id.settings_fragment_menu, settingsMenuFragment, null)
                val fragment: Fragment = settings.SettingsFragment()
                val fragmentArguments = bundleOf(
                    "settings_mode" to settings.SettingsFragment.SettingsMode.All
                )
                fragment.arguments = fragmentArguments
                transaction.replace(R.id.settings_fragment_container, fragment, null)
                transaction.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Removes both panes and runs the transaction at once with executePendingTransactions, so the
     * children are gone before super tears down the view.
     */
    override fun onDestroyView() {
        // Remove the child fragments before the view goes away
        val fragmentContainer =
            childFragmentManager.findFragmentById(R.id.settings_fragment_container)
        val fragmentMenu = childFragmentManager.findFragmentById(R.id.settings_fragment_menu)
        if (fragmentContainer != null || fragmentMenu != null) {
            val fragmentTransaction = childFragmentManager.beginTransaction()
            fragmentContainer?.let { fragmentTransaction.remove(it) }
            fragmentMenu?.let { fragmentTransaction.remove(it) }
            fragmentTransaction.commitAllowingStateLoss()
            childFragmentManager.executePendingTransactions()
        }
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        // The home button closes the screen through finish.
        if (itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Maps section numbers 1 to 6 to a content mode, and only Reading gets this fragment as its
     * target. Any other number leaves f null, so nothing is replaced, though the number is still
     * saved.
     */
    override fun onItemSelected(i: Int) {
        var f: Fragment? = null
        when (i) {
            1 -> {
                val mode = settings.SettingsFragment.SettingsMode.General
                f = settings.SettingsFragment().apply {
                    arguments = bundleOf(
                        "settings_mode" to mode
                    )
                }
            }

            2 -> {
                val mode = settings.SettingsFragment.SettingsMode.Reading
                f = settings.SettingsFragment().apply {
                    arguments = bundleOf("settings_mode" to mode)
                    setTargetBaseFragment(this@SettingsFragment)
                }

            }

            3 -> {
                val mode = settings.SettingsFragment.SettingsMode.HotSpot
                f = settings.SettingsFragment().apply {
                    arguments = bundleOf(
                        "settings_mode" to mode
                    )
                }
            }

            4 -> {
                val mode = settings.SettingsFragment.SettingsMode.Information
                f = settings.SettingsFragment().apply {
                    arguments = bundleOf(
                        "settings_mode" to mode
                    )
                }
            }

            5 -> {
                val mode = settings.SettingsFragment.SettingsMode.ForPublisher
                f = settings.SettingsFragment().apply {
                    arguments = bundleOf(
                        "settings_mode" to mode
                    )
                }
            }

            6 -> {
                val mode = settings.SettingsFragment.SettingsMode.Debug
                f = settings.SettingsFragment().apply {
                    arguments = bundleOf(
                        "settings_mode" to mode
                    )
                }
            }
        }

        // Saving the section in the arguments lets onViewCreated preselect it when the view is
        // rebuilt.
        getArgs().putInt("open_section", i)

        f?.let {
            // Pops one child back stack entry, such as the one added in the single-pane path,
            // before swapping in the new content fragment without adding a back stack entry.
            childFragmentManager.popBackStack()
            val genFragment = childFragmentManager.beginTransaction()
            genFragment.replace(R.id.settings_fragment_container, it, null)

            genFragment.commit()
        }
    }
}
