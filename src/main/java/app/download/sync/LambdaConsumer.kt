/*
 * Forwards every accepted value to handler. kind picks a branch, but each branch makes the same
 * call.
 */
package app.download.sync

import functional.e_2

class LambdaConsumer(val kind: Int, val handler: (Any?) -> Unit) : e_2<Any?>
{
	override fun accept(value: Any?)
	{
		when (kind)
		{
			0 -> handler(value)
			1 -> handler(value)
			2 -> handler(value)
			else -> handler(value)
		}
	}
}
