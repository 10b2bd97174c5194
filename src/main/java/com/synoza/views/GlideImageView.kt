/*
 * Displays an image loaded with Glide inside an inflated layout that holds a shapeable image view,
 * a touch-zoomable image view and a circular progress indicator. The constructor reads the styled
 * attributes once, fixing cross-fade, progress display, touch mode, progress delay, scale type, a
 * corner radius and per-corner shape sizes. loadResource chooses the path. Strings ending in gif
 * go to the shapeable view as a GIF request watched by GifLoadListener. Anything else goes to the
 * shapeable view or, in touch mode, to the touch view through a custom target. Both listener paths
 * hide the progress indicator and report the outcome to the callback saved by the latest
 * loadResource call.
 */
package com.synoza.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.binding.ItemContentBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.diya.pochatok.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.ortiz.touchview.TouchImageView
import logging.JsonStreamHelper
import extensions.withAlpha
import app.util2.RoundedCornersTransformation
import listeners.ResourceListener
import app.ui.util.getBoundsRect
import widgets.TouchModeHandler
import java.util.Locale

/**
 * Serves as its own Glide drawable listener, so every non-GIF load reports through the
 * onLoadFailed and onResourceReady overrides further down.
 */
@SuppressLint("ClickableViewAccessibility")
class GlideImageView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    ResourceListener<Drawable> {

    companion object {
        /** No load options: the flags a load of a plain image starts from (PendingHomeworkAdapter). */
        const val DEFAULT_FLAG = 0
    }

    /**
     * Built by hand from the inflated children; the extension properties below cast its generic
     * fields back to the concrete views placed into it.
     */
    private val binding: ItemContentBinding
    private val ItemContentBinding.imageView get() = state as ShapeableImageView
    private val ItemContentBinding.sircularProgressIndicator get() = text as CircularProgressIndicator
    private val ItemContentBinding.touchImageView get() = wv as TouchImageView
    /**
     * These defaults stand only until init overwrites them from the attributes; they are not
     * changed after construction.
     */
    private var crossFade = true
    private var showProgress = true
    private var touchMode = false
    private var progressDelayMs = 800L
    /**
     * Radius for the bitmap transform, or null when the radius attribute is missing or is neither
     * a dimension nor a fraction, in which case no transformation is added to requests.
     */
    private var transformation: CornerSize? = null

    /**
     * One shared runnable: whether a delayed run shows the indicator depends on its isActive flag,
     * not on removing it from the message queue.
     */
    private val progressDelayed = ProgressDelayTask()
    private val gifListener = GifLoadListener()

    /**
     * Replaced by every loadResource call, so when loads overlap only the latest caller hears
     * about any finished load.
     */
    private var loadCallback: ((Boolean, Drawable?) -> Unit)? = null
    var scrollParent: NestedScrollView? = null // if in nested scroll view

