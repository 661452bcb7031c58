package paths

import java.io.File

/**
 * One place the app may keep its data: [directory] is where the data goes, [volume] the storage it
 * lies on, [title] what the picker shows. Two options are the same when they name the same
 * directory.
 */
class StoragePathOption(
    val directory: File,
    val volume: File,
    val title: String
) {
    var isDefault: Boolean = false

    override fun equals(other: Any?): Boolean =
        this === other || (other is StoragePathOption && directory == other.directory)

    override fun hashCode(): Int = directory.hashCode()

    override fun toString(): String = title
}
