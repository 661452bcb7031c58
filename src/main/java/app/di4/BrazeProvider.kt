/*
 * Returns the Braze instance that Braze.getInstance gives for the provided context. It is checked
 * through DateParser.checkNotNull before being handed out.
 */
package app.di4

import app.di5.ProvidersModule
import android.content.Context
import com.braze.Braze
import dates.DateParser
import injection.InstanceFactory
import javax.inject.Provider

class BrazeProvider(
  val module: ProvidersModule,
  contextFactory: InstanceFactory<Context>,
) : InstanceFactory<Braze> {
  val contextProvider: Provider<Context> = contextFactory

  override fun get(): Braze {
    val context = contextProvider.get()
    return Braze.getInstance(context).also {
      DateParser.checkNotNull(it)
    }
  }
}
