package com.evsanor.pressreader.android.publications.model

/** Kinds of section a publications hub shows. */
enum class Type {
    All,
    Featured,
    Favorites,
    TopNewspapers,
    TopMagazines,
    Categories,
    Countries,
    Languages,
    Books,
}
