/*
 * Fills one day row from a HorizontalChildDays: day name, date and the two temperatures as text,
 * plus three slot icons under fixed hour labels 08:00, 15:00 and 22:00. Each icon is a drawable
 * looked up by name with getIdentifier; when loading fails, the icono_pequeno_nd drawable is shown
 * in that slot instead. With ahora set, the first slot whose icon name is non-empty is relabelled
 * with now_time and the slots before it are made INVISIBLE. Views are found once in the
 * constructor and reused on every bind of a recycled holder.
 */
package app.owo.com.tutiemponet.design.expandableRecycler;

import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.owo.com.tutiemponet.App;
import app.owo.com.tutiemponet.Constants;
import app.owo.com.tutiemponet.R;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;

public class HorizontalChildDaysViewHolder extends ChildViewHolder {

    private TextView textViewNameDay;
    private TextView textViewDay;
    private TextView textViewTempMax;
    private TextView textViewTempMin;
    /**
     * Hour labels for the three slots, paired by position with the three icons below.
     */
    private TextView textViewFirstHour;
    private TextView textViewSecondHour;
    private TextView textViewThirdHour;
    private ImageView imageViewFirst;
    private ImageView imageViewSecond;
    private ImageView imageViewThird;

    /**
     * Looks up all ten views once; the row layout must contain every id, since a missing one
     * leaves its field null and bind would then throw NullPointerException.
     */
    public HorizontalChildDaysViewHolder(View itemView) {
        super(itemView);
        textViewNameDay = (TextView) itemView.findViewById(R.id.textViewNameDay);
        textViewDay = (TextView) itemView.findViewById(R.id.textViewDay);
        textViewTempMax = (TextView) itemView.findViewById(R.id.textViewTempMax);
        textViewTempMin = (TextView) itemView.findViewById(R.id.textViewTempMin);
        textViewFirstHour = (TextView) itemView.findViewById(R.id.textViewFirstHour);
        textViewSecondHour = (TextView) itemView.findViewById(R.id.textViewSecondHour);
        textViewThirdHour = (TextView) itemView.findViewById(R.id.textViewThirdHour);
        imageViewFirst = (ImageView) itemView.findViewById(R.id.imageviewFirstHour);
        imageViewSecond = (ImageView) itemView.findViewById(R.id.imageviewSecondHour);
        imageViewThird = (ImageView) itemView.findViewById(R.id.imageviewThirdHour);
    }

