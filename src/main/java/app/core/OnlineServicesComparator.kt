package app.core

import com.evsanor.pressreader.android.core.Service
import java.util.Comparator

// Orders services that are not in the online list before those that are.
class OnlineServicesComparator(private val onlineServices: ArrayList<Service>) : Comparator<Service> {
    /**
     * Returns 0 when both or neither are online, so a stable sort keeps their order. Each contains
     * call scans the list.
     */
    override fun compare(lhs: Service, rhs: Service): Int {
        val lhsOnline = onlineServices.contains(lhs)
        return if (lhsOnline == onlineServices.contains(rhs)) {
            0
        } else if (lhsOnline) {
            1
        } else {
            -1
        }
    }
}
