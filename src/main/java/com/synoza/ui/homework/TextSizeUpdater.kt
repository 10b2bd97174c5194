/*
 * invoke copies the factor into a fresh updater and runs invokeSuspend on it, leaving this
 * instance's scale unchanged. invokeSuspend multiplies the fragment's current baseTextSize by
 * scale for each of the three views.
 */
package com.synoza.ui.homework

// Scales the title, teacher comment and message text by the given factor.
class TextSizeUpdater constructor(private final val fragment: HomeworkEditFragment) {
    var scale: Float = 0f

    fun invoke(value: Float) {
        val updater = TextSizeUpdater(this.fragment)
        updater.scale = value
        updater.invokeSuspend()
    }

    fun invokeSuspend() {
        val scale: Float = this.scale
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so sizes are raw pixels; for example, a base of 40
        // and a scale of 1.5 give 60px.
        this.fragment.binding.textTitle.setTextSize(0.toInt(), ((this.fragment.baseTextSize.value as Number).toFloat() * scale))
        this.fragment.binding.textTeacherComment.setTextSize(0.toInt(), ((this.fragment.baseTextSize.value as Number).toFloat() * scale))
        this.fragment.binding.editMessage.setTextSize(0.toInt(), ((this.fragment.baseTextSize.value as Number).toFloat() * scale))
    }
}
