package alerts

import ui.alert.AlertView

/** Holds the alerts shown for actions' errors, one for each action key, while they are on screen. */
interface AlertController {
    val alerts: MutableMap<Enum<*>, AlertView>
}
