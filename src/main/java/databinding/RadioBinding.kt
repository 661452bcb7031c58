package databinding

/** The radio player screen's binding, under the name its toolbar updater uses. */
typealias RadioBinding = com.evsanor.pressreader.android.radio.databinding.FragmentRadioBinding
