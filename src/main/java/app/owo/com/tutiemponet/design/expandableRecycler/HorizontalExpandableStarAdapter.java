/*
 * Adapts HorizontalParent items whose children are HorizontalChildStar to the bignerdranch
 * ExpandableRecyclerAdapter. Parent rows inflate parent_list and child rows inflate
 * item_astro_list. Unlike the days and hour adapters, this one gives child rows no click listener,
 * so binding is its whole job.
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

public class HorizontalExpandableStarAdapter extends ExpandableRecyclerAdapter<HorizontalParentViewHolder,HorizontalChildStarViewHolder> {

    private LayoutInflater mInflater;

    public HorizontalExpandableStarAdapter(List<? extends ParentListItem> parentItemList) {
        super(parentItemList);
        mInflater = LayoutInflater.from(App.getContext());
    }

    @Override
    public HorizontalParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        View view = mInflater.inflate(R.layout.parent_list,parentViewGroup,false);
        return new HorizontalParentViewHolder(view);
    }

    @Override
    public HorizontalChildStarViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        // Only creates the view and holder; the holder looks up its views once, and the data
        // arrives later in onBindChildViewHolder.
        View view = mInflater.inflate(R.layout.item_astro_list,childViewGroup,false);
        return new HorizontalChildStarViewHolder(view);
    }

    @Override
    public void onBindParentViewHolder(HorizontalParentViewHolder parentViewHolder, int position, ParentListItem parentListItem) {
        HorizontalParent horizontalParent = (HorizontalParent) parentListItem;
        parentViewHolder.bind(horizontalParent.getmParentText());
    }

    @Override
    public void onBindChildViewHolder(HorizontalChildStarViewHolder childViewHolder, int position, Object childListItem) {
        // Every child in the parents' lists has to be a HorizontalChildStar, because
        // HorizontalParent stores them as the wider HorizontalChild type.
        HorizontalChildStar horizontalChildStar = (HorizontalChildStar) childListItem;
        childViewHolder.bind(horizontalChildStar);
    }
}
