package app.database.tables

/** Ends a background table job (such as clearing the search history); its completion needs no further handling. */
class SuccessConsumer : mt.a_2 {
    override fun run() {
    }
}
