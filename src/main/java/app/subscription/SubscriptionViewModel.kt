/*
 * Abstract base holding disposables and two zero-initialised index fields; e() calls
 * disposables.d().
 */
package app.subscription

import androidx.lifecycle.z0_2

abstract class SubscriptionViewModel : z0_2() {
    val disposables = lt.a_2()
    var currentIndex: Int = 0
    var lastIndex: Int = 0
    public override fun e() {
        disposables.d()
    }
}
