package app.database.tables

import app.logging.Logger

/** Logs a failed thumbnail-size save; the thumbnail itself is still shown. */
class InsertErrorConsumer : mt.e_2<Throwable> {
    override fun accept(t: Throwable) {
        Logger.log(t)
    }
}
