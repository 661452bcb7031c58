package app.log

/**
 * logging.Logger under the name some reader and library classes import. Java callers reach its
 * static calls and nested types through the superclass.
 */
class Logger private constructor() : logging.Logger()
