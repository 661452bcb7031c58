/*
 * Builds the settings screen from seven sections: general, reading, hotspot, information,
 * publishers and debug. Each section reads its state from a view model and writes changes back to
 * it. The mode passed in the arguments decides whether every section is bound or only one, and
 * which heading is hidden. Collaborators are injected in onAttach, and the lazy view model first
 * reads them later, in bindContent. Two view-model flows keep the debug section and the
 * storage-path description current while the view is at least started. Picker dialogs hand each
 * choice to a listener object that receives this fragment.
 */
package settings

import adapters.StoragePathAdapter
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ShareCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.di4.PressReaderApp
import app.callbacks3.DialogClickListener
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.guardian.editions.R
import com.evsanor.pressreader.android.settings.databinding.FragmentSettinsAllBinding
import compat.PermissionCompat
import components.ComponentHolder
import components.InjectedComponent
import app.startup.AppConfiguration
import device.DeviceUtils
import app.settings.ComponentPreconditions
import app.auth.ActionClickListener
import app.auth.DialogClickHandler
import app.auth.DismissOnClickListener
import app.auth.DismissOnClickListener2
import feedback.DialogCancelAction
import feedback.FeedbackLogsAction
import helpers.DebugCommandHelper
import helpers.SettingsStorageHelper
import html.HtmlText
import java.io.File
import java.io.Serializable
import kotlin.math.abs
import kotlinx.coroutines.launch
import logging.Logger
import app.menu.MenuItem2
import app.navigation.back.SettingsMenuFragment
import notifications.NotificationSettings
import paths.StoragePathOption
import permissions.PermissionHelper
import permissions.PermissionUtils
import app.core.StorageUtils
import streams.StreamUtils
import app.di5.hide
import brivatia.BaseFragment

class SettingsFragment : BaseFragment<FragmentSettinsAllBinding>() {
    /**
     * Implemented by the object returned from targetBaseFragment; the translation item in the
     * reading section calls it, and nothing happens if that object does not implement it.
     */
    interface ActionCallback {
        fun onAction()
    }

    /**
     * Read once, on first use, from the MODE argument. A missing argument or bundle falls back to
     * SettingsMode.All. A stored Serializable that is not a SettingsMode matches no branch in
     * bindContent, so no section is bound.
     */
    private val settingsMode: Serializable by lazy {
        arguments?.getSerializable(MODE) ?: SettingsMode.All
    }

    /**
     * Each lateinit field is assigned in onAttach. Reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    lateinit var settingsStorageHelper: SettingsStorageHelper
    lateinit var settingsDataHelper: DebugCommandHelper
    lateinit var permissionHelper: PermissionHelper

    /**
     * The factory lambda runs only on first access to viewModel, so that first access must come
     * after onAttach has set viewModelProvider.
     */
    val viewModel: PaymentViewModel by viewModels {
        viewModelProvider
    }

    /**
     * Passed to BaseFragment so it can inflate the layout through the generated binding class.
     */
    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSettinsAllBinding = FragmentSettinsAllBinding::inflate

    /**
     * Starts the two flow collectors and then binds the sections chosen by settingsMode. The
     * collectors belong to the view lifecycle, so they are cancelled when the view is destroyed.
     */
    override fun FragmentSettinsAllBinding.bindContent() {
        val debugUpdates = viewModel.debugUpdates
        val debugOwner = viewLifecycleOwner
        // repeatOnLifecycle suspends collection whenever the view drops below STARTED and restarts
        // it on each return. Every value the flow emits rebinds the whole debug section; the value
        // itself is not used.
        debugOwner.lifecycleScope.launch {
            debugOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                debugUpdates.collect { bindDebugSection() }
            }
        }

