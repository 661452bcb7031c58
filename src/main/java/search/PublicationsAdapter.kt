package search

typealias PublicationsAdapter = com.evsanor.pressreader.android.publications.adapter.PublicationsAdapter
