package app.databinding

typealias FragmentSearchBinding = com.evsanor.pressreader.android.publications.databinding.FragmentSearchBinding
