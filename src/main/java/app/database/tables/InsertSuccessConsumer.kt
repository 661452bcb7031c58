package app.database.tables

/** Ends a thumbnail-size save; the count of changed rows needs no further handling. */
class InsertSuccessConsumer : mt.e_2<Any?> {
    override fun accept(t: Any?) {
    }
}
