/*
 * A no-argument function that does nothing, for use where an empty Unit callback is needed.
 */
package app.exercise

object UnitProvider: Function0<Unit>{
    override fun invoke() {}
}
