package common

/** Thrown when a screen or feature is asked for that this build does not offer; [code] tells which kind. */
class UnsupportedFeatureException(message: String, val code: Int) : RuntimeException(message)