    init {
        LayoutInflater.from(context).inflate(R.layout.view_glide_image, this)
        // Each lookup throws if the inflated layout lacks the child, so a broken layout fails at
        // construction instead of on the first load.
        val imageView = ViewBindings.findChildViewById<ShapeableImageView>(this, R.id.imageView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.imageView)
            )
        val sircularProgressIndicator =
            ViewBindings.findChildViewById<CircularProgressIndicator>(this, R.id.sircularProgressIndicator)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + resources.getResourceName(R.id.sircularProgressIndicator)
                )
        val touchImageView = ViewBindings.findChildViewById<TouchImageView>(this, R.id.touch_image_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.touch_image_view)
            )
        binding = ItemContentBinding(
            this,
            imageView,
            sircularProgressIndicator,
            touchImageView,
            1
        )

        // The integer arguments below are positions in the GlideImageView styleable array; the
        // array has to be recycled at the end of init.
        val ta = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.GlideImageView,
            0,
            0
        )
        crossFade = ta.getBoolean(11, true)
        showProgress = ta.getBoolean(10, true)
        touchMode = ta.getBoolean(4, false)

        // enable touch handler
        if (touchMode) touchImageView.setOnTouchListener(TouchModeHandler(this))

        progressDelayMs =
            ta.getInteger(7, 800).toLong()

        val imageCenterCrop =
            ta.getBoolean(3, false)

        val radiusSourceValue = ta.peekValue(2)
        // A dimension becomes a fixed pixel radius, while a fraction becomes a size relative to
        // the bounds, e.g. an attribute of 50% gives getFraction 0.5 and so
        // RelativeCornerSize(0.5).
        transformation = when (radiusSourceValue?.type) {
            TypedValue.TYPE_DIMENSION -> {
                val dp = TypedValue.complexToDimensionPixelSize(
                    radiusSourceValue!!.data,
                    ta.resources.displayMetrics
                )
                AbsoluteCornerSize(dp.toFloat())
            }
            TypedValue.TYPE_FRACTION -> {
                val radius =
                    radiusSourceValue!!.getFraction(1f, 1f)
                RelativeCornerSize(radius)
            }
            else -> null
        }

        // colorize internal progressbar
        if (showProgress) {
            // Each setting applies only when given: a missing color list skips tinting, and a zero
            // width or diameter keeps the indicator's own sizes.
            val color = ta.getColorStateList(6)
            val width =
                ta.getDimensionPixelSize(9, 0)
            val diameter =
                ta.getDimensionPixelSize(8, 0)

            color?.let {
                // The track uses the same default color as the indicator, at alpha 51, so it reads
                // as a faint ring behind the indicator.
                val bgColor = color.defaultColor.withAlpha(51)
                sircularProgressIndicator.trackColor = bgColor
                sircularProgressIndicator.setIndicatorColor(color.defaultColor)
            }


            if (width != 0) sircularProgressIndicator.trackThickness = width
            if (diameter != 0) sircularProgressIndicator.indicatorSize = diameter
        }

        // apply prescaletype for both imageviews
        if (imageCenterCrop) {
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            touchImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        }

        // view preview images
        if(isInEditMode) {
            // Only the layout editor preview gets a source image; at runtime images arrive through
            // loadResource.
            val src = ta.getResourceId(5, 0)
            if(src != 0) {
                imageView.setImageResource(src)
                touchImageView.setImageResource(src)
            }
        }

        // Unset corners default to 0, so they stay square; these sizes reshape only the shapeable
        // view, never the touch view.
        var leftTop: Float = ta.getFloat(12, 0f)
        var rightTop: Float = ta.getFloat(13, 0f)
        var rightBottom: Float = ta.getFloat(0, 0f)
        var leftBottom: Float = ta.getFloat(1, 0f)

        val shapeAppearanceModel: ShapeAppearanceModel = imageView.shapeAppearanceModel
                .toBuilder()
                .setTopLeftCornerSize(leftTop)
                .setTopRightCornerSize(rightTop)
                .setBottomRightCornerSize(rightBottom)
                .setBottomLeftCornerSize(leftBottom)
                .build()
        imageView.shapeAppearanceModel = shapeAppearanceModel


        ta.recycle()
    }

    /**
     * Starts one Glide load for any model Glide accepts, remembers the callback for the listeners
     * and returns before the image arrives.
     */
    fun loadResource(resource: Any, callback: ((Boolean, Drawable?) -> Unit)? = null) {
        JsonStreamHelper.log("GlideImageView.load resource=$resource hashCode=${hashCode()}")
        loadCallback = callback

        // run delayed progress bar only for non drawables
        if (resource !is Drawable && showProgress) {
            // The indicator appears only if no listener clears isActive within progressDelayMs;
            // with the default 800 ms, a load that ends after 300 ms shows nothing.
            progressDelayed.isActive = true
            postDelayed(progressDelayed, progressDelayMs)
        }

        val transformations = mutableListOf<Transformation<Bitmap>>()
        transformation?.let {
            // The bounds are read when the transform runs, not now, so they reflect the view's
            // size at that moment.
            transformations.add(RoundedCornersTransformation(it) {
                RectF(binding.imageView.getBoundsRect())
            })
        }

        if (((resource is String) && resource.isNotEmpty())) {
            // The type is judged by the last three characters, ignoring case: "photo.GIF" yields
            // "GIF", lowercased to "gif", and takes the GIF path.
            var ext = resource.substring(resource.length - 3, resource.length);
            if (ext.lowercase(Locale.ROOT) == "gif") {
                binding.imageView.visibility = View.VISIBLE
                binding.touchImageView.visibility = View.GONE

                // GIFs always go to the shapeable view, even in touch mode, so they cannot be
                // zoomed.
                val gifRequest = Glide.with(this).asGif()
                    .load(resource)

                if (transformations.isNotEmpty())
                    gifRequest.transform(*transformations.toTypedArray())

                // Cross-fade lasts 300 ms; dontAnimate on the same request turns it off when the
                // crossFade attribute is false.
                gifRequest.transition(DrawableTransitionOptions.withCrossFade(300))

                if (!crossFade) gifRequest.dontAnimate()
                gifRequest.listener(gifListener)
                gifRequest.into(binding.imageView)
                // Returning here keeps the drawable path below from starting a second request for
                // the same GIF.
                return
            }
        }

        // Exactly one of the two views is visible, chosen by touch mode.
        binding.imageView.visibility = if (touchMode) View.GONE else View.VISIBLE
        binding.touchImageView.visibility = if (touchMode) View.VISIBLE else View.GONE


        val drawableRequest = Glide.with(this).asDrawable().load(resource)

        // Asks Glide for a fixed 1024 by 1024 target size rather than the size the view measures.
        drawableRequest.override(1024, 1024);
        if (transformations.isNotEmpty())
            drawableRequest.transform(*transformations.toTypedArray())

        drawableRequest.transition(DrawableTransitionOptions.withCrossFade(300))
        if (!crossFade) drawableRequest.dontAnimate()

        // "this" class implements ResourceListener<Drawable> also
        drawableRequest.listener(this)

        // TouchImageView receives its drawable through a custom target that calls
        // setImageDrawable, instead of a plain into(view).
        if (touchMode.not()) {
            // regular image
            drawableRequest.into(binding.imageView)
        } else {
            // touchable image
            drawableRequest.into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable, transition: Transition<in Drawable>?,
                ) {
                    // The callback runs once, from this view's own onResourceReady listener.
                    binding.touchImageView.setImageDrawable(resource)
                }

                // The error drawable may be null, and passing null clears whatever the touch view
                // showed before.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    Log.w("MY_LOG", "...... Load failed. Resource: $resource")
                    binding.touchImageView.setImageDrawable(errorDrawable)
                }

                // Nothing is released here, so the touch view keeps its drawable after Glide
                // clears the request.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        }
    }

    /**
     * Runs on the view's handler after the delay and shows the indicator only while isActive is
     * still true.
     */
    private inner class ProgressDelayTask : Runnable {
        var isActive = false
        override fun run() {
            JsonStreamHelper.log("GlideImageView.progressDelayed isActive=$isActive hashCode=${hashCode()}")
            if (isActive) binding.sircularProgressIndicator.visibility = View.VISIBLE
        }
    }

    /**
     * Mirrors the view's own drawable listener for GIF requests: it hides the indicator and
     * forwards the result to loadCallback.
     */
    private inner class GifLoadListener : ResourceListener<GifDrawable> {
        override fun onLoadFailed(e: GlideException?) {
            JsonStreamHelper.log("GlideImageView.onLoadFailed (gif) hashCode=${hashCode()}")
            if (showProgress) {
                progressDelayed.isActive = false
                binding.sircularProgressIndicator.visibility = View.GONE
            }
            loadCallback?.invoke(false, null)
        }

        override fun onResourceReady(resource: GifDrawable) {
            JsonStreamHelper.log("GlideImageView.onResourceReady (gif) hashCode=${hashCode()}")
            if (showProgress) {
                progressDelayed.isActive = false
                binding.sircularProgressIndicator.visibility = View.GONE
            }
            loadCallback?.invoke(true, resource)
        }
    }

    /**
     * With progress disabled, isActive was never set, so only the callback matters; a failure
     * reports false and no drawable.
     */
    override fun onLoadFailed(e: GlideException?) {
        JsonStreamHelper.log("GlideImageView.onLoadFailed hashCode=${hashCode()}")
        if (showProgress) {
            progressDelayed.isActive = false
            binding.sircularProgressIndicator.visibility = View.GONE
        }
        loadCallback?.invoke(false, null)
    }

    override fun onResourceReady(resource: Drawable) {
        JsonStreamHelper.log("GlideImageView.onResourceReady hashCode=${hashCode()}")
        if (showProgress) {
            progressDelayed.isActive = false
            binding.sircularProgressIndicator.visibility = View.GONE
        }
        loadCallback?.invoke(true, resource)
    }

    /**
     * In touch mode, each layout walks up the parent chain and stores the nearest NestedScrollView
     * in the public scrollParent, but only while scrollParent is still null.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (touchMode) {
            var parent = getParent()
            while (parent != null) {
                if (scrollParent == null && parent is NestedScrollView) {
                    scrollParent = parent
                    break
                }
                parent = parent.parent
            }
        }
    }
}
