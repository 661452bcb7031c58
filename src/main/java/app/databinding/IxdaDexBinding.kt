package app.databinding

typealias IxdaDexBinding = com.evsanor.pressreader.android.databinding.FragmentArticleviewBinding