    /**
     * horizontalChildDays must not be null. The slot views are reset first, then exactly one case
     * below runs, chosen by ahora and by which icon names are empty.
     */
    public void bind(HorizontalChildDays horizontalChildDays){
        textViewNameDay.setText(horizontalChildDays.getDayName());
        textViewDay.setText(horizontalChildDays.getDay());
        textViewTempMax.setText(horizontalChildDays.getTempMax());
        textViewTempMin.setText(horizontalChildDays.getTempMin());

        // All six slot views start VISIBLE, with their hours, because a recycled holder may have
        // hidden some of them or labelled one "now". The branches below only ever hide views, never
        // show them.
        textViewFirstHour.setText("08:00");
        textViewSecondHour.setText("15:00");
        textViewThirdHour.setText("22:00");
        imageViewFirst.setVisibility(View.VISIBLE);
        textViewFirstHour.setVisibility(View.VISIBLE);
        imageViewSecond.setVisibility(View.VISIBLE);
        textViewSecondHour.setVisibility(View.VISIBLE);
        imageViewThird.setVisibility(View.VISIBLE);
        textViewThirdHour.setVisibility(View.VISIBLE);
        // With ahora, the current slot is the first non-empty icon name, checked first, second,
        // third. Example: names "", "a", "b" put now_time on the 15:00 label, hide the 08:00 pair
        // and load a and b. If all three are null or empty, no branch runs, so the labels stay
        // 08:00, 15:00, 22:00 and this call sets no image.
        if (horizontalChildDays.isAhora()) {
            if (horizontalChildDays.getIconFirst() != null && !horizontalChildDays.getIconFirst().isEmpty()) {
                textViewFirstHour.setText(App.getContext().getString(R.string.now_time));
                // getIdentifier returns 0 for a name with no drawable, and getDrawable(0) throws
                // Resources.NotFoundException, so an unknown name reaches the catch below and
                // shows the fallback icon. The same pattern repeats for every slot in this method.
                int idImagen = App.getContext().getResources().getIdentifier(horizontalChildDays.getIconFirst(), Constants.DRAWABLE, App.getContext().getPackageName());
                try {
                    // Context.getDrawable(int) exists only from API 21 (Lollipop); older devices
                    // use the Resources.getDrawable(int) overload instead. Every image load in
                    // this class is split the same way.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        imageViewFirst.setImageDrawable(App.getContext().getResources().getDrawable(idImagen));
                    } else {
                        imageViewFirst.setImageDrawable(App.getContext().getDrawable(idImagen));
                    }
                } catch (Resources.NotFoundException ex) {
                    // The fallback lookup runs outside any try, so if icono_pequeno_nd were
                    // missing the exception would leave bind.
                    idImagen = App.getContext().getResources().getIdentifier("icono_pequeno_nd", Constants.DRAWABLE, App.getContext().getPackageName());
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        imageViewFirst.setImageDrawable(App.getContext().getResources().getDrawable(idImagen));
                    } else {
                        imageViewFirst.setImageDrawable(App.getContext().getDrawable(idImagen));
                    }
                }

                // The second and third icons are loaded here without the empty check. An unknown
                // or missing name falls back to icono_pequeno_nd, as without ahora.
                try {
                    idImagen = App.getContext().getResources().getIdentifier(horizontalChildDays.getIconSecond(), Constants.DRAWABLE, App.getContext().getPackageName());
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        imageViewSecond.setImageDrawable(App.getContext().getResources().getDrawable(idImagen));
                    } else {
                        imageViewSecond.setImageDrawable(App.getContext().getDrawable(idImagen));
                    }
                } catch (Resources.NotFoundException | NullPointerException ex) {
                    idImagen = App.getContext().getResources().getIdentifier("icono_pequeno_nd", Constants.DRAWABLE, App.getContext().getPackageName());
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        imageViewSecond.setImageDrawable(App.getContext().getResources().getDrawable(idImagen));
                    } else {
                        imageViewSecond.setImageDrawable(App.getContext().getDrawable(idImagen));
                    }
                }

                try {
                    idImagen = App.getContext().getResources().getIdentifier(horizontalChildDays.getIconThird(), Constants.DRAWABLE, App.getContext().getPackageName());
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        imageViewThird.setImageDrawable(App.getContext().getResources().getDrawable(idImagen));
                    } else {
                        imageViewThird.setImageDrawable(App.getContext().getDrawable(idImagen));
                    }
                } catch (Resources.NotFoundException | NullPointerException ex) {
                    idImagen = App.getContext().getResources().getIdentifier("icono_pequeno_nd", Constants.DRAWABLE, App.getContext().getPackageName());
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        imageViewThird.setImageDrawable(App.getContext().getResources().getDrawable(idImagen));
                    } else {
                        imageViewThird.setImageDrawable(App.getContext().getDrawable(idImagen));
                    }
                }
            } else if (horizontalChildDays.getIconSecond() != null && !horizontalChildDays.getIconSecond().isEmpty()) {
                imageViewFirst.setVisibility(View.INVISIBLE);
                textViewFirstHour.setVisibility(View.INVISIBLE);
                textViewSecondHour.setText(App.getContext().getString(R.string.now_time));
                // The second name is known non-empty here, so its lookup sits before the try, as
                // for the first slot in the case above.
                int idImagen = App.getContext().getResources().getIdentifier(horizontalChildDays.getIconSecond(), Constants.DRAWABLE, App.getContext().getPackageName());
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        imageViewSecond.setImageDrawable(App.getContext().getResources().getDrawable(idImagen));
                    } else {
                        imageViewSecond.setImageDrawable(App.getContext().getDrawable(idImagen));
                    }
                } catch (Resources.NotFoundException ex) {
                    idImagen = App.getContext().getResources().getIdentifier("icono_pequeno_nd", Constants.DRAWABLE, App.getContext().getPackageName());
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        imageViewSecond.setImageDrawable(App.getContext().getResources().getDrawable(idImagen));
                    } else {
                        imageViewSecond.setImageDrawable(App.getContext().getDrawable(idImagen));
                    }
                }

                // Only the slots from the current one onward get images, so the first image is not
                // loaded in this case.
                try {
                    idImagen = App.getContext().getResources().getIdentifier(horizontalChildDays.getIconThird(), Constants.DRAWABLE, App.getContext().getPackageName());
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        imageViewThird.setImageDrawable(App.getContext().getResources().getDrawable(idImagen));
                    } else {
                        imageViewThird.setImageDrawable(App.getContext().getDrawable(idImagen));
                    }
                } catch (Resources.NotFoundException | NullPointerException ex) {
                    idImagen = App.getContext().getResources().getIdentifier("icono_pequeno_nd", Constants.DRAWABLE, App.getContext().getPackageName());
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        imageViewThird.setImageDrawable(App.getContext().getResources().getDrawable(idImagen));
                    } else {
                        imageViewThird.setImageDrawable(App.getContext().getDrawable(idImagen));
                    }
                }
            } else if (horizontalChildDays.getIconThird() != null && !horizontalChildDays.getIconThird().isEmpty()) {
                imageViewFirst.setVisibility(View.INVISIBLE);
                textViewFirstHour.setVisibility(View.INVISIBLE);
                imageViewSecond.setVisibility(View.INVISIBLE);
                textViewSecondHour.setVisibility(View.INVISIBLE);
                textViewThirdHour.setText(App.getContext().getString(R.string.now_time));
                int idImagen = App.getContext().getResources().getIdentifier(horizontalChildDays.getIconThird(), Constants.DRAWABLE, App.getContext().getPackageName());
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        imageViewThird.setImageDrawable(App.getContext().getResources().getDrawable(idImagen));
                    } else {
                        imageViewThird.setImageDrawable(App.getContext().getDrawable(idImagen));
                    }
                } catch (Resources.NotFoundException ex) {
                    idImagen = App.getContext().getResources().getIdentifier("icono_pequeno_nd", Constants.DRAWABLE, App.getContext().getPackageName());
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        imageViewThird.setImageDrawable(App.getContext().getResources().getDrawable(idImagen));
                    } else {
                        imageViewThird.setImageDrawable(App.getContext().getDrawable(idImagen));
                    }
                }
            }
        } else {

            // Without ahora, every slot keeps its hour label and loads its own icon; an empty or
            // unknown name shows icono_pequeno_nd in that slot only, so names "a", "", "c" give a,
            // the fallback, and c.
            int idImagen;
            try {
                idImagen = App.getContext().getResources().getIdentifier(horizontalChildDays.getIconFirst(), Constants.DRAWABLE, App.getContext().getPackageName());
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    imageViewFirst.setImageDrawable(App.getContext().getResources().getDrawable(idImagen));
                } else {
                    imageViewFirst.setImageDrawable(App.getContext().getDrawable(idImagen));
                }
            } catch (Resources.NotFoundException | NullPointerException ex) {
                idImagen = App.getContext().getResources().getIdentifier("icono_pequeno_nd", Constants.DRAWABLE, App.getContext().getPackageName());
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    imageViewFirst.setImageDrawable(App.getContext().getResources().getDrawable(idImagen));
                } else {
                    imageViewFirst.setImageDrawable(App.getContext().getDrawable(idImagen));
                }
            }

            try {
                idImagen = App.getContext().getResources().getIdentifier(horizontalChildDays.getIconSecond(), Constants.DRAWABLE, App.getContext().getPackageName());
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    imageViewSecond.setImageDrawable(App.getContext().getResources().getDrawable(idImagen));
                } else {
                    imageViewSecond.setImageDrawable(App.getContext().getDrawable(idImagen));
                }
            } catch (Resources.NotFoundException | NullPointerException ex) {
                idImagen = App.getContext().getResources().getIdentifier("icono_pequeno_nd", Constants.DRAWABLE, App.getContext().getPackageName());
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    imageViewSecond.setImageDrawable(App.getContext().getResources().getDrawable(idImagen));
                } else {
                    imageViewSecond.setImageDrawable(App.getContext().getDrawable(idImagen));
                }
            }

            // The third icon is loaded even when the first two fell back, since each slot has its
            // own try.
            try {
                idImagen = App.getContext().getResources().getIdentifier(horizontalChildDays.getIconThird(), Constants.DRAWABLE, App.getContext().getPackageName());
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    imageViewThird.setImageDrawable(App.getContext().getResources().getDrawable(idImagen));
                } else {
                    imageViewThird.setImageDrawable(App.getContext().getDrawable(idImagen));
                }
            } catch (Resources.NotFoundException | NullPointerException ex) {
                idImagen = App.getContext().getResources().getIdentifier("icono_pequeno_nd", Constants.DRAWABLE, App.getContext().getPackageName());
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    imageViewThird.setImageDrawable(App.getContext().getResources().getDrawable(idImagen));
                } else {
                    imageViewThird.setImageDrawable(App.getContext().getDrawable(idImagen));
                }
            }
        }
    }

}
