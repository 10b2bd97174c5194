package app.ui.widgets

import android.content.Context
import k5.m_2
import l5.b0_2

class PlayerFactory(private val context: Context) : () -> m_2 {
    /**
     * Each call builds a fresh instance from the same context; nothing is cached.
     */
    override fun invoke(): m_2 {
        return m_2(context, b0_2.y(context))
    }
}
