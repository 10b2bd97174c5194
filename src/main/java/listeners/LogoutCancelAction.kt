package listeners

/** The cancel of the log-out question: the dialog closes and nothing else happens. */
object LogoutCancelAction : () -> Unit {
    override fun invoke() = Unit
}
