/*
 * Custom view that draws a circular connection indicator: a dark disc, an outer ring, a thin inner
 * ring, and a glowing arc that fills clockwise from twelve o'clock in proportion to progress. A
 * power-symbol glyph is drawn only when progress is exactly 0 or 100. setProgress clamps and
 * stores the value, then invalidates, and onDraw renders everything from that stored value.
 */
package ru.evdaro.bratanvpn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public final class ConnectionProgressView extends View {
    private float displayedProgress;
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint glow = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint detail = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint disc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ConnectionProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(dp(3));
        track.setStrokeCap(Paint.Cap.ROUND);
        track.setColor(0x99FF8A00);
        track.setShadowLayer(dp(8), 0, 0, 0xAAFF7900);

        glow.setStyle(Paint.Style.STROKE);
        glow.setStrokeWidth(dp(6));
        glow.setStrokeCap(Paint.Cap.ROUND);
        glow.setColor(0xFFFFA000);
        glow.setShadowLayer(dp(12), 0, 0, 0xEEFF7900);

        detail.setStyle(Paint.Style.STROKE);
        detail.setStrokeWidth(dp(4));
        detail.setStrokeCap(Paint.Cap.ROUND);
        detail.setColor(0xFFFFB21C);
        detail.setShadowLayer(dp(8), 0, 0, 0xDDFF7900);

        disc.setStyle(Paint.Style.FILL);
        disc.setColor(0xA61A0B04);
        disc.setShadowLayer(dp(14), 0, dp(4), 0xCC000000);

        // On older Android versions, the hardware renderer ignores shadow layers on shapes other
        // than text, so the view forces a software layer to keep the glows.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so 130 becomes 100 and -5 becomes 0, and the sweep never exceeds a
        // full circle.
        displayedProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = dp(13);
        // Inset 13dp on every side, so a 200dp-wide view gets a ring 174dp across.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Radius is half the smaller side minus 24dp, while the inner ring sits 22dp in, so the
        // disc stays inside both rings.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                Math.min(getWidth(), getHeight()) / 2f - dp(24), disc);
        canvas.drawArc(bounds, -90, 360, false, track);

        RectF inner = new RectF(bounds.left + dp(9), bounds.top + dp(9),
                bounds.right - dp(9), bounds.bottom - dp(9));
        // Copies track so the inner ring keeps its round cap and shadow but gets its own color and
        // a 1dp width; a new Paint is allocated on each draw.
        Paint innerTrack = new Paint(track);
        innerTrack.setColor(0x55FFD36B);
        innerTrack.setStrokeWidth(dp(1));
        canvas.drawArc(inner, -90, 360, false, innerTrack);

        if (displayedProgress > 0) {
            // Progress is scaled to degrees: 25 gives a 90-degree sweep ending at three o'clock.
            canvas.drawArc(bounds, -90, displayedProgress * 360f / 100f, false, glow);
        }
        if (displayedProgress == 0 || displayedProgress == 100) {
            float cx = getWidth() / 2f, cy = getHeight() / 2f;
            canvas.drawLine(cx, cy - dp(29), cx, cy - dp(3), detail);
            RectF powerArc = new RectF(cx - dp(28), cy - dp(24), cx + dp(28), cy + dp(32));
            // Starts at -42 degrees and sweeps 264, leaving a 96-degree gap around the top where
            // the vertical stroke sits.
            canvas.drawArc(powerArc, -42, 264, false, detail);
        }
    }

    private float dp(float value) {
        // Converts dp to pixels using the display density; for example, 13dp at density 2 is 26px.
        return value * getResources().getDisplayMetrics().density;
    }
}
