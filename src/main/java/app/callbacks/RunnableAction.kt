package app.callbacks

import app.core.Result
import app.reader.toolbar.RalraRoTextFragment
import brivatia.BaseFragment2 as BaseFragment

/**
 * Type 0 needs a GiftedIssueCampaignFragment target; any other value needs an RalraRoTextFragment.
 */
class RunnableAction(val target: BaseFragment, val type: Int) : Runnable {
	override fun run() {
		when(type) {
			0 -> (target as GiftedIssueCampaignFragment).finish()
			else -> (target as RalraRoTextFragment).updateTranslationBadge(Result.Error("", false), null)
		}
	}
}
