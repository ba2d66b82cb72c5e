/*
 * Supplies the turn that VerticalTextView.onDraw applies before drawing the text layout: the
 * origin moves to the top-right corner and the axes rotate so each line runs from top to bottom.
 */
package app.owo.com.tutiemponet.design;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * TextView whose text is turned 90 degrees, reading downwards. Width and height are measured
 * swapped.
 */
public class Vertical90TextView extends VerticalTextView {

    public Vertical90TextView(Context context) {
        this(context, null);
    }

    public Vertical90TextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public Vertical90TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void turn(Canvas canvas) {
        // The origin moves to the right edge first because after rotate(90) the x axis points down
        // and the y axis points left, so lines stack leftwards from that edge and stay inside the
        // view.
        canvas.translate(getWidth(), 0);
        canvas.rotate(90);
    }
}
