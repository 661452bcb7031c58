package grid

typealias SpanLookupFactory = app.grid.SpanSizeLookupFactory
