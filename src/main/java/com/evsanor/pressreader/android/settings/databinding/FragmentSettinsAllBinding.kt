package com.evsanor.pressreader.android.settings.databinding

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.evsanor.pressreader.android.settings.ui.view.SettingsItemView
import com.guardian.editions.R

/**
 * The views of the settings screen: a scrolling column of six sections (general, reading,
 * hotspot, information, for publishers, debug). Each section is a container holding its title,
 * its rows and a divider under them.
 */
class FragmentSettinsAllBinding private constructor(
    private val rootView: ScrollView,
    @JvmField val sectionGeneral: SectionGeneral,
    @JvmField val sectionReading: SectionReading,
    @JvmField val sectionHotspot: SectionHotspot,
    @JvmField val sectionInfo: SectionInfo,
    @JvmField val sectionPublishers: SectionPublishers,
    @JvmField val sectionDebug: SectionDebug,
) : ViewBinding {

    override fun getRoot(): View = rootView

    /** The general section, under the name the start-screen picker reads it by. */
    val content: SectionGeneral get() = sectionGeneral

    /**
     * The views every section has; [container] is the section's own root, hidden until the
     * screen binds the section.
     */
    open class Section(context: Context, title: Int) {
        @JvmField val container: LinearLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        @JvmField val tvTitle: TextView = TextView(context)
        @JvmField val divider: View = View(context)

        init {
            val padding = dp(context, 16f)
            tvTitle.setPadding(padding, padding, padding, padding / 2)
            tvTitle.setText(title)
            container.visibility = View.GONE
            container.addView(tvTitle, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }

        /** A row titled [title], added under the rows before it. */
        fun item(title: Int): SettingsItemView {
            val item = SettingsItemView(container.context)
            item.setTitle(container.context.getText(title))
            container.addView(item, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            return item
        }

        /** Closes the section with its divider, once all its rows are added. */
        fun end() {
            divider.setBackgroundColor(0x1F000000)
            container.addView(divider, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(container.context, 1f)))
        }
    }

    class SectionGeneral(context: Context) : Section(context, R.string.settings_section_general) {
        @JvmField val itemStartScreen = item(R.string.select_start_screen)
        @JvmField val itemTheme = item(R.string.theme)
        @JvmField val itemTips = item(R.string.pref_tips)
        @JvmField val itemRemoveIssues = item(R.string.settings_item_remove_issues)
        @JvmField val itemStoragePath = item(R.string.data_storage_path)
        @JvmField val itemInternalStorage = item(R.string.settings_item_internal_storage)
        @JvmField val itemDataAccess = item(R.string.settings_item_data_access)
        @JvmField val itemDelivery = item(R.string.settings_item_delivery)
        @JvmField val itemAccordion = item(R.string.settings_item_accordion)
        @JvmField val itemNotifications = item(R.string.settings_item_notifications)
        @JvmField val itemDataManagement = item(R.string.pref_application_data_management)

        /** [itemStartScreen] under the name the start-screen picker reads it by. */
        val startScreenItem: SettingsItemView get() = itemStartScreen

        init {
            end()
        }
    }

    class SectionReading(context: Context) : Section(context, R.string.settings_section_reading) {
        @JvmField val itemSmartZoom = item(R.string.settings_item_smart_zoom)
        @JvmField val itemSmartFlow = item(R.string.settings_item_smart_flow)
        @JvmField val itemTranslation = item(R.string.pref_auto_translate_title)
        @JvmField val itemTts = item(R.string.settings_item_tts)
        @JvmField val itemFullScreen = item(R.string.settings_item_full_screen)
        @JvmField val itemFullScreenHighlight = item(R.string.settings_item_full_screen_highlight)
        @JvmField val itemSleep = item(R.string.postpone_sleep)

        init {
            end()
        }
    }

    class SectionHotspot(context: Context) : Section(context, R.string.hotspots) {
        @JvmField val itemHotSpot = item(R.string.settings_item_hotspot)
        @JvmField val itemLocation = item(R.string.settings_item_location)
        @JvmField val itemSponsor = item(R.string.settings_item_sponsor)

        init {
            end()
        }
    }

    class SectionInfo(context: Context) : Section(context, R.string.settings_section_information) {
        @JvmField val itemVersion = item(R.string.settings_item_version)
        @JvmField val itemFeedback = item(R.string.more_send_us_feedback)
        @JvmField val itemLicenses = item(R.string.pref_license)
        @JvmField val itemTermsOfUse = item(R.string.settings_item_terms_of_use)
        @JvmField val itemPrivacyPolicy = item(R.string.settings_item_privacy_policy)

        init {
            end()
        }
    }

    class SectionPublishers(context: Context) : Section(context, R.string.for_publishers) {
        @JvmField val itemPublishers = item(R.string.for_publishers)

        init {
            end()
        }
    }

    class SectionDebug(context: Context) : Section(context, R.string.settings_section_debug) {
        @JvmField val itemDebugMode = item(R.string.settings_item_custom_service)
        @JvmField val itemServiceName = item(R.string.service_name)
        @JvmField val itemResetHotspot = item(R.string.settings_item_reset_hotspot)
        @JvmField val itemOnboardingFullReset = item(R.string.settings_item_onboarding_full_reset)
        @JvmField val itemOnboardingSkipReset = item(R.string.settings_item_onboarding_skip_reset)
        @JvmField val itemInternalCommand = item(R.string.settings_item_internal_command)

        init {
            end()
        }
    }

    companion object {
        private fun dp(context: Context, value: Float): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()

        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentSettinsAllBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSettinsAllBinding {
            val context = parent?.context ?: inflater.context
            val root = ScrollView(context)
            root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val column = LinearLayout(context)
            column.orientation = LinearLayout.VERTICAL
            root.addView(column, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

            val general = SectionGeneral(context)
            val reading = SectionReading(context)
            val hotspot = SectionHotspot(context)
            val info = SectionInfo(context)
            val publishers = SectionPublishers(context)
            val debug = SectionDebug(context)
            for (section in listOf(general, reading, hotspot, info, publishers, debug)) {
                column.addView(section.container, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            }

            if (attachToParent && parent != null) {
                parent.addView(root)
            }
            return FragmentSettinsAllBinding(root, general, reading, hotspot, info, publishers, debug)
        }
    }
}
