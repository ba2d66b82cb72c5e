/*
 * Binds one HorizontalChildStar to an astronomy row. The constructor looks up the five text views
 * and the moon image once per inflated view. HorizontalExpandableStarAdapter calls bind for each
 * child position, and bind overwrites all six views, so a recycled row keeps nothing from its
 * previous item.
 */
package app.owo.com.tutiemponet.design.expandableRecycler;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.owo.com.tutiemponet.App;
import app.owo.com.tutiemponet.Constants;
import app.owo.com.tutiemponet.R;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;

public class HorizontalChildStarViewHolder extends ChildViewHolder {

    private TextView textViewDay;
    private TextView textViewSunUp;
    private TextView textViewSunDown;
    private TextView textViewMoonUp;
    private TextView textViewMoonDown;
    private ImageView imageViewMoon;

    public HorizontalChildStarViewHolder(View itemView) {
        super(itemView);
        textViewDay = (TextView) itemView.findViewById(R.id.textViewDay);
        textViewSunUp = (TextView) itemView.findViewById(R.id.textViewUpSun);
        textViewSunDown = (TextView) itemView.findViewById(R.id.textViewDownSun);
        textViewMoonUp = (TextView) itemView.findViewById(R.id.textViewUpMoon);
        textViewMoonDown = (TextView) itemView.findViewById(R.id.textViewDownMoon);
        imageViewMoon = (ImageView) itemView.findViewById(R.id.imageViewMoon);
    }

    public void bind(HorizontalChildStar horizontalChildStar) {
        textViewMoonDown.setText(horizontalChildStar.getDownMoon());
        textViewSunDown.setText(horizontalChildStar.getDownSun());
        textViewMoonUp.setText(horizontalChildStar.getUpMoon());
        textViewSunUp.setText(horizontalChildStar.getUpSun());
        textViewDay.setText(horizontalChildStar.getDay());

        // Resolves the icon by name at run time: the drawable type from Constants.DRAWABLE and the
        // app package name narrow the lookup, and the result is 0 when no such resource exists.
        int idImage = App.getContext().getResources().getIdentifier(horizontalChildStar.getIcoMoon(),
                Constants.DRAWABLE, App.getContext().getPackageName());


        // Context.getDrawable(int) exists only from API 21, so older devices go through
        // Resources.getDrawable(int) instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageViewMoon.setImageDrawable(App.getContext().getDrawable(idImage));
        } else {
            imageViewMoon.setImageDrawable(App.getContext().getResources().getDrawable(idImage));
        }
    }

}
