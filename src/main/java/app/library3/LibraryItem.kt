package app.library3

typealias LibraryItem = Issue
