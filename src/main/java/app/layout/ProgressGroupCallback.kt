package app.layout

import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress
import app.library2.MyLibraryGroupItem

/**
 * Sets the library group of the download progress
 */
class ProgressGroupCallback(
	private val progress: NewspaperDownloadProgress
) : (MyLibraryGroupItem) -> Unit {

	/**
	 * The non-null parameter makes a null group fail before it reaches the progress.
	 */
	override fun invoke(value: MyLibraryGroupItem) {
		progress.setMylibraryGroup(value)
	}
}
