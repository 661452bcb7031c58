package flowrouter

typealias FlowViewModel = app.flow.FlowViewModel
