package app.feedback

typealias DialogCancelAction = feedback.DialogCancelAction
