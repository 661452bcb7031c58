package xml

import ct.d_2

/** Provides a new [XmlNodeToIssuesMapper]. */
class XmlNodeToIssuesMapperFactory : d_2<XmlNodeToIssuesMapper> {
    override fun get(): XmlNodeToIssuesMapper = XmlNodeToIssuesMapper()

    /** The one instance of this factory. */
    object InstanceHolder {
        @JvmField
        val INSTANCE = XmlNodeToIssuesMapperFactory()
    }
}
