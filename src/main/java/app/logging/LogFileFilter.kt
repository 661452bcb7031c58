/*
 * Accepts the rotated files log0 to log2 that FileLogTree writes, skipping their .lck lock files.
 */
package app.logging

import java.io.File
import java.io.FilenameFilter

class LogFileFilter : FilenameFilter {
    override fun accept(dir: File?, name: String): Boolean {
        return name.startsWith("log") && !name.contains("lck")
    }
}
