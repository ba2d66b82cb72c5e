/*
 * Adapts HorizontalParent items whose children are HorizontalChildDays to the bignerdranch
 * ExpandableRecyclerAdapter, which calls the create methods for new rows and the bind methods for
 * each position. Parent rows use parent_list and show the parent text, and child rows use
 * item_dias_list. Every child row forwards its clicks to the one listener held in
 * mOnClickHorizontalExpandableDays.
 */
package app.owo.com.tutiemponet.design.expandableRecycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.owo.com.tutiemponet.App;
import app.owo.com.tutiemponet.R;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.List;

public class HorizontalExpandableDaysAdapter extends ExpandableRecyclerAdapter<HorizontalParentViewHolder,HorizontalChildDaysViewHolder> {

    private LayoutInflater mInflater;
    private OnClickHorizontalExpandableDays mOnClickHorizontalExpandableDays;

    public HorizontalExpandableDaysAdapter(List<? extends ParentListItem> parentItemList) {
        super(parentItemList);
        // Inflates from the application context rather than an activity's, so inflation uses the
        // application's theme.
        mInflater = LayoutInflater.from(App.getContext());

    }

    @Override
    public HorizontalParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        // Passing the parent with attachToRoot false gives the row its layout params while leaving
        // the attach to the RecyclerView.
        View view = mInflater.inflate(R.layout.parent_list,parentViewGroup,false);
        return new HorizontalParentViewHolder(view);
    }

    @Override
    public HorizontalChildDaysViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        View view = mInflater.inflate(R.layout.item_dias_list,childViewGroup,false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field when the click happens, so the listener may be set after rows
                // exist, but it has to be set before the first click.
                mOnClickHorizontalExpandableDays.onClick(v);
            }
        });
        return new HorizontalChildDaysViewHolder(view);
    }

    @Override
    public void onBindParentViewHolder(HorizontalParentViewHolder parentViewHolder, int position, ParentListItem parentListItem) {
        HorizontalParent horizontalParent = (HorizontalParent) parentListItem;
        parentViewHolder.bind(horizontalParent.getmParentText());
    }

    @Override
    public void onBindChildViewHolder(HorizontalChildDaysViewHolder childViewHolder, int position, Object childListItem) {
        // The cast requires every child list of the parents passed in to hold HorizontalChildDays
        // objects.
        HorizontalChildDays horizontalChildDays = (HorizontalChildDays) childListItem;
        childViewHolder.bind(horizontalChildDays);
    }

    public interface OnClickHorizontalExpandableDays
    {
      void onClick(View view);
    }

    /**
     * Sets the days click listener. One listener serves all rows, so the handler tells rows apart
     * by the clicked view.
     */
    public void setOnClickHorizontalExpandableDays(OnClickHorizontalExpandableDays onClickHorizontalExpandableDays)
    {
      mOnClickHorizontalExpandableDays = onClickHorizontalExpandableDays;
    }
}
