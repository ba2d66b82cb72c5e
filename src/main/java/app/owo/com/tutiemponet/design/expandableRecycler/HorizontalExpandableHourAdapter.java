/*
 * Adapts HorizontalParent items whose children are HorizontalChildHour to the bignerdranch
 * ExpandableRecyclerAdapter. Parent rows inflate parent_list and show the parent text, and child
 * rows inflate item_hora_list and bind one HorizontalChildHour each. Clicks on any child row go to
 * the single callback in mOnClickHorizontalExpandableHour, which
 * setOnClickHorizontalExpandableHour installs.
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

public class HorizontalExpandableHourAdapter extends ExpandableRecyclerAdapter<HorizontalParentViewHolder,HorizontalChildHourViewHolder> {

    private LayoutInflater mInflater;
    /**
     * One callback serves every child row, and it receives only the clicked view, so the handler
     * has to work out which row the click came from.
     */
    private OnClickHorizontalExpandableHour mOnClickHorizontalExpandableHour;

    public HorizontalExpandableHourAdapter(List<? extends ParentListItem> parentItemList) {
        super(parentItemList);
        mInflater = LayoutInflater.from(App.getContext());


    }

    @Override
    public HorizontalParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        View view = mInflater.inflate(R.layout.parent_list,parentViewGroup,false);
        return new HorizontalParentViewHolder(view);
    }

    @Override
    public HorizontalChildHourViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        View view = mInflater.inflate(R.layout.item_hora_list,childViewGroup,false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up at click time, so setting the listener after rows are created still
                // works; it must be set before the first click.
                mOnClickHorizontalExpandableHour.onClick(v);
            }
        });
        return new HorizontalChildHourViewHolder(view);
    }

    @Override
    public void onBindParentViewHolder(HorizontalParentViewHolder parentViewHolder, int position, ParentListItem parentListItem) {
        HorizontalParent horizontalParent = (HorizontalParent) parentListItem;
        parentViewHolder.bind(horizontalParent.getmParentText());
    }

    @Override
    public void onBindChildViewHolder(HorizontalChildHourViewHolder childViewHolder, int position, Object childListItem) {
        // The cast requires every child list of the parents passed in to hold HorizontalChildHour
        // objects.
        HorizontalChildHour horizontalChildHour = (HorizontalChildHour) childListItem;
        childViewHolder.bind(horizontalChildHour);
    }

    public interface OnClickHorizontalExpandableHour
    {
       void onClick(View view);
    }

    public void setOnClickHorizontalExpandableHour(OnClickHorizontalExpandableHour onClickHorizontalExpandableHour)
    {
      mOnClickHorizontalExpandableHour = onClickHorizontalExpandableHour;
    }
}
