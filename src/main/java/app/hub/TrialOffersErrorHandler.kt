package app.hub

import logging.Logger

class TrialOffersErrorHandler : mt.e_2<Throwable> {
    override fun accept(error: Throwable) {
        Logger.instance.logError(error)
    }

    companion object {
        @JvmField
        val INSTANCE = TrialOffersErrorHandler()
    }
}
