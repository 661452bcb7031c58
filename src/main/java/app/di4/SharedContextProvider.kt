/*
 * Creates a new StringResolver around the provided context whenever get() is called.
 */
package app.di4

import android.content.Context
import app.core.StringResolver
import app.feed.ReadLaterFactory
import injection.InstanceFactory
import javax.inject.Provider

class SharedContextProvider(
  val module: ReadLaterFactory,
  contextFactory: InstanceFactory<Context>,
) : InstanceFactory<StringResolver> {
  val contextProvider: Provider<Context> = contextFactory

  override fun get(): StringResolver {
    val context = contextProvider.get()
    return StringResolver(context)
  }
}
