/*
 * Stand-in for YouTubePlayerSeekBar of the YouTube player's custom-ui artifact, which Maven Central
 * does not serve: the member the app calls. A horizontal bar holding the video's duration label.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

class YouTubePlayerSeekBar(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val videoDurationTextView = TextView(context).also { addView(it) }
}
