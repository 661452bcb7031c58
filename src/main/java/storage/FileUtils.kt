package storage

import java.io.File

/** File helpers of the storage code. */
object FileUtils {
    /** Deletes [file]; a folder goes with everything in it. Returns whether it is gone. */
    @JvmStatic
    fun deleteFile(file: File): Boolean = file.deleteRecursively()
}
