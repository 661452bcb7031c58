package app.prefs

/**
 * The hotspot access-point Bloom filter: [bitCount] bits packed eight to a byte in [bits], each
 * entry setting [hashCount] of them.
 */
class Preferences(
    @JvmField val hashCount: Int,
    @JvmField val bitCount: Long,
    @JvmField val bits: ByteArray,
)
