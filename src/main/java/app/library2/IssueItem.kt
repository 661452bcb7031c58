package app.library2

/**
 * A row of the My Library filter list ([com.evsanor.pressreader.android.mylibrary.MyLibraryFilterAdapter]):
 * one entry the downloaded issues can be narrowed by.
 */
open class IssueItem
