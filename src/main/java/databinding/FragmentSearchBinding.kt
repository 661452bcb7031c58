package databinding

/** The search screen's view binding, under the name its callers import. */
typealias FragmentSearchBinding = com.evsanor.pressreader.android.publications.databinding.FragmentSearchBinding
