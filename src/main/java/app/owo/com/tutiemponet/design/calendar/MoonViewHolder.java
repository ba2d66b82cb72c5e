package app.owo.com.tutiemponet.design.calendar;

import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.owo.com.tutiemponet.App;
import app.owo.com.tutiemponet.Constants;
import app.owo.com.tutiemponet.R;

import de.jodamob.android.calendar.CalendarDayViewHolder;
import de.jodamob.android.calendar.Day;
import de.jodamob.android.calendar.DayState;

public class MoonViewHolder extends CalendarDayViewHolder {

    private ImageView imageViewMoon;
    private TextView textViewMoon;

    public MoonViewHolder(View itemView) {
        super(itemView);
        this.imageViewMoon = (ImageView) itemView.findViewById(R.id.imageViewMoon);
        this.textViewMoon = (TextView) itemView.findViewById(R.id.textViewInfoMoon);
    }

    /**
     * Clears the moon image and label, which a recycled holder may still show. They are set
     * separately by bindImage, which the adapter calls only for days in the shown month.
     */
    @Override
    public void bind(Day day, DayState dayState) {
        super.bind(day, dayState);
        imageViewMoon.setImageDrawable(null);
        textViewMoon.setVisibility(View.GONE);
    }

    public void bindImage(MoonInfo moonInfo) {
        // The drawable name is "luna_b" plus icoMoon, so "15" gives "luna_b15". An unknown name
        // yields id 0, getDrawable throws NotFoundException, and the image stays empty.
        int idImage = App.getContext().getResources().getIdentifier("luna_b" + moonInfo.icoMoon, Constants.DRAWABLE, App.getContext().getPackageName());
        try {
            // Context.getDrawable(int) exists only from API 21 (Lollipop).
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                imageViewMoon.setImageDrawable(App.getContext().getResources().getDrawable(idImage));
            } else {
                imageViewMoon.setImageDrawable(App.getContext().getDrawable(idImage));
            }
        } catch (Resources.NotFoundException ex) {

        }
        // Visibility is set on every bind because holders are recycled. GONE lets the empty label
        // take no space.
        if (moonInfo.stateMoon != null && !moonInfo.stateMoon.isEmpty()) {
            textViewMoon.setVisibility(View.VISIBLE);
            textViewMoon.setText(moonInfo.stateMoon);
        } else {
            textViewMoon.setVisibility(View.GONE);
        }
    }
}
