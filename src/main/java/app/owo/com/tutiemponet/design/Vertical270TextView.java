/*
 * Supplies the turn that VerticalTextView.onDraw applies before drawing the text layout: the
 * origin moves to the bottom-left corner and the axes rotate so each line runs from bottom to top.
 */
package app.owo.com.tutiemponet.design;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * TextView whose text is turned 270 degrees, reading upwards. Width and height are measured
 * swapped.
 */
public class Vertical270TextView extends VerticalTextView {

    public Vertical270TextView(Context context) {
        this(context, null);
    }

    public Vertical270TextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public Vertical270TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void turn(Canvas canvas) {
        // The origin moves to the bottom edge first because after rotate(270) the x axis points up
        // and the y axis points right, so lines start at the bottom and stack rightwards inside
        // the view.
        canvas.translate(0, getHeight());
        canvas.rotate(270);
    }
}
