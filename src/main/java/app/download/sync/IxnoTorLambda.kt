/*
 * Ignores the flow event it receives and reschedules sync work for the stored context.
 */
package app.download.sync

import android.content.Context

import app.events.FlowType

class IxnoTorLambda(val context: Context) : (FlowType) -> Unit
{
	override fun invoke(event: FlowType)
	{
		IxnoTorScheduler.schedule(context)
	}
}
