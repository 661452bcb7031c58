package files

typealias StreamUtils = streams.StreamUtils
