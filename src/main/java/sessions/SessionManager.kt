package sessions

typealias SessionManager = session.SessionManager
