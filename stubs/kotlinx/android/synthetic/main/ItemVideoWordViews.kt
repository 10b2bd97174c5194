/*
 * Stands in for the Kotlin Android Extensions plugin (see ItemVideoViews.kt): the views of
 * item_video_word.
 */
@file:JvmName("ItemVideoWordViews")
package kotlinx.android.synthetic.main.item_video_word.view

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.diya.pochatok.R

val View.textView: TextView get() = findViewById(R.id.textView)
val View.buttonAdd: ImageButton get() = findViewById(R.id.buttonAdd)
