/*
 * Loads the traced letter into letterView, makes that view square at a fixed size once the
 * container is laid out, and wires the tracing-completed callback. When tracing completes, the
 * callback finds the pixel bounding box of every trace point and moves imageView's pivot to the
 * box centre. It then shows a bitmap snapshot of letterView in imageView and starts the finish
 * animation. A snackbar is shown if building the letter or wiring the view throws.
 */
package com.synoza.ui.learn.tabs.exercises.types

import android.graphics.PointF
import android.view.View
import android.widget.FrameLayout
import callbacks.Exercise6FinishAnimationCoroutine
import com.diya.pochatok.R
import app.ui.util.FragmentUtils
import exercise.letter.LetterTrace
import extensions.launchOnLifecycle

suspend fun Exercise6Fragment.drawData() {
    try {
        val letterView = binding.letterView
        letterView.arabicLetter = LetterTrace.buildFromExercise(requireContext(), this.data.exercise.data)
        // Deferred with post, so the layout params are applied on a later UI pass. Exceptions
        // thrown in this runnable or in the completion lambda occur after the try has exited and
        // are not caught by it.
        binding.container.post {
            binding.letterView.run {
              // Width and height both use the same dimension, so the view is square; the third
              // argument is the gravity.
              FrameLayout.LayoutParams(this.resources.getDimensionPixelSize(R.dimen.exercise_letter_size), this.resources.getDimensionPixelSize(R.dimen.exercise_letter_size), 17).let {
                    this.layoutParams = it
                }
                this.isReady = true
            }
        }
        binding.letterView.learnScreen = learnScreen
        binding.letterView.exercise6Fragment = this
        binding.letterView.onExerciseCompleted = {
                this.isReady = true
                val letterView = binding.letterView
                val tracesArray = letterView.arabicLetter?.tracks
                var imageCenterPoint: PointF? = null
                if (tracesArray != null) {
                    // Bounds start at the first point of the first track. For example, points
                    // (10,20) and (30,5) give left 10, right 30, top 5 and bottom 20, so the
                    // centre is (20,12.5).
                    val point = letterView.toPixels(tracesArray[0][0])
                    var left = point.x
                    var right = point.x
                    var top = point.y
                    var bottom = point.y
                    for (traces in tracesArray) {
                        for (trace in traces) {
                            val pixel = letterView.toPixels(trace)
                            if (pixel.x > right) right = pixel.x
                            if (pixel.x < left) left = pixel.x
                            if (pixel.y > bottom) bottom = pixel.y
                            if (pixel.y < top) top = pixel.y
                        }
                    }
                    imageCenterPoint = PointF((left + right) / 2, (top + bottom) / 2)
                }
                if (imageCenterPoint != null) {
                    // The pivot is the point that scale and rotation of imageView turn around, so
                    // transforms centre on the traced letter instead of the view's middle.
                    binding.imageView.pivotX = imageCenterPoint.x
                    binding.imageView.pivotY = imageCenterPoint.y
                }
                binding.imageView.setImageBitmap(binding.letterView.bitmap)
                binding.imageView.visibility = View.VISIBLE
                launchOnLifecycle { Exercise6FinishAnimationCoroutine(this@drawData)() }
            }
    }
    catch (e: Exception) {
        FragmentUtils.showSnackbar(this, R.string.error_download_letter_image, -1)
    }
}
