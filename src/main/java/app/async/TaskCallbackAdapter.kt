/*
 * Wraps one untyped target and casts it to whatever type each interface method needs before
 * delegating to it. A mismatched target fails with a ClassCastException only when that method
 * runs.
 */
package app.async

import ralraro.RalraRo
import app.actions.FontSizeBottomSheetDialog
import app.menu.PermissionListener
import functional.c_2
import wa.a_2
import wa.g_2
import wa.h_2

class TaskCallbackAdapter(val target: Any) : a_2<Any?, Any?>, c_2<Any, Any, Any>, PermissionListener
{
	override fun onPermissionResult(permission: Int)
	{
		val flow = target as RalraRo
		flow.dismiss()
		FontSizeBottomSheetDialog(flow.context).show()
	}

	override fun c(first: Any, second: Any): Any
	{
		// The cast to Pair makes any other return value throw rather than pass through.
		return (target as (Any, Any) -> Any?)(first, second) as Pair<*, *>
	}

	override fun e(task: g_2<Any?>): Any?
	{
		val source = target as h_2<Any?>
		if (task.n())
		{
			source.d(task.j())
		}
		else
		{
			// When n() is false, a null i() throws here.
			source.c(task.i()!!)
		}
		return null
	}
}
