/*
 * A callback pair for being told when something becomes hidden and when it is shown again.
 */
package app.ui.events

interface ActionListener {
    abstract fun onHidden()

    abstract fun onShown()
}
