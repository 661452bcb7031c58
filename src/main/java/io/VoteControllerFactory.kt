package io

import ct.d_2

/** Provides a [VoteController]. */
class VoteControllerFactory : d_2<VoteController> {
    override fun get(): VoteController = VoteController()

    /** The one instance of this factory. */
    object InstanceHolder {
        @JvmField
        val INSTANCE = VoteControllerFactory()
    }
}
