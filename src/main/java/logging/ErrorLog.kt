package logging

/** The logger under the name some callers use: ErrorLog.log(t) logs t as an error. */
class ErrorLog private constructor() : Logger()
