package app.di4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds view models from the component's factories, keyed by view-model class. An exact class
 * match wins; otherwise the first factory whose key is a subclass of the requested class is used.
 */
class ViewModelProviderFactory(
    private val factories: Map<Class<*>, javax.inject.Provider<*>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val factory = factories[modelClass]
            ?: factories.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
            ?: throw IllegalArgumentException("unknown model class $modelClass")
        return modelClass.cast(factory.get())!!
    }
}