        val storageUpdates = viewModel.storageUpdates
        val storageOwner = viewLifecycleOwner
        // Same pattern for storage: each emission refreshes only the storage-path description, not
        // the picker.
        storageOwner.lifecycleScope.launch {
            storageOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                storageUpdates.collect { showWritableStorageIfNeeded() }
            }
        }

        // In a single-section mode, that section's heading is hidden. Reading, HotSpot,
        // Information and ForPublisher also hide their divider, while General and Debug hide only
        // the title.
        when (settingsMode) {
            SettingsMode.All -> {
                bindGeneralSection()

                bindReadingSection()

                bindHotspotSection()

                bindInformationSection()

                bindPublishersSection()

                bindDebugSection()
                // An empty section name marks the combined screen. Each single mode passes its own
                // name to setSection.
                viewModel.setSection("")
            }
            SettingsMode.General -> {
                binding.sectionGeneral.tvTitle.hide()
                bindGeneralSection()
                viewModel.setSection("General")
            }
            SettingsMode.Reading -> {
                binding.sectionReading.tvTitle.hide()
                binding.sectionReading.divider.hide()
                bindReadingSection()
                viewModel.setSection("Reading")
            }
            SettingsMode.HotSpot -> {
                binding.sectionHotspot.tvTitle.hide()
                binding.sectionHotspot.divider.hide()
                bindHotspotSection()
                viewModel.setSection("HotSpot")
            }
            SettingsMode.Information -> {
                binding.sectionInfo.tvTitle.hide()
                binding.sectionInfo.divider.hide()
                bindInformationSection()
                viewModel.setSection("Information")
            }
            SettingsMode.ForPublisher -> {
                binding.sectionPublishers.tvTitle.hide()
                binding.sectionPublishers.divider.hide()
                bindPublishersSection()
                viewModel.setSection("ForPublisher")
            }
            SettingsMode.Debug -> {
                binding.sectionDebug.tvTitle.hide()
                bindDebugSection()
                viewModel.setSection("Debug")
            }
        }
    }

    /**
     * Shows the debug container only while the debug flag is set, so the same call both reveals
     * the section and hides it. The version-tap handler and the debugUpdates collector both call
     * it again after state changes.
     */
    fun bindDebugSection() {
        binding.sectionDebug.run {
            if (viewModel.settings.isDebugEnabled()) {
                container.isVisible = true

                // The service-name row is enabled only while a custom service is active, and the
                // debug-mode checkbox below is seeded from the same flag.
                val isCustomService = viewModel.settings.isCustomServiceEnabled()
                itemServiceName.setSettingEnabled(
                    isCustomService,
                )
                itemServiceName.setDescription(viewModel.services.getServiceName())
                // Opens a single-choice list of service names with the current index preselected.
                // Both the item array and this fragment go to ServicePickerListener, so it can map
                // the clicked index back to a name.
                itemServiceName.setItemClickListener {
                    activity?.run {
                        val alertBuilder = AlertDialog.Builder(
                            this,
                            R.style
                                .Theme_Pressreader_Info_Dialog_Alert,
                        )
                        // The array is built once per dialog, so the index passed to the listener
                        // matches the order shown.
                        val items = viewModel.services.getServiceNames().toTypedArray()
                        alertBuilder.setTitle(R.string.service_name)
                        alertBuilder.setSingleChoiceItems(
                            items,
                            viewModel.services.getServiceIndex(),
                            ServicePickerListener(
                                items,
                                this@SettingsFragment,
                            ),
                        )
                        alertBuilder.setNegativeButton(
                            R.string.btn_cancel,
                            ServicePickerCancelListener(),
                        )
                        alertBuilder.create().show()
                    }
                }

                itemDebugMode.setChecked(viewModel.settings.isCustomServiceEnabled())
                // Toggling updates the service row's enabled state right away in the view, then
                // forwards the new value to the view model.
                itemDebugMode.setCheckBoxChangedListener {
                    itemServiceName.setSettingEnabled(it)
                    viewModel.setDebugMode(it)
                }

                // Resets the hotspot state and shows a short toast as the only feedback.
                itemResetHotspot.setItemClickListener {
                    viewModel.settings.resetHotspot()
                    Toast.makeText(activity, "Done", Toast.LENGTH_SHORT).show()
                }

                itemOnboardingFullReset.setItemClickListener {
                    viewModel.settings.fullResetOnboarding()
                }
                itemOnboardingSkipReset.setItemClickListener {
                    viewModel.settings.skipResetOnboarding()
                }

                // Shows a dialog with one free-text field. The OK listener gets the field itself,
                // with the code 1 and this fragment, so it reads the text only when the button is
                // pressed.
                itemInternalCommand.setItemClickListener {
                    activity?.let { hostActivity ->
                        val editBox = EditText(context)
                        val alertBuilder = AlertDialog.Builder(
                            hostActivity,
                            R.style.Theme_Pressreader_Info_Dialog_Alert,
                        )
                        with(alertBuilder) {
                            setTitle("Command")
                            setView(editBox)
                            setPositiveButton(
                                R.string.btn_ok,
                                ActionClickListener(
                                    1,
                                    editBox,
                                    this@SettingsFragment,
                                ),
                            )
                            create().show()
                        }
                    }
                }
            } else {
                container.isVisible = false
            }
        }
    }

    /**
     * Makes the general container visible unconditionally, then shows or hides each row according
     * to view-model flags. Rows that stay visible get their current value as a description and a
     * click or checkbox handler.
     */
    fun bindGeneralSection() {
        binding.sectionGeneral.run {
            container.isVisible = true

            // When the start screen is fixed, the row is hidden and no picker is offered.
            if (viewModel.isStartScreenFixed.not()) {
                // getOrNull guards against a stored index outside startScreens. For example, index
                // 5 with three screens yields null, and the description falls back to
                // navigation_my_library.
                val curStartMenuRes =
                    viewModel.startScreens.getOrNull(viewModel.settings.getStartScreenIndex())
                itemStartScreen.setDescription(
                    getString(
                        curStartMenuRes ?: R.string.navigation_my_library,
                    ),
                )
                itemStartScreen.setItemClickListener {
                    activity?.let { context ->
                        val alertBuilder = AlertDialog.Builder(
                            context,
                            R.style
                                .Theme_Pressreader_Info_Dialog_Alert,
                        )
                        // Options are resolved from string resources in startScreens order, so a
                        // dialog index maps directly to an entry in startScreens.
                        val options = viewModel.startScreens.map { itemRes ->
                            getString(itemRes)
                        }.toTypedArray()
                        with(alertBuilder) {
                            setTitle(R.string.select_start_screen)
                            setSingleChoiceItems(
                                options,
                                viewModel.settings.getSelectedStartScreen(),
                                DialogClickHandler(1, this@SettingsFragment),
                            )
                            create().show()
                        }
                    }
                }
            } else {
                itemStartScreen.isVisible = false
            }

            // The tips dialog is a yes/no confirmation. Its title uses the formatted tips string,
            // filled from getTipsText, only when the start screen is fixed.
            if (viewModel.showTips) {
                itemTips.setItemClickListener {
                    activity?.let { context ->
                        val alertBuilder = AlertDialog.Builder(
                            context,
                            R.style
                                .Theme_Pressreader_Info_Dialog_Alert,
                        )
                        val tipsMessage = if (viewModel.isStartScreenFixed) {
                            getString(
                                R.string.pref_tips_formatted,
                                viewModel.settings.getTipsText(),
                            )
                        } else {
                            getString(R.string.pref_tips)
                        }
                        with(alertBuilder) {
                            setTitle(tipsMessage)
                            setMessage(R.string.dlg_show_tips)
                            setPositiveButton(
                                R.string.btn_yes,
                                DialogClickListener(1, this@SettingsFragment),
                            )
                            setNegativeButton(
                                R.string.btn_no,
                                DismissOnClickListener2(1),
                            )
                            create().show()
                        }
                    }
                }
            } else {
                itemTips.isVisible = false
            }

            // A stored count below 1 means issues are never removed. For example, 0 shows
            // cleanup_never and 3 shows keep_back_issues formatted with 3.
            if (viewModel.showRemoveIssues) {
                val cleanDesc =
                    viewModel.settings.getKeepIssuesCount()
                itemRemoveIssues.setDescription(
                    if (cleanDesc < 1) {
                        getString(R.string.cleanup_never)
                    } else {
                        getString(R.string.keep_back_issues, cleanDesc)
                    },
                )
                itemRemoveIssues.setItemClickListener {
                    activity?.let { context ->
                        val optList = arrayListOf(getString(R.string.cleanup_never))
                        // Each option count becomes one formatted label after the leading "never"
                        // entry. The dialog list is therefore one longer than keepIssuesOptions.
                        val list = viewModel.keepIssuesOptions.map {
                            getString(
                                R.string.keep_back_issues,
                                it,
                            )
                        }
                        optList.addAll(list)
                        val options = optList.toTypedArray()
                        val alertBuilder = AlertDialog.Builder(
                            context,
                            R.style
                                .Theme_Pressreader_Info_Dialog_Alert,
                        )
                        with(alertBuilder) {
                            // With options 1, 3 and 5 and a stored count of 3, indexOf gives 1 and
                            // the checked row is 2. A count not in the list gives -1, so row 0,
                            // "never", is checked.
                            setTitle(R.string.pref_cleanup)
                            // the first option is "never", so the stored value is shifted by one
                            setSingleChoiceItems(
                                options,
                                viewModel.keepIssuesOptions.indexOf(
                                    viewModel.settings.getKeepIssuesCount(),
                                ) + 1,
                                RemoveIssuesListener(
                                    this@SettingsFragment,
                                ),
                            )
                            create().show()
                        }
                    }
                }
            } else {
                itemRemoveIssues.isVisible = false
            }

            // The description is filled right away from the stored path. The picker below is built
            // fresh on every click, so it reflects the storage present at that moment.
            if (viewModel.showStoragePath) {
                showWritableStorageIfNeeded()
                itemStoragePath.setItemClickListener {
                    activity?.let { context ->
                        val helper = settingsStorageHelper
                        // items holds the rows the adapter shows, and options holds the candidate
                        // locations they are built from.
                        val items = ArrayList<MenuItem2>()
                        val options = ArrayList<StoragePathOption>()
                        // Starts from the app data directory, which is the default choice. The
                        // non-null assertion throws if getDataDir returns null.
                        var selectedDir: File = StorageUtils.getDataDir(true)!!
                        val appContext = helper.context
                        val defaultOption = StoragePathOption(
                            selectedDir,
                            selectedDir,
                            appContext.getString(R.string.default_storage),
                        )
                        // Marks the entry that the 100 MB rule below does not apply to.
                        defaultOption.isDefault = true
                        options.add(defaultOption)
                        // getExternalFilesDirs may contain null entries for storage that is not
                        // available. Those entries, and volumes reporting zero from
                        // getStorageBytes, are skipped. Each kept volume offers a subfolder named
                        // StorageUtils.folderName, while its free space is measured on the volume
                        // directory.
                        appContext.getExternalFilesDirs(null)?.let { dirs ->
                            for (dir in dirs) {
                                if (dir != null && StorageUtils.getStorageBytes(dir, false) > 0L) {
                                    options.add(
                                        StoragePathOption(
                                            File(dir, StorageUtils.folderName),
                                            dir,
                                            dir.absolutePath,
                                        ),
                                    )
                                }
                            }
                        }
                        // A custom writable location, when set, is added as an option and becomes
                        // the selected directory. Otherwise the data directory stays selected.
                        val customDir = helper.readerDependencies.getWritableStorage()
                        if (customDir != null) {
                            options.add(StoragePathOption(customDir, customDir, customDir.absolutePath))
                            selectedDir = customDir
                        }
                        // Built to compare against each option with ==, so the row marked selected
                        // depends on StoragePathOption's equality.
                        val current = StoragePathOption(selectedDir, selectedDir, selectedDir.absolutePath)
                        // distinct() removes options that StoragePathOption's equality treats as
                        // the same, for example a custom path equal to one already listed.
                        for (option in options.distinct().toMutableList()) {
                            // free and total both come from getStorageBytes, told apart only by
                            // the boolean flag.
                            val free = StorageUtils.getStorageBytes(option.directory, false)
                            val dir = option.directory
                            val total = StorageUtils.getStorageBytes(dir, true)
                            val item = MenuItem2()
                            item.data = option
                            item.isSelected = current == option
                            // The free/total text appears only when both sizes are positive.
                            // Otherwise the row shows just its title.
                            if (free > 0L && total > 0L) {
                                item.description = appContext.getString(
                                    R.string.free_of_total,
                                    StreamUtils.formatSize(free),
                                    StreamUtils.formatSize(total),
                                )
                            }
                            item.title = option.title
                            // The default option never has its enabled state set here.
                            if (!option.isDefault) {
                                // needs at least 100 MB free in a readable and writable folder
                                item.isEnabled = free >= 104857600L && dir.exists() && dir.canRead() && dir.canWrite()
                            }
                            items.add(item)
                        }
                        val adapter = StoragePathAdapter(context)
                        adapter.items = items
                        // The list is filled before the adapter is given to the dialog, so the
                        // rows are shown on first display.
                        adapter.notifyDataSetChanged()

                        val alertBuilder = AlertDialog.Builder(
                            context,
                            R.style
                                .Theme_Pressreader_Info_Dialog_Alert,
                        )
                        with(alertBuilder) {
                            setTitle(R.string.data_storage_path)
                            // StoragePathListener receives the adapter, so a click position can be
                            // resolved to that row's StoragePathOption.
                            setAdapter(
                                adapter,
                                StoragePathListener(adapter, this@SettingsFragment),
                            )
                            setNegativeButton(
                                R.string.btn_cancel,
                                DismissOnClickListener(1),
                            )
                            create().show()
                        }
                    }
                }
            } else {
                itemStoragePath.isVisible = false
            }

            // The data-access checkbox is seeded from noDownload, and each change is written
            // through setDataAccess.
            val isNoDownload = viewModel.noDownload
            itemDataAccess.setChecked(isNoDownload)
            itemDataAccess.setCheckBoxChangedListener { isChecked ->
                viewModel.settings.setDataAccess(isChecked)
            }

            // The delivery row appears only when directDelivery is set on the view model. Its
            // checkbox mirrors and writes the stored direct-delivery value.
            val directDelivery = viewModel.directDelivery
            if (directDelivery) {
                itemDelivery.setChecked(viewModel.settings.isDirectDelivery())
                itemDelivery.setCheckBoxChangedListener { isChecked ->
                    viewModel.settings.setDirectDelivery(isChecked)
                }
            } else {
                itemDelivery.isVisible = false
            }

            // Despite its local name, this holds hideInternalStorage; true hides the
            // internal-storage toggle.
            val hasGoogle = viewModel.hideInternalStorage

            if (hasGoogle) {
                itemInternalStorage.isVisible = false
            } else {
                itemInternalStorage.setChecked(viewModel.settings.isInternalStorage())
                itemInternalStorage.setCheckBoxChangedListener {
                    viewModel.settings.setInternalStorage(it)
                }
            }

            // Looks for a SettingsMenuFragment among the host activity's fragments. The accordion
            // toggle is offered only on a large screen with that fragment present.
            val navigationFragment =
                activity?.supportFragmentManager?.fragments?.firstOrNull { it is SettingsMenuFragment }

            if (DeviceUtils.isLargeScreen() && navigationFragment != null) {
                itemAccordion.setChecked(viewModel.settings.isAccordion())
                itemAccordion.setCheckBoxChangedListener {
                    viewModel.settings.setAccordion(it)
                }
            } else {
                itemAccordion.isVisible = false
            }

            val isShowDataManagement =
                viewModel.settings.isDataManagementEnabled()

            // Offers three deletion levels from cache to full. Nothing is preselected (-1), and
            // the list has no click listener, so DataDeleteListener must read the choice when
            // Delete is pressed.
            if (isShowDataManagement) {
                itemDataManagement.setItemClickListener {
                    activity?.let {
                        val delList = listOf(
                            R.string.pref_clear_data_cache,
                            R.string.pref_clear_data_cache_and_downloads,
                            R.string.pref_clear_data_full,
                        )
                        val items =
                            delList.map { itemRes ->
                                getString(itemRes)
                            }
                                .toTypedArray()
                        val alertBuilder = AlertDialog.Builder(
                            it,
                            R.style
                                .Theme_Pressreader_Info_Dialog_Alert,
                        )
                        with(alertBuilder) {
                            setTitle(R.string.pref_application_data_management)
                            // With cancelling disabled, back and outside taps do not close the
                            // dialog, so only Delete or Cancel ends it.
                            setCancelable(false)
                            setSingleChoiceItems(items, -1, null)
                            setPositiveButton(
                                R.string.btn_delete,
                                DataDeleteListener(this@SettingsFragment),
                            )
                            setNegativeButton(
                                R.string.btn_cancel,
                                DataCancelListener(),
                            )
                            create().show()
                        }
                    }
                }
            } else {
                itemDataManagement.isVisible = false
            }

            // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so on
            // older versions the row is hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The checkbox shows whether the permission is granted at bind time. It is not
                // refreshed if the user changes the permission elsewhere.
                itemNotifications.setChecked(permissionHelper.run {
                    hasPermission(
                        Manifest.permission.POST_NOTIFICATIONS,
                    )
                })
                itemNotifications.setCheckBoxChangedListener { enabled ->
                    if (enabled) {
                        // Checking the box does nothing more when the permission is already
                        // granted.
                        if (permissionHelper.run {
                                hasPermission(
                                    Manifest.permission.POST_NOTIFICATIONS,
                                )
                            }
                                .not()
                        ) {
                            // The "already asked" flag lives in shared preferences named by
                            // AppConfiguration.databaseName, under a key built from the permission
                            // name. A missing key counts as never asked.
                            val sharedPref =
                                requireActivity().getSharedPreferences(
                                    AppConfiguration.databaseName,
                                    Context.MODE_PRIVATE,
                                )
                            val wasAskedBefore = sharedPref.getBoolean(
                                "Permission.Asked." + Manifest
                                    .permission
                                    .POST_NOTIFICATIONS,
                                false,
                            )

                            // once asked, the system dialog may not show again, so open the settings instead
                            if (wasAskedBefore) {
                                NotificationSettings.open(requireActivity())
                            } else {
                                // First time: asks for the permission through PermissionUtils.
                                PermissionUtils.request(
                                    requireActivity(),
                                    Manifest.permission
                                        .POST_NOTIFICATIONS,
                                )
                            }
                        }
                    } else {
                        // Unchecking cannot be done in-app here, so the user is sent to the system
                        // notification settings.
                        NotificationSettings.open(
                            requireActivity(),
                        )
                    }
                }
            } else {
                itemNotifications.hide()
            }

            // When themes are enabled, the row shows the current theme name and opens a
            // single-choice list with getThemeIndex preselected. ThemeListener gets this fragment.
            if (viewModel.settings.isThemeEnabled()) {
                itemTheme.setDescription(viewModel.settings.getThemeName())
                itemTheme.setItemClickListener {
                    activity?.run {
                        val alertBuilder = AlertDialog.Builder(
                            this,
                            R.style
                                .Theme_Pressreader_Info_Dialog_Alert,
                        )
                        val themes = viewModel.settings.getThemes().toTypedArray()
                        with(alertBuilder) {
                            setTitle(R.string.theme)
                            setSingleChoiceItems(
                                themes,
                                viewModel.settings.getThemeIndex(),
                                ThemeListener(
                                    this@SettingsFragment,
                                ),
                            )
                            setNegativeButton(
                                R.string.btn_cancel,
                                ThemeCancelListener(),
                            )
                            create().show()
                        }
                    }
                }
            } else {
                itemTheme.isVisible = false
            }
        }
    }

    /**
     * Used both at bind time and by the storageUpdates collector. A null writable storage shows
     * the default_storage label instead of a path.
     */
    fun showWritableStorageIfNeeded() {
        val writableStorage = viewModel.settings.getWritableStorage().run {
            this?.absolutePath
        } ?: getString(R.string.default_storage)
        binding.sectionGeneral.itemStoragePath.setDescription(writableStorage)
    }

    /**
     * Shows the hotspot container only when hotspot is enabled in settings. The toggle writes
     * through setHotspotEnabled rather than to the settings object directly.
     */
    fun bindHotspotSection() {
        binding.sectionHotspot.run {
            if (viewModel.settings.isHotspotEnabled()) {
                container.isVisible = true

                val isHotspotEnabled = viewModel.hotspot.isEnabled()
                itemHotSpot.setChecked(isHotspotEnabled)
                itemHotSpot.setCheckBoxChangedListener { isChecked ->
                    viewModel.setHotspotEnabled(isChecked)
                }

                // The return value is not used, and the location row is always hidden in this
                // method.
                viewModel.hotspot.isLocationAvailable()
                itemLocation.isVisible = false

                val sponsorEmail = getString(R.string.hotspot_email)

                // Wraps the sponsor address in a mailto anchor so that HtmlText.fromHtml renders
                // it as a link in the description. The row click also starts an email to the same
                // address.
                val link = buildString {
                    append(String.format("<a href=\"mailto:%s\">", sponsorEmail))
                    append(sponsorEmail)
                    append("</a>")
                }
                val formattedBody = HtmlText.fromHtml(getString(R.string.for_hotspot_sponsors_body) + " " + link, 0)
                itemSponsor.setDescription(formattedBody)
                itemSponsor.setItemClickListener {
                    sendEmail(this@SettingsFragment, sponsorEmail)
                }
            } else {
                container.isVisible = false
            }
        }
    }

    /**
     * Binds feedback, version, licenses, terms and privacy, all inside a container shown only when
     * information is enabled.
     */
    fun bindInformationSection() {
        binding.sectionInfo.run {
            if (viewModel.settings.isInformationEnabled()) {
                container.isVisible = true

                itemFeedback.setItemClickListener {
                    activity?.let { context ->
                        val alertBuilder = AlertDialog.Builder(
                            context,
                            R.style
                                .Theme_Pressreader_Info_Dialog_Alert,
                        )
                        with(alertBuilder) {
                            setTitle(R.string.more_send_us_feedback)
                            setMessage(R.string.more_send_us_feedback_logs)
                            // FeedbackLogsAction and DialogCancelAction get the host activity.
                            // Builder.show() creates and shows the dialog in one call.
                            setPositiveButton(
                                R.string.btn_yes,
                                FeedbackLogsAction(context, null),
                            )
                            setNegativeButton(
                                R.string.btn_no,
                                DialogCancelAction(context),
                            )
                            show()
                        }
                    }
                }

                val appName = arrayOf(
                    getString(R.string.app_name),
                    viewModel.settings.getVersionName(),
                )
                // The app name and version name are spread into the two format arguments of
                // pref_version_caption.
                val info = getString(
                    R.string.pref_version_caption,
                    *appName,
                )

                itemVersion.setDescription(info)

                itemVersion.setItemClickListener {
                    val debugEnabled = { bindDebugSection() }
                    // Keeps at most the last three tap times in the view model, so the record
                    // survives rebinding.
                    val clicks = viewModel.versionTaps
                    clicks.add(System.currentTimeMillis())
                    // Trimming from the front leaves the three newest taps.
                    while (clicks.size > 3) {
                        clicks.removeAt(0)
                    }
                    // three quick taps on the version switch debug mode on
                    if (clicks.size >= 3 && abs(clicks[0] - clicks.last()) * 1.0f / clicks.size <= 2000.0f) {
                        // The test divides the span from the oldest to the newest tap by 3 and
                        // compares it with 2000 ms, which allows up to 6000 ms in all. Taps at 0,
                        // 1500 and 4000 ms give about 1333 and pass. Taps at 0, 3000 and 7000 ms
                        // give about 2333 and fail, and the oldest is dropped on the next tap.
                        clicks.clear()
                        // The list is cleared first, so a fourth tap starts a new count. The debug
                        // section is rebound before the flag is set, so it reads the flag as it
                        // stood before this tap.
                        debugEnabled()
                        viewModel.settings.enableDebugMode()
                    }
                }

                itemLicenses.setItemClickListener {
                    // The title is set before the activity starts, so the licenses screen opens
                    // with it.
                    OssLicensesMenuActivity.setActivityTitle(
                        getString(
                            R.string.pref_license,
                        ),
                    )
                    startActivity(
                        Intent(
                            requireContext(),
                            OssLicensesMenuActivity::class.java,
                        ),
                    )
                }

                // Terms are opened only when a context is present. The privacy row uses
                // requireActivity, which throws if the fragment is not attached.
                itemTermsOfUse.setItemClickListener {
                    context?.let {
                        PressReaderApp.instance.connectivityMonitor.openUrl(
                            it,
                            getString(R.string.terms_of_use_url),
                        )
                    }
                }
                itemPrivacyPolicy.setItemClickListener {
                    PressReaderApp.instance.connectivityMonitor.openUrl(
                        requireActivity(),
                        requireActivity().getString(R.string.privacy_policy_url),
                    )
                }
            } else {
                container.isVisible = false
            }
        }
    }

    /**
     * Mirrors the hotspot sponsor row: it formats the publishers body with the app name and a
     * mailto link and sends an email on click. The container is shown only when publishers are
     * enabled.
     */
    fun bindPublishersSection() {
        binding.sectionPublishers.run {
            if (viewModel.settings.isPublishersEnabled()) {
                container.isVisible = true

                val publisherEmail = getString(R.string.publishing_email)
                val link = buildString {
                    append(String.format("<a href=\"mailto:%s\">", publisherEmail))
                    append(publisherEmail)
                    append("</a>")
                }
                val descLink = HtmlText.fromHtml(
                    getString(R.string.for_publishers_body, getString(R.string.app_name), link),
                    0,
                )
                itemPublishers.setDescription(descLink)
                itemPublishers.setItemClickListener {
                    sendEmail(this@SettingsFragment, publisherEmail)
                }
            } else {
                container.isVisible = false
            }
        }
    }

    /**
     * Always shows the reading container. Each feature row appears only when it is available, and
     * its checkbox is seeded from the stored value and writes every change straight back.
     */
    fun bindReadingSection() {
        binding.sectionReading.run {
            container.isVisible = true

            if (viewModel.settings.isSmartZoomAvailable()) {
                itemSmartZoom.setChecked(viewModel.settings.isSmartZoom())
                itemSmartZoom.setCheckBoxChangedListener {
                    viewModel.settings.setSmartZoom(it)
                }
            } else {
                itemSmartZoom.isVisible = false
            }

            if (viewModel.settings.isSmartFlowAvailable()) {
                itemSmartFlow.setChecked(viewModel.settings.isSmartFlow())
                itemSmartFlow.setCheckBoxChangedListener {
                    viewModel.settings.setSmartFlow(it)
                }
            } else {
                itemSmartFlow.isVisible = false
            }

            if (viewModel.settings.isTtsAvailable()) {
                itemTts.setChecked(viewModel.settings.isTts())
                itemTts.setCheckBoxChangedListener {
                    viewModel.settings.setTts(it)
                }
            } else {
                itemTts.isVisible = false
            }

            if (viewModel.settings.isFullScreenAvailable()) {
                itemFullScreen.setChecked(viewModel.settings.isFullScreen())
                itemFullScreen.setCheckBoxChangedListener {
                    viewModel.settings.setFullScreen(it)
                }
            } else {
                itemFullScreen.isVisible = false
            }

            if (viewModel.settings.isFullScreenHighlightAvailable()) {
                itemFullScreenHighlight.setChecked(viewModel.settings.isFullScreenHighlight())
                itemFullScreenHighlight.setCheckBoxChangedListener {
                    viewModel.settings.setFullScreenHighlight(it)
                }
            } else {
                itemFullScreenHighlight.isVisible = false
            }

            // The description comes from getSleepDescription. The picker lists getSleepOptions
            // with getSleepIndex preselected and hands the choice to SleepListener.
            if (viewModel.settings.isSleepAvailable()) {
                itemSleep.setDescription(
                    viewModel.settings.getSleepDescription(),
                )
                itemSleep.setItemClickListener {
                    activity?.let { context ->
                        val alertBuilder = AlertDialog.Builder(
                            context,
                            R.style
                                .Theme_Pressreader_Info_Dialog_Alert,
                        )
                        val list = viewModel.settings.getSleepOptions()
                        val timeChoices =
                            list.toTypedArray()
                        with(alertBuilder) {
                            setTitle(R.string.postpone_sleep)
                            setSingleChoiceItems(
                                timeChoices,
                                viewModel.settings.getSleepIndex(),
                                SleepListener(this@SettingsFragment),
                            )
                            setNegativeButton(
                                R.string.btn_cancel,
                                SleepCancelListener(),
                            )
                            create().show()
                        }
                    }
                }
            } else {
                itemSleep.isVisible = false
            }

            // The translation row has no state of its own. A click is forwarded to ActionCallback
            // when the target fragment implements it.
            if (viewModel.settings.isTranslationAvailable()) {
                itemTranslation.setItemClickListener {
                    (targetBaseFragment as? ActionCallback)?.onAction()
                }
            } else {
                itemTranslation.isVisible = false
            }
        }
    }

    /**
     * Takes the fragment explicitly and returns quietly when it has no activity.
     */
    fun sendEmail(
        fragment: Fragment,
        email: String,
    ) {
        fragment.activity?.let { context ->
            try {
                // The message/rfc822 type narrows the chooser to apps that handle email. Only the
                // recipient is filled in.
                val intent = ShareCompat.IntentBuilder(context)
                    .setEmailTo(arrayOf(email))
                    .setType("message/rfc822")
                    .createChooserIntent()
                context.startActivity(intent)
            } catch (e1: Exception) {
                // Any failure, such as no activity able to handle the intent, is logged and leaves
                // the screen unchanged.
                Logger.debug(e1)
            }
        }
    }

    /**
     * Injects the lateinit fields from the shared component. The cast to InjectedComponent throws
     * ClassCastException if ComponentHolder holds another type.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        (ComponentHolder.component as InjectedComponent).run {
            // viewModelProvider must be assigned here before the first viewModel access.
            viewModelProvider = viewModelFactoryProvider.get()

            // Both helpers are given a context and reader dependencies taken from the component.
            settingsStorageHelper = SettingsStorageHelper(
                appComponent.context(),
                readerDependenciesProvider.get(),
            )

            val navigationController = appComponent.navigationController()
            // The navigation controller, the settings dependency and the permission helper are
            // each passed to ComponentPreconditions.checkNotNull before use. The settings
            // dependency is checked but not kept.
            ComponentPreconditions.checkNotNull(navigationController)
            settingsDataHelper = DebugCommandHelper(
                appComponent.context(),
                navigationController,
                readerDependenciesProvider.get(),
            )

            ComponentPreconditions.checkNotNull(appComponent.settingsDependency())
            val helper = appComponent.permissionHelper()
            ComponentPreconditions.checkNotNull(helper)
            permissionHelper = helper
        }
    }

    /**
     * Handles results for the fine-location permission. If it is in the request and is now
     * granted, the hotspot location dialog is shown and the method returns. Every other result
     * falls through.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // The local name says "asked before", but the value is whether the permission is
            // currently granted.
            val hasAskedAccessBefore = requireActivity().run {
                PermissionCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                ) == PackageManager.PERMISSION_GRANTED
            }
            if (hasAskedAccessBefore) {
                PressReaderApp.instance.hotspotController.showLocationPermissionDialog(
                    requireActivity(),
                    null,
                )
                return
            }
        }
        // The fall-through path turns location off in the hotspot and unchecks the row with
        // setCheckedSilently, so the row's change listener is not called.
        with(binding.sectionHotspot.itemLocation) {
            viewModel.hotspot.disableLocation()
            setCheckedSilently(false)
        }
    }

    companion object {
        /**
         * The argument key under which the settings mode is read into settingsMode.
         */
        private const val MODE = "settings_mode"

        /** Read by the dialog listeners in app.auth before dismissing; it holds no state. */
        const val placeholder = 0
    }

    /**
     * The seven modes that bindContent switches on. All binds every section, and each other value
     * binds one.
     */
    enum class SettingsMode {
        All, General, Reading, HotSpot, Information, ForPublisher, Debug
    }
}
