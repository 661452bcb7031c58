package app.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

// Some views call LiveData fields by the library's short member names (those of the hidden
// androidx.lifecycle.a0_2); each of these hands on to the real member.

/** getValue */
fun <T> LiveData<T>.d(): T? = value

/** observe; like the library's, it fails on a null owner */
fun <T> LiveData<T>.e(owner: LifecycleOwner?, observer: Observer<in T>) = observe(owner!!, observer)

/** observeForever */
fun <T> LiveData<T>.f(observer: Observer<in T>) = observeForever(observer)

/** postValue */
fun <T> MutableLiveData<T>.k(value: T?) = postValue(value)

/** setValue */
fun <T> MutableLiveData<T>.l(value: T) = setValue(value)

/** removeObserver */
fun <T> LiveData<T>.i(observer: Observer<in T>) = removeObserver(observer)
