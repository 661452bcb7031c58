package app.common

import android.net.wifi.ScanResult

/**
 * Orders Wi-Fi scan results by signal strength: kind 1 puts the strongest access point first, any
 * other kind the weakest.
 */
class ScanSorter(private val kind: Int) : Comparator<ScanResult> {

    override fun compare(first: ScanResult, second: ScanResult): Int =
            if (kind == 1) second.level.compareTo(first.level) else first.level.compareTo(second.level)
}
