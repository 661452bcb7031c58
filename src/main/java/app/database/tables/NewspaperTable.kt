package app.database.tables

typealias NewspaperTable = storage.NewspaperTable
