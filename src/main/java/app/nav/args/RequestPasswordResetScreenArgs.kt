package app.nav.args

/** The request screen takes the login screen's arguments, "email" and "company", as it is opened from it. */
typealias RequestPasswordResetScreenArgs = LoginScreenArgs
