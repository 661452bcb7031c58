package app.hub

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

// The view models of this package call LiveData by the short names of the hidden class
// androidx.lifecycle.a0_2 on fields declared with the real types: d() is getValue,
// k(value) is postValue, l(value) is setValue.

internal fun <T> LiveData<T>.d(): T? = value

internal fun <T> MutableLiveData<T>.k(value: T?) = postValue(value)

internal fun <T> MutableLiveData<T>.l(value: T?) = setValue(value)
