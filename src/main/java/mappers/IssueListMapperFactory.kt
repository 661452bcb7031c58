package mappers

import ct.d_2

/** Provides a new [IssueListMapper]. */
class IssueListMapperFactory : d_2<IssueListMapper> {
    override fun get(): IssueListMapper = IssueListMapper()

    /** The one instance of this factory. */
    object InstanceHolder {
        @JvmField
        val INSTANCE = IssueListMapperFactory()
    }
}
