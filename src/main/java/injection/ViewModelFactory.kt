package injection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * Creates view models from a map of view-model class to provider. An exact class match wins,
 * otherwise the first entry whose class is a subclass of the one asked for.
 */
class ViewModelFactory(
    private val viewModels: @JvmSuppressWildcards Map<Class<out ViewModel>, Provider<out ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val provider = viewModels[modelClass]
            ?: viewModels.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
            ?: throw IllegalArgumentException("unknown model class $modelClass")
        return provider.get() as T
    }
}
