package logging

/** The logger under the name some callers use: ErrorLogger.log(t) logs t as an error. */
class ErrorLogger private constructor() : Logger()
