package messages

import ui.base.BaseScreen

/** Shows a message to the user in the dialog of the screen that hosts it (BaseScreen.messageHost). */
object MessageHost {
    fun show(host: BaseScreen<*>, message: String) = host.showMessage(message)
}
