package xml

import ct.d_2

/** Provides a new [XmlNodeToIssuePagesMapper]. */
class XmlNodeToIssuePagesMapperFactory : d_2<XmlNodeToIssuePagesMapper> {
    override fun get(): XmlNodeToIssuePagesMapper = XmlNodeToIssuePagesMapper()

    /** The one instance of this factory. */
    object InstanceHolder {
        @JvmField
        val INSTANCE = XmlNodeToIssuePagesMapperFactory()
    }
}
