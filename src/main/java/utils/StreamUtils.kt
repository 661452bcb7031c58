package utils

typealias StreamUtils = streams.StreamUtils
