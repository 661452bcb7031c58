package app.librarystate

/** The user's library as the library screen keeps it in sync; [app.di3.BookLibrarySync] is the one kind. */
interface LibraryState
