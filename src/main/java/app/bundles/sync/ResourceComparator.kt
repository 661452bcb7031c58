/*
 * Combines two resources of any type with zip and returns the result untyped.
 */
package app.bundles.sync

import app.core.Resource
import app.core.zip

object ResourceComparator : (Resource<*>, Resource<*>) -> Any {
    override fun invoke(a: Resource<*>, b: Resource<*>): Any {
        return a.zip(b)
    }
}
