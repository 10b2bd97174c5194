package com.synoza.utils.itemanimators

import androidx.recyclerview.widget.RecyclerView

/**
 * A DefaultItemAnimator whose added items slide into place from the left of the list, fading in,
 * and whose removed items slide out to the left, fading out (the missions tab's rows).
 */
class MySlideInOutLeftAnimator(recyclerView: RecyclerView) : MySlideInOutTopAnimator(recyclerView, horizontal = true)
