// Stand-in for CircularSeekBar of me.tankery.lib:circularSeekBar, which Maven Central does not serve.
// Only the members the app calls: the progress (0..100) drawn as an arc over a grey ring, with the
// arc's and the pointer's colours. It does not take touches: the app only shows progress with it.
package me.tankery.lib.circularseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a grey ring, then an arc from the top running clockwise over 360° times progress/100 in
 * the progress colour, with a filled pointer dot at the arc's end; each setter redraws the view.
 * The attributes are passed on only to View, so layout XML cannot set the progress or colours
 * here, unlike the library, which reads its own cs_ attributes.
 */
public class CircularSeekBar extends View {

    private static final float MAX = 100f;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    private float progress = 0f;
    private int circleProgressColor = Color.parseColor("#D23200");
    private int pointerColor = Color.parseColor("#D23200");

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float strokeWidth = 5f * context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(Color.parseColor("#DCDCDC"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        pointerPaint.setStyle(Paint.Style.FILL);
    }

    public float getProgress() {
        return progress;
    }

    /** Clamped to 0..100. */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(MAX, progress));
        invalidate();
    }

    public int getCircleProgressColor() {
        return circleProgressColor;
    }

    public void setCircleProgressColor(int color) {
        circleProgressColor = color;
        invalidate();
    }

    public int getPointerColor() {
        return pointerColor;
    }

    public void setPointerColor(int color) {
        pointerColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ringPaint.getStrokeWidth() * 1.5f;
        arcBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(arcBounds, ringPaint);
        float sweep = 360f * progress / MAX;
        progressPaint.setColor(circleProgressColor);
        canvas.drawArc(arcBounds, -90f, sweep, false, progressPaint);
        // The pointer sits at the end of the arc.
        double angle = Math.toRadians(sweep - 90f);
        float x = arcBounds.centerX() + (float) (Math.cos(angle) * arcBounds.width() / 2f);
        float y = arcBounds.centerY() + (float) (Math.sin(angle) * arcBounds.height() / 2f);
        pointerPaint.setColor(pointerColor);
        canvas.drawCircle(x, y, inset, pointerPaint);
    }
}
