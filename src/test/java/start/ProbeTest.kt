package start

import android.view.View
import android.widget.TextView
import app.di4.ServiceLocator
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProbeTest : StartedAppTest() {
    @Test
    fun probe() {
        timber.log.Timber.plant(object : timber.log.Timber.Tree(){ override fun log(p:Int,t:String?,m:String,e:Throwable?){ if (!m.contains("RQ]") && !m.contains("RS]")) println("TIMBER $m") } })
        ServiceLocator.getInstance().getAppConfiguration().showOnboarding.enabled = true
        val main = StartedApp.launch()
        StartedApp.idle(40)
        fun dump(s: String) {
            println("PROBE $s frags " + main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.map { it.javaClass.simpleName })
            println("PROBE $s texts " + StartedApp.texts(main.window.decorView).joinToString(" | ").replace("\n", " "))
            println("PROBE $s dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog()?.let { if (it.isShowing) StartedApp.texts(it.window!!.decorView) else "hidden" })
        }
        dump("start")
        StartedApp.signIn(main, "reader", "secret")
        StartedApp.idle(40)
        dump("signed")
    }
}
