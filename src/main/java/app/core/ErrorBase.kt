package app.core

/**
 * The state of a one-shot request as the purchase screens observe it: [Loading] while it runs,
 * then [SuccessResult] or [Error].
 */
abstract class ErrorBase
