/*
 * A TextView that paints a filled circle with an outer ring behind its text. Callers set the ring
 * width and both colors through the setters. draw then sizes the view to a square on its larger
 * side and paints the ring and the fill before the text.
 */
package com.cyrinex.CleanerProforwhatsapp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class CircularTextView extends TextView {
    /**
     * Color ints default to 0, which is fully transparent, until a setter assigns them.
     */
    int solidColor;
    int strokeColor;
    private float strokeWidth;

    public CircularTextView(Context context) {
        super(context);
    }

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void draw(Canvas canvas) {

        Paint stroke = new Paint();
        stroke.setColor(strokeColor);
        stroke.setFlags(Paint.ANTI_ALIAS_FLAG);

        Paint solid = new Paint();
        solid.setColor(solidColor);
        solid.setFlags(Paint.ANTI_ALIAS_FLAG);


        int h = this.getHeight();
        int w = this.getWidth();

        // Takes the larger side: a 40x90 view gives 90.
        int diameter = ((h > w) ? h : w);
        // Integer division runs before the float conversion, so a 45 px diameter gives a radius of
        // 22.0, not 22.5.
        float radius = diameter / 2;

        // Each call asks for a new layout and draw, so they are made only when the diameter changes.
        if (getMinHeight() != diameter || getMinWidth() != diameter) {
            this.setHeight(diameter);
            this.setWidth(diameter);
        }

        // The ring circle is drawn first at full radius and the fill goes on top, inset by
        // strokeWidth, so only a band strokeWidth wide shows the stroke color. The text comes last
        // so it sits above both.
        canvas.drawCircle(radius, radius, radius, stroke);
        canvas.drawCircle(radius, radius, radius - strokeWidth, solid);

        super.draw(canvas);
    }

    public void setStrokeWidth(int dp) {
        // Converts dp to pixels: 2 dp at density 3.0 gives 6 px.
        float scale = getContext().getResources().getDisplayMetrics().density;
        strokeWidth = dp * scale;
    }

    public void setStrokeColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        strokeColor = Color.parseColor(color);
    }

    public void setSolidColor(String color) {
        solidColor = Color.parseColor(color);
    }
}
