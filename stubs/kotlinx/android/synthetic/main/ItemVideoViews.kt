/*
 * Stands in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which Kotlin 2
 * no longer has: the views of item_video_recycler and item_video_word that the videos tab's
 * adapters read from a row's view, looked up by id as the plugin's generated properties did.
 */
@file:JvmName("ItemVideoRecyclerViews")
package kotlinx.android.synthetic.main.item_video_recycler.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.diya.pochatok.R

val View.viewIsPlaying: View get() = findViewById(R.id.viewIsPlaying)
val View.textView: TextView get() = findViewById(R.id.textView)
val View.imageCheck: ImageView get() = findViewById(R.id.imageCheck)
val View.imageThumb: ImageView get() = findViewById(R.id.imageThumb)
