/*
 * Turns background sync on or off from the auto_delivery preference. When it is on, a one-hour
 * interval and flex are clamped and stored on the work spec of a DQSyncWorker builder. The built
 * request is then submitted under the name sync_work. When it is off, g6.b_2 for sync_work is run
 * through workMgr.d.
 */
package app.download.sync

import android.content.Context

import com.evsanor.pressreader.android.core.ixnotor.manager.DQSyncWorker

import f6.q_2

import java.util.Collections
import java.util.concurrent.TimeUnit

import app.di4.ServiceLocator

import w5.f_2
import w5.g_2
import w5.n_2
import w5.s_2

import x5.k_2

object IxnoTorScheduler
{
	@JvmStatic
	fun schedule(context: Context)
	{
		val workMgr = k_2.a(context)
		if (ServiceLocator.getInstance().getUserSettings().preferences.getBoolean("auto_delivery", false))
		{
			val unit = TimeUnit.HOURS
			val builder = s_2.a_2(DQSyncWorker::class.java)
			val workSpec: q_2 = builder.b
			var duration = unit.toMillis(1L)
			var interval = 900000L
			val tag = q_2.s

			// Interval and flex are clamped to the scheduler's minimums before being stored on the work spec
			if (duration < 900000L)
			{
				n_2.c().f(tag, "Interval duration lesser than minimum allowed value; Changed to 900000")
				duration = 900000L
			}
			// With one hour, duration is 3600000, so the first check is skipped and interval
			// becomes 3600000. Both flex checks then leave it at 3600000, so interval and flex are
			// each stored as one hour.
			if (duration < 900000L)
			{
				n_2.c().f(tag, "Interval duration lesser than minimum allowed value; Changed to 900000")
			}
			else
			{
				interval = duration
			}
			if (duration < 300000L)
			{
				n_2.c().f(tag, "Flex duration lesser than minimum allowed value; Changed to 300000")
				duration = 300000L
			}
			if (duration > interval)
			{
				n_2.c().f(tag, "Flex duration greater than interval duration; Changed to $interval")
				duration = interval
			}
			workSpec.h = interval
			workSpec.i = duration

			val syncWorkRequest = builder.a() as s_2
			val policy = f_2.REPLACE
			// policy is fixed at REPLACE, so existingPolicy is always g_2.REPLACE.
			val existingPolicy = if (policy == f_2.KEEP) g_2.KEEP else g_2.REPLACE
			x5.g_2(workMgr, "sync_work", existingPolicy, Collections.singletonList(syncWorkRequest)).a()
		}
		else
		{
			val cancelRunnable = g6.b_2(workMgr, "sync_work", true)
			(workMgr.d as i6.b_2).a(cancelRunnable)
		}
	}
}
