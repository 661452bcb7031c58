package mappers

import ct.d_2

/** Provides a new [IssueMapper]. */
class IssueMapperFactory : d_2<IssueMapper> {
    override fun get(): IssueMapper = IssueMapper()

    /** The one instance of this factory. */
    object InstanceHolder {
        @JvmField
        val INSTANCE = IssueMapperFactory()
    }
}
