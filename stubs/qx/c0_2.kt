// Stands for kotlinx.coroutines' CoroutineScope.
package qx

typealias c0_2 = kotlinx.coroutines.CoroutineScope
