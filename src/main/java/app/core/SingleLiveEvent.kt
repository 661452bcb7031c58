/*
 * Gives each value set after an observer registers to that observer once, by wrapping every
 * observer with a pending flag that setValue raises and delivery clears.
 */
package app.core

import androidx.collection.ArraySet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 */
internal class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val observers: ArraySet<ObserverWrapper<in T>> = ArraySet(0)

    class ObserverWrapper<T>(val observer: Observer<in T>) : Observer<T> {
        // A value LiveData re-delivers, as on a lifecycle restart, finds pending false and is
        // dropped. New wrappers start false, so registering does not deliver the current value.
        var pending: Boolean = false
        override fun onChanged(t: T) {
            if (pending) {
                pending = false
                observer.onChanged(t)
            }
        }
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, ObserverWrapper<T>(observer).also { observers.add(it) })
    }

    /**
     * Accepts either a wrapper, which LiveData passes when it removes one itself, or the caller's
     * own observer, which is found by searching the wrappers.
     */
    override fun removeObserver(observer: Observer<in T>) {
        if (observers.remove(observer)) {
            super.removeObserver(observer)
            return
        }
        val iterator = observers.iterator()
        while (iterator.hasNext()) {
            val wrapper = iterator.next()
            if (wrapper.observer == observer) {
                iterator.remove()
                super.removeObserver(wrapper)
                break
            }
        }
    }

    override fun setValue(value: T) {
        for (wrapper in observers) {
            wrapper.pending = true
        }
        super.setValue(value)
    }
}
