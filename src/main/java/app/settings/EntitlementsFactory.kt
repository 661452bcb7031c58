package app.settings

import app.di4.ContextModule
import entitlements.Entitlements
import ct.d_2

/** Provides the user's [Entitlements]. */
class EntitlementsFactory(
    private val module: ContextModule
) : d_2<Entitlements> {
    override fun get(): Entitlements = Entitlements()
}
