// Stands for kotlinx.coroutines' Job.
package qx

typealias w1_2 = kotlinx.coroutines.Job
