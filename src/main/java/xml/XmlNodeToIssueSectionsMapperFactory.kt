package xml

import ct.d_2

/** Provides a new [XmlNodeToIssueSectionsMapper]. */
class XmlNodeToIssueSectionsMapperFactory : d_2<XmlNodeToIssueSectionsMapper> {
    override fun get(): XmlNodeToIssueSectionsMapper = XmlNodeToIssueSectionsMapper()

    /** The one instance of this factory. */
    object InstanceHolder {
        @JvmField
        val INSTANCE = XmlNodeToIssueSectionsMapperFactory()
    }
}
