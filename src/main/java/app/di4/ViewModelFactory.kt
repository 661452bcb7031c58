package app.di4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import logs.Logger
import javax.inject.Provider

class ViewModelFactory(val viewModels: @JvmSuppressWildcards Map<Class<out ViewModel>, Provider<ViewModel>>) : ViewModelProvider.Factory {

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // An exact class match wins. Otherwise the first entry whose key is a subclass of modelClass
    // is used, so with several such subclasses the choice follows map iteration order.
    var viewModelProvider = viewModels[modelClass]
    if (viewModelProvider == null) {
      // If this model isn't part of the map, check to see whether
      // one of the subclasses was part of the map.
      viewModelProvider = viewModels.entries.find { modelClass.isAssignableFrom(it.key) }?.value
      if (viewModelProvider == null) {
        throw IllegalArgumentException("unknown model class $modelClass")
      }
    }
    // Provider failures are logged, then rethrown wrapped in RuntimeException; the cast to T is
    // unchecked.
    try {
      return viewModelProvider.get() as T
    } catch (e: Exception) {
      Logger.root.error(e)
      throw RuntimeException(e)
    }
  }
}
