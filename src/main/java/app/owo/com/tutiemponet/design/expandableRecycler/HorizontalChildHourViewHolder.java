/*
 * Binds one HorizontalChildHour in one of two modes, chosen by its temperature text: an hour cell
 * with hour, temperature, weather icon and the gradient_days background, or a day cell that shows
 * only getDía() in the Vertical270TextView. Each mode sets the visibility of every view it uses,
 * so a recycled holder left in the other mode is fully switched over. The side view gets the same
 * gradient_days_initial color in both modes.
 */
package app.owo.com.tutiemponet.design.expandableRecycler;

import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.owo.com.tutiemponet.App;
import app.owo.com.tutiemponet.Constants;
import app.owo.com.tutiemponet.R;
import app.owo.com.tutiemponet.design.Vertical270TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;

public class HorizontalChildHourViewHolder extends ChildViewHolder {

    private ImageView imageView;
    private TextView hour;
    private TextView temp;
    private Vertical270TextView vertical270TextView;
    private RelativeLayout relativeLayout270;
    private RelativeLayout relativeLayoutInfo;
    private RelativeLayout relativeLayoutImageIcon;
    private View viewLateral;

    public HorizontalChildHourViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.imageViewIcon);
        hour = (TextView) itemView.findViewById(R.id.textViewHour);
        temp = (TextView) itemView.findViewById(R.id.textViewTemp);
        vertical270TextView = (Vertical270TextView) itemView.findViewById(R.id.textView270Day);
        relativeLayout270 = (RelativeLayout) itemView.findViewById(R.id.relativeLayout270);
        relativeLayoutInfo = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutInfo);
        relativeLayoutImageIcon = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutImageIcon);
        viewLateral = itemView.findViewById(R.id.viewLateral);
    }

    public void bind(HorizontalChildHour horizontalChildHour){
        // A null or empty temperature selects the day cell; any other text, even only spaces,
        // selects the hour cell.
        if ((horizontalChildHour.getTemp() != null) && !horizontalChildHour.getTemp().equals("")) {
            imageView.setVisibility(View.VISIBLE);
            hour.setVisibility(View.VISIBLE);
            temp.setVisibility(View.VISIBLE);
            vertical270TextView.setVisibility(View.GONE);
            relativeLayout270.setVisibility(View.GONE);
            relativeLayoutInfo.setVisibility(View.VISIBLE);
            relativeLayoutInfo.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.gradient_days));
            hour.setText(horizontalChildHour.getHora());
            temp.setText(horizontalChildHour.getTemp());
            // An icon name without a drawable gives id 0 and a NotFoundException, caught below to
            // show icono_pequeno_nd instead.
            int idImagen = App.getContext().getResources().getIdentifier(horizontalChildHour.getIcon(), Constants.DRAWABLE, App.getContext().getPackageName());
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    imageView.setImageDrawable(App.getContext().getResources().getDrawable(idImagen));
                } else {
                    imageView.setImageDrawable(App.getContext().getDrawable(idImagen));
                }
            } catch (Resources.NotFoundException ex) {
                idImagen = App.getContext().getResources().getIdentifier("icono_pequeno_nd", Constants.DRAWABLE, App.getContext().getPackageName());
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    imageView.setImageDrawable(App.getContext().getResources().getDrawable(idImagen));
                } else {
                    imageView.setImageDrawable(App.getContext().getDrawable(idImagen));
                }
            }

            // Raise the icon according to the position of its temperature among all temperatures
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeLayoutImageIcon.getLayoutParams();
            // 65 dp is converted to pixels, split into getNumTemps() equal steps with integer
            // division, and the bottom margin is that step times getPositionTemp(). Example:
            // density 2.0 gives 130 px; 5 temps give 26 px per step; position 3 gives a 78 px
            // margin. getNumTemps() of 0 throws ArithmeticException.
            int dimensionInfoRelative = (int)(65 * (App.getContext().getResources().getDisplayMetrics().density));
            dimensionInfoRelative /= horizontalChildHour.getNumTemps();
            params.setMargins(0,0,0, dimensionInfoRelative * horizontalChildHour.getPositionTemp());
            // Setting the params back applies the changed margin, which also replaces any margin
            // left by a previous bind.
            relativeLayoutImageIcon.setLayoutParams(params);
            viewLateral.setBackgroundColor(App.getContext().getResources().getColor(R.color.gradient_days_initial));

        } else {
            imageView.setVisibility(View.GONE);
            hour.setVisibility(View.GONE);
            temp.setVisibility(View.GONE);
            vertical270TextView.setVisibility(View.VISIBLE);
            relativeLayout270.setVisibility(View.VISIBLE);
            relativeLayoutInfo.setVisibility(View.GONE);
            // The day cell uses the flat gradient_final color; the gradient drawable belongs to
            // relativeLayoutInfo, which is GONE here.
            relativeLayout270.setBackgroundColor(App.getContext().getResources().getColor(R.color.gradient_final));
            viewLateral.setBackgroundColor(App.getContext().getResources().getColor(R.color.gradient_days_initial));
            vertical270TextView.setText(horizontalChildHour.getDía());
        }
    }
}
