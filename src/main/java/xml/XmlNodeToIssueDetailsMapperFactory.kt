package xml

import ct.d_2

/** Provides a new [XmlNodeToIssueDetailsMapper]. */
class XmlNodeToIssueDetailsMapperFactory : d_2<XmlNodeToIssueDetailsMapper> {
    override fun get(): XmlNodeToIssueDetailsMapper = XmlNodeToIssueDetailsMapper()

    /** The one instance of this factory. */
    object InstanceHolder {
        @JvmField
        val INSTANCE = XmlNodeToIssueDetailsMapperFactory()
    }
}
