package storage

/** The newspapers table of the catalog database. */
class NewspaperTable {
    companion object {
        const val TABLE = "newspapers"

        /** The columns read when listing the titles kept in the local store. */
        @JvmField
        val LOCALSTORE_COLUMNS = arrayOf(
            "service_id",
            "cid",
            "type",
            "country_iso_code",
            "date_latest",
            "date_activated",
            "expunge_version",
            "layout_version",
            "issue_version",
            "preview_width",
            "preview_height"
        )
    }
}
