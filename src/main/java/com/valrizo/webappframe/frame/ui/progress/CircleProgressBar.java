/*
 * Custom Android view that draws progress around a circle in one of three styles (radial tick
 * lines, a stroked ring arc or a filled pie) and can show the progress as text in the center. The
 * constructor reads XML attributes into fields, and initPaints then copies them into the paints.
 * onSizeChanged computes the center, radius and drawing rectangle and builds the gradient shader;
 * the color and shader-mode setters rebuild that shader. onDraw rotates the canvas by startDegree
 * around the center, draws the chosen style, restores the canvas and then draws the text upright.
 * SavedState carries only progress across instance-state save and restore.
 */
package com.valrizo.webappframe.frame.ui.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.valrizo.webappframe.R;
import com.valrizo.webappframe.frame.utils.DensityUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CircleProgressBar extends View {

    // round progress style
    private static final int STYLE_NONE = 0;
    /**
     * Only STYLE_FILL switches both paints to FILL and makes the arcs include the center as pie
     * slices; the other styles stroke.
     */
    private static final int STYLE_FILL = 1;
    private static final int STYLE_RING = 2;

    // shader mode
    private static final int SHADER_LINEAR = 0;
    /**
     * Shader modes pick the gradient built in updateShader; any other value leaves the progress
     * paint without a shader.
     */
    private static final int SHADER_RADIAL = 1;
    private static final int SHADER_SWEEP = 2;

    // angles
    private static final float QUARTER_ANGLE = 90;
    private static final float FULL_ANGLE = 360;
    /**
     * Android measures arc angles clockwise from the 3 o'clock position, so rotating the canvas by
     * -90 makes progress start at 12 o'clock.
     */
    private static final int DEFAULT_START_DEGREE = -90;

    private static final int DEFAULT_MAX = 100;
    private static final int DEFAULT_LINE_COUNT = 45;
    /**
     * The line width, text size and stroke width defaults are in dp and are converted to pixels
     * with DensityUtils.dp2px in readAttributes.
     */
    private static final float DEFAULT_LINE_WIDTH = 4f;
    private static final float DEFAULT_TEXT_SIZE = 11f;
    private static final float DEFAULT_STROKE_WIDTH = 1f;
    private static final String DEFAULT_PROGRESS_COLOR = "#fff2a670";
    private static final String DEFAULT_TRACK_COLOR = "#ffe3e3e5";

    /**
     * Square box for the arcs: onSizeChanged sets it to the largest centered square, then insets
     * it by half the stroke width so a centered stroke stays inside the view.
     */
    private final RectF progressRect = new RectF();
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused in drawText to measure the text height on every draw.
     */
    private final Rect textBounds = new Rect();
    /**
     * Denominator of every progress fraction; neither setMax nor setProgress clamps progress into
     * 0..max.
     */
    private int max = DEFAULT_MAX;
    private int progress;
    private float textSize;
    private float strokeWidth;
    /**
     * When the start and end colors are equal, updateShader uses a plain color instead of a
     * gradient.
     */
    private int progressStartColor;
    private int progressEndColor;
    private int progressTextColor;
    // the color for progress background line
    private int progressBackgroundColor;
    private int startDegree;
    /**
     * When true, the track is drawn only over the part that progress does not cover; otherwise the
     * whole track is drawn first and progress is painted over it.
     */
    private boolean drawBackgroundOutsideProgress;
    private int style;
    /**
     * Tick count and tick length are used only when drawing tick lines.
     */
    private int lineCount;
    private float lineWidth;
    private int shaderMode;
    private Paint.Cap strokeCap;
    /**
     * Center and radius are in pixels, set in onSizeChanged, and stay zero until the view is first
     * sized.
     */
    private float centerX;
    private float centerY;
    private float radius;
    /**
     * Defaults to a percentage; a null formatter, or one that returns empty text, suppresses the
     * center label.
     */
    private ProgressFormatter progressFormatter = new PercentFormatter();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read first, because initPaints copies the sizes, colors and cap from
        // these fields into the paints.
        readAttributes(context, attrs);
        initPaints();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Load attributes
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CircleProgressBar);
        lineCount = a.getInt(R.styleable.CircleProgressBar_line_count,
                DEFAULT_LINE_COUNT);
        style = a.getInt(R.styleable.CircleProgressBar_style, STYLE_NONE);
        shaderMode = a.getInt(R.styleable.CircleProgressBar_drawShader, SHADER_LINEAR);
        // The attribute's integer is an index into Paint.Cap.values(), whose order is BUTT, ROUND,
        // SQUARE, so 1 gives ROUND; without the attribute the cap is BUTT.
        strokeCap = a.hasValue(R.styleable.CircleProgressBar_progressStrokeCap) ?
                Paint.Cap.values()[a.getInt(R.styleable.CircleProgressBar_progressStrokeCap, 0)] :
                Paint.Cap.BUTT;
        // getDimensionPixelSize yields whole pixels, so these sizes are integral unless a setter
        // changes them later.
        lineWidth = a.getDimensionPixelSize(R.styleable.CircleProgressBar_line_width,
                DensityUtils.dp2px(getContext(), DEFAULT_LINE_WIDTH));
        textSize = a.getDimensionPixelSize(R.styleable.CircleProgressBar_progress_text_size,
                DensityUtils.dp2px(getContext(), DEFAULT_TEXT_SIZE));
        strokeWidth = a.getDimensionPixelSize(R.styleable.CircleProgressBar_progress_stroke_width,
                DensityUtils.dp2px(getContext(), DEFAULT_STROKE_WIDTH));
        progressStartColor = a.getColor(R.styleable.CircleProgressBar_progress_start_color,
                Color.parseColor(DEFAULT_PROGRESS_COLOR));
        // The end color defaults to the same value as the start color, so no gradient appears
        // unless an end color is given.
        progressEndColor = a.getColor(R.styleable.CircleProgressBar_progress_end_color,
                Color.parseColor(DEFAULT_PROGRESS_COLOR));
        progressTextColor = a.getColor(R.styleable.CircleProgressBar_progress_text_color,
                Color.parseColor(DEFAULT_PROGRESS_COLOR));
        progressBackgroundColor = a.getColor(R.styleable.CircleProgressBar_progress_background_color,
                Color.parseColor(DEFAULT_TRACK_COLOR));
        startDegree = a.getInt(R.styleable.CircleProgressBar_start_degree,
                DEFAULT_START_DEGREE);
        drawBackgroundOutsideProgress = a.getBoolean(R.styleable.CircleProgressBar_drawBackgroundOutsideProgress,
                false);
        // The TypedArray must be recycled after use so the framework can reuse it.
        a.recycle();
    }

    private void initPaints() {
        // Center alignment makes the x passed to drawText the horizontal middle of the text.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);

        progressPaint.setStyle(style == STYLE_FILL ? Paint.Style.FILL : Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressStartColor);
        progressPaint.setStrokeCap(strokeCap);

        backgroundPaint.setStyle(style == STYLE_FILL ? Paint.Style.FILL : Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(progressBackgroundColor);
        backgroundPaint.setStrokeCap(strokeCap);
    }

    /**
     * Reads progressRect, the center and the radius, so it must run after onSizeChanged has set
     * them; onSizeChanged calls it before insetting the rectangle so the gradient spans the full
     * square.
     */
    private void updateShader() {
        if (progressStartColor != progressEndColor) {
            final Shader shader;
            switch (shaderMode) {
                case SHADER_LINEAR:
                    // A vertical gradient across the full square is rotated 90 degrees about the
                    // center so it runs horizontally; the canvas rotation by startDegree in onDraw
                    // turns it further.
                    shader = new LinearGradient(progressRect.left, progressRect.top, progressRect.left, progressRect.bottom,
                            progressStartColor, progressEndColor, Shader.TileMode.CLAMP);
                    Matrix linearRotate = new Matrix();
                    linearRotate.setRotate(QUARTER_ANGLE, centerX, centerY);
                    shader.setLocalMatrix(linearRotate);
                    break;
                case SHADER_RADIAL:
                    // Runs from the start color at the center to the end color at the radius,
                    // clamped beyond it.
                    shader = new RadialGradient(centerX, centerY, radius,
                            progressStartColor, progressEndColor, Shader.TileMode.CLAMP);
                    break;
                case SHADER_SWEEP:
                    // Round or square caps, or a style other than ring, extend the colored shape
                    // back past the arc's start angle.
                    final boolean drawCapsOnPortion = strokeCap != Paint.Cap.BUTT
                            || style != STYLE_RING;
                    final float capsOffset;
                    if (drawCapsOnPortion) {
                        // The angle is strokeWidth / π × 2 / radius radians, converted to degrees
                        // and negated; for strokeWidth 4 and radius 100 that is about 0.0255 rad,
                        // so the gradient turns back about 1.46 degrees.
                        capsOffset = (float) -Math.toDegrees((float) (strokeWidth / Math.PI * 2 / radius));
                    } else {
                        capsOffset = 0;
                    }

                    // A sweep gradient begins at 0 degrees, the 3 o'clock position where every
                    // progress arc starts, and moves clockwise to the end color at 360.
                    shader = new SweepGradient(centerX, centerY,
                            new int[]{progressStartColor, progressEndColor}, new float[]{0, 1});

                    // Rotate shader back by the angle covered by the stroke cap
                    final Matrix sweepRotate = new Matrix();
                    sweepRotate.setRotate(capsOffset, centerX, centerY);
                    shader.setLocalMatrix(sweepRotate);
                    break;
                default:
                    // An unknown mode leaves no shader, so the paint draws with its last plain
                    // color.
                    shader = null;
                    break;
            }
            progressPaint.setShader(shader);
        } else {
            progressPaint.setShader(null);
            // The color is set again so that a changed start color takes effect when no gradient
            // is used.
            progressPaint.setColor(progressStartColor);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This is integer division: a width of 101 gives a center x of 50.
        centerX = w / 2;
        centerY = h / 2;
        // The radius is half the shorter side, so the circle fits a non-square view.
        radius = Math.min(centerX, centerY);
        progressRect.top = centerY - radius;
        progressRect.bottom = centerY + radius;
        progressRect.left = centerX - radius;
        progressRect.right = centerX + radius;
        updateShader();
        // The inset comes after the shader so that only the drawing box shrinks; a 4 px stroke
        // moves each edge in by 2 px, which keeps the stroke inside the view.
        progressRect.inset(strokeWidth / 2, strokeWidth / 2);
    }

    /**
     * draw with the specified style
     *
     * @param canvas the specified canvas
     */
    private void drawByStyle(Canvas canvas) {
        switch (style) {
            // STYLE_NONE shares the default branch, so any unknown style value draws tick lines.
            case STYLE_NONE:
            default:
                drawLines(canvas);
                break;
            case STYLE_FILL:
                drawFilledArcs(canvas);
                break;
            case STYLE_RING:
                drawArcs(canvas);
                break;
        }
    }

    /**
     * Draw the progress as short radial lines around the center.
     */
    private void drawLines(Canvas canvas) {
        // Angle between ticks; 45 ticks gives 2π/45 radians, which is 8 degrees apart.
        float radians = (float) (Math.PI * 2 / lineCount);
        float iRadians;
        float sin;
        float cos;
        float outterR = radius;
        // Each tick runs from lineWidth inside the radius out to the radius itself.
        float innerR = outterR - lineWidth;
        Paint paint = backgroundPaint;
        float startX;
        float startY;
        float stopX;
        float stopY;
        // the line to draw progress
        int intervalCount = (int) (progress / (float) max * lineCount);
        for (int i = 0; i < lineCount; i++) {
            // The angle is negated and y is subtracted from the center, so tick i lies i steps
            // clockwise from 3 o'clock on screen, the same direction as the arcs.
            iRadians = i * -radians;
            sin = (float) Math.sin(iRadians);
            cos = (float) Math.cos(iRadians);
            startX = cos * innerR + centerX;
            startY = centerY - sin * innerR;
            stopX = cos * outterR + centerX;
            stopY = centerY - sin * outterR;
            // Without the flag every tick is first drawn in the track color, and progress ticks
            // overdraw it.
            if (drawBackgroundOutsideProgress) {
                if (i >= intervalCount) {
                    canvas.drawLine(startX, startY, stopX, stopY, paint);
                }
            } else {
                canvas.drawLine(startX, startY, stopX, stopY, paint);
            }
            if (i < intervalCount) {
                canvas.drawLine(startX, startY, stopX, stopY, progressPaint);
            }
        }
    }

    /**
     * Draw arcs midway the ring
     *
     * @param canvas the canvas to draw on
     */
    private void drawArcs(Canvas canvas) {
        if (drawBackgroundOutsideProgress) {
            //draw background as a arc, starts from progress end
            float start = progress * FULL_ANGLE / max;
            canvas.drawArc(progressRect, start, FULL_ANGLE - start, false,
                    backgroundPaint);
        } else {
            canvas.drawArc(progressRect, 0, FULL_ANGLE, false, backgroundPaint);
        }
        // Drawn last so the progress arc sits over the track; useCenter false keeps it an open
        // arc.
        canvas.drawArc(progressRect, 0, progress * FULL_ANGLE / max, false, progressPaint);
    }

    /**
     * Same layout as drawArcs, but useCenter is true, so the track and progress become pie wedges
     * joined at the center.
     */
    private void drawFilledArcs(Canvas canvas) {
        if (drawBackgroundOutsideProgress) {
            //draw background as a arc, starts from progress end
            float start = progress * FULL_ANGLE / max;
            canvas.drawArc(progressRect, start, FULL_ANGLE - start, true,
                    backgroundPaint);
        } else {
            canvas.drawArc(progressRect, 0, FULL_ANGLE, true, backgroundPaint);
        }
        canvas.drawArc(progressRect, 0, progress * FULL_ANGLE / max, true, progressPaint);
    }

    private void drawText(Canvas canvas) {
        if (progressFormatter == null) return;
        CharSequence text = progressFormatter.formatProgress(progress, max);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Size and color are applied on each draw because their setters only store the fields.
        textPaint.setTextSize(textSize);
        textPaint.setColor(progressTextColor);
        textPaint.getTextBounds(String.valueOf(text), 0, text.length(), textBounds);
        // The baseline sits half the text's bounds height below the center, so 20 px tall text
        // gets a baseline 10 px under centerY, which roughly centers the glyphs vertically.
        canvas.drawText(text, 0, text.length(), centerX, centerY + textBounds.height()
                / 2, textPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Save and restore confine the startDegree rotation to the progress shapes, so the text is
        // drawn upright.
        canvas.save();
        // rotate canvas, start progress on the top
        canvas.rotate(startDegree, centerX, centerY);
        drawByStyle(canvas);
        canvas.restore();
        drawText(canvas);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the SavedState produced by onSaveInstanceState.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Going through setProgress also invalidates the view, so the restored value is redrawn.
        setProgress(savedState.progress);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        // Only progress is saved; max, colors and style come back from the attributes or the
        // setters.
        savedState.progress = progress;
        return savedState;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setStyle(int style) {
        this.style = style;
        // Only the paint styles change here; the sweep shader's cap offset, which also reads
        // style, is recomputed on the next updateShader call.
        progressPaint.setStyle(this.style == STYLE_FILL ? Paint.Style.FILL : Paint.Style.STROKE);
        backgroundPaint.setStyle(this.style == STYLE_FILL ? Paint.Style.FILL : Paint.Style.STROKE);
        invalidate();
    }

    public int getStartDegree() {
        return startDegree;
    }

    public void setStartDegree(int startDegree) {
        this.startDegree = startDegree;
        invalidate();
    }

    public void setProgressTextColor(int color) {
        progressTextColor = color;
        invalidate();
    }

    public void setProgressBackgroundColor(int progressBackgroundColor) {
        this.progressBackgroundColor = progressBackgroundColor;
        backgroundPaint.setColor(this.progressBackgroundColor);
        invalidate();
    }

    public void setProgressStartColor(int progressStartColor) {
        this.progressStartColor = progressStartColor;
        // The shader is rebuilt because the choice between gradient and plain color depends on
        // both colors.
        updateShader();
        invalidate();
    }

    public void setProgressEndColor(int progressEndColor) {
        this.progressEndColor = progressEndColor;
        // Same rebuild as for the start color.
        updateShader();
        invalidate();
    }

    public void setLineCount(int count) {
        this.lineCount = count;
        invalidate();
    }

    public void setLineWidth(float width) {
        this.lineWidth = width;
        invalidate();
    }

    public void setCap(Paint.Cap cap) {
        strokeCap = cap;
        // Both paints share the cap so the track and progress ends match.
        progressPaint.setStrokeCap(strokeCap);
        backgroundPaint.setStrokeCap(strokeCap);
        invalidate();
    }

    /**
     * if set draw(bg, need > progress), the bg only draws where progress doesn't draw;
     * otherwise, the bg will draw whole circle.
     */
    public boolean isDrawBackgroundOutsideProgress() {
        return drawBackgroundOutsideProgress;
    }

    public void setDrawBackgroundOutsideProgress(boolean drawBackgroundOutsideProgress) {
        this.drawBackgroundOutsideProgress = drawBackgroundOutsideProgress;
        invalidate();
    }

    /**
     * Set a {@link ProgressFormatter} to format progress text
     *
     * @param progressFormatter ProgressFormatter
     */
    public void setProgressFormatter(ProgressFormatter progressFormatter) {
        this.progressFormatter = progressFormatter;
        invalidate();
    }

    public void setProgress(int pro) {
        this.progress = pro;
        invalidate();
    }

    /**
     * set stroke width
     */
    public void setProgressStrokeWidth(float width) {
        // Only the difference is inset, so progressRect stays inset by half the new stroke.
        progressRect.inset((width - strokeWidth) / 2, (width - strokeWidth) / 2);
        strokeWidth = width;
        // Both paints take the new width to match the rectangle adjusted above.
        progressPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    /**
     * sets the size of the progress text
     */
    public void setProgressTextSize(float size) {
        // Applied to textPaint at the next draw in drawText.
        textSize = size;
        invalidate();
    }

    /**
     * The shader to use while drawing the progress bar
     *
     * @see #SHADER_LINEAR
     * @see #SHADER_RADIAL
     * @see #SHADER_SWEEP
     */
    public void setShader(int shader) {
        // Compared against SHADER_LINEAR, SHADER_RADIAL and SHADER_SWEEP in updateShader, which
        // runs again at once.
        shaderMode = shader;
        updateShader();
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Retention(RetentionPolicy.SOURCE)
    private @interface ShaderDef {
    }

    @Retention(RetentionPolicy.SOURCE)
    private @interface StyleDef {
    }

    /**
     * The interface for formatting the progress to some text
     * For example, a percent ProgressFormatter
     */
    public interface ProgressFormatter {
        /**
         * Called on every draw with the raw progress and max; returning null or empty text hides
         * the label.
         */
        CharSequence formatProgress(int progress, int max);
    }

    /**
     * Implement for formatter of the progress text
     */
    private static final class PercentFormatter implements ProgressFormatter {

        /**
         * %d%% prints the integer followed by a literal percent sign, for example 30%.
         */
        private static final String PERCENT_FORMAT = "%d%%";

        @Override
        public CharSequence formatProgress(int progress, int max) {
            // The fraction is computed in float and truncated, so progress 1 of 3 gives 33.33 and
            // prints 33%.
            return String.format(PERCENT_FORMAT, (int) ((progress / (float) max) * 100));
        }
    }

    static final class SavedState extends BaseSavedState {
        int progress;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the same order that writeToParcel writes: superclass state first, then
         * progress.
         */
        private SavedState(Parcel in) {
            super(in);
            this.progress = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.progress);
        }

        /**
         * Parcelable requires a static CREATOR field so the framework can rebuild SavedState from
         * a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new SavedStateCreator();
    }

    /**
     * Rebuilds a SavedState from the parcel written by SavedState.writeToParcel.
     */
    static final class SavedStateCreator implements Parcelable.Creator<SavedState> {
        @Override
        public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    }
}
