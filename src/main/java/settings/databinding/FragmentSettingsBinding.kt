package settings.databinding

/** The settings screen's views under the name the start-screen picker reads them by. */
typealias FragmentSettingsBinding = com.evsanor.pressreader.android.settings.databinding.FragmentSettinsAllBinding
