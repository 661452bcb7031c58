package app.api


/**
 * Shared instance of the mapper that reads the "items" list of a latest-read-issues answer, as the
 * one-argument function that ListMapper's kind 0 applies.
 */
object CatalogListMapper {
    private val mapper = app.catalog.loaders.CatalogListMapper()

    @JvmField
    val instance: Function1<Any?, Any?> = object : Function1<Any?, Any?> {
        override fun invoke(p1: Any?): Any? = mapper.apply(p1)
    }
}
