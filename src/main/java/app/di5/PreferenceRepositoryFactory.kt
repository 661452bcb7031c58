package app.di5

import app.preferences.PreferenceStore
import ct.d_2
import settings.PreferenceRepository

/** Builds the [PreferenceRepository] over the preference store. */
class PreferenceRepositoryFactory(
    private val module: ApplicationModule,
    private val preferenceStoreProvider: d_2<PreferenceStore>
) : d_2<PreferenceRepository> {
    override fun get(): PreferenceRepository = PreferenceRepository(preferenceStoreProvider.get())
}
