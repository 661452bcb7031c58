package flowui

typealias FlowViewModel = app.flow.FlowViewModel
