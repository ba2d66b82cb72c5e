/*
 * Holds the header row of each group for the days, hour and star adapters. bind sets the header
 * text and then hides the view with GONE, so the text is stored but the row neither shows it nor
 * keeps space for it.
 */
package app.owo.com.tutiemponet.design.expandableRecycler;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import app.owo.com.tutiemponet.R;
import app.owo.com.tutiemponet.design.Vertical90TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

public class HorizontalParentViewHolder extends ParentViewHolder{

    private Vertical90TextView textViewParent;
    /**
     * Computed once when the class loads, from the device's API level.
     */
    private static final boolean HONEYCOMB_AND_ABOVE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

    public HorizontalParentViewHolder(View itemView) {
        super(itemView);
        textViewParent = (Vertical90TextView) itemView.findViewById(R.id.textViewParent);
    }

    public void bind(String parentText)
    {
        textViewParent.setText(parentText);
        textViewParent.setVisibility(View.GONE);
    }

    @Override
    @SuppressLint("NewApi")
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);

        if(!HONEYCOMB_AND_ABOVE)
        {


        }
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);

        if(!HONEYCOMB_AND_ABOVE)
        {


        }

    }
}
