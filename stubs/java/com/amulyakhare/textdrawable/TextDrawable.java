// Stand-in for TextDrawable (com.amulyakhare.textdrawable), not served here: a filled circle with centred text.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public class TextDrawable extends ShapeDrawable {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int borderWidth;

    private TextDrawable(Builder b, String text, int color) {
        super(new OvalShape());
        // An ImageView draws nothing of a drawable without an intrinsic size; it scales this one to fit.
        setIntrinsicWidth(96);
        setIntrinsicHeight(96);
        this.text = text;
        borderWidth = b.borderWidth;
        getPaint().setColor(color);
        textPaint.setColor(b.textColor);
        textPaint.setTypeface(b.font);
        textPaint.setTextAlign(Paint.Align.CENTER);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(b.borderColor);
        borderPaint.setStrokeWidth(borderWidth);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        if (borderWidth > 0) {
            RectF oval = new RectF(r);
            oval.inset(borderWidth / 2f, borderWidth / 2f);
            canvas.drawOval(oval, borderPaint);
        }
        // The text size here is always half the shorter side of the bounds; the library's builder
        // also accepts a fixed size through fontSize, which this stub's builder does not offer.
        textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        canvas.drawText(text, r.exactCenterX(), r.exactCenterY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }

    public static class Builder {
        private Typeface font = Typeface.DEFAULT;
        private int borderWidth;
        private int borderColor = Color.BLACK;
        private int textColor = Color.WHITE;

        public Builder beginConfig() {
            return this;
        }

        public Builder useFont(Typeface font) {
            this.font = font;
            return this;
        }

        public Builder withBorder(int width) {
            borderWidth = width;
            return this;
        }

        public Builder withBorderColor(int color) {
            borderColor = color;
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(this, text, color);
        }
    }
}
