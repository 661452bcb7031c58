package app.details

/** Puts the hub's sections into its list; nothing is shown before the list's adapter exists. */
class SectionsObserver(private val fragment: PublicationsHubFragment) : (List<Any>?) -> Unit {
    override fun invoke(sections: List<Any>?) {
        fragment.sectionAdapter?.setItems(sections ?: emptyList())
    }
}
