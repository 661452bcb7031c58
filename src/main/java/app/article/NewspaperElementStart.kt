package app.article

typealias NewspaperElementStart = NewspaperStartListener
