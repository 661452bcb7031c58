/*
 * Creates a new ContextService around the provided context every time get() is called.
 */
package app.di4

import android.content.Context
import app.feed.ReadLaterFactory
import injection.InstanceFactory
import javax.inject.Provider
import services.ContextService

class ContextServiceProvider(
  val module: ReadLaterFactory,
  contextFactory: InstanceFactory<Context>,
) : InstanceFactory<ContextService> {
  val contextProvider: Provider<Context> = contextFactory

  override fun get(): ContextService {
    val context = contextProvider.get()
    return ContextService(context)
  }
}
