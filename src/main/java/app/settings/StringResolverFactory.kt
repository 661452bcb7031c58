package app.settings

import android.content.Context
import app.core.StringResolver
import app.feed.ReadLaterFactory
import ct.d_2

/** Builds the [StringResolver] for the provided context. */
class StringResolverFactory(
    private val module: ReadLaterFactory,
    private val contextProvider: d_2<Context>
) : d_2<StringResolver> {
    override fun get(): StringResolver = StringResolver(contextProvider.get())
}
