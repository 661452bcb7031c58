package scene

/** The resources a scene is drawn from, by name. */
class ResourceManifest(@JvmField val resources: List<String>)
