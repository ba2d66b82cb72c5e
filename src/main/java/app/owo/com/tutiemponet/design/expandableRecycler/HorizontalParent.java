/*
 * Describes one expandable group for the horizontal adapters: its header text, its children and
 * whether it starts open. The adapters' library reads the children through getChildItemList and
 * the start state through isInitiallyExpanded. The adapters themselves read the header through
 * getmParentText.
 */
package app.owo.com.tutiemponet.design.expandableRecycler;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.List;

public class HorizontalParent  implements ParentListItem {

    /**
     * Typed as the base HorizontalChild, so it accepts any child kind; the adapter that shows this
     * parent casts each item to its own child class.
     */
    private List<HorizontalChild> mChildItemList;
    private String mParentText;
    private boolean mInitiallyExpanded;
    private int mParentNumber;

    public List<HorizontalChild> getmChildItemList() {
        return mChildItemList;
    }

    public void setmChildItemList(List<HorizontalChild> mChildItemList) {
        this.mChildItemList = mChildItemList;
    }

    public String getmParentText() {
        return mParentText;
    }

    public void setmParentText(String mParentText) {
        this.mParentText = mParentText;
    }

    public int getmParentNumber() {
        return mParentNumber;
    }

    public void setmParentNumber(int mParentNumber) {
        this.mParentNumber = mParentNumber;
    }

    public boolean ismInitiallyExpanded() {
        return mInitiallyExpanded;
    }

    public void setmInitiallyExpanded(boolean mInitiallyExpanded) {
        this.mInitiallyExpanded = mInitiallyExpanded;
    }

    public HorizontalParent(List<HorizontalChild> mChildItemList, String mParentText, int mParentNumber,
                            boolean mInitiallyExpanded) {
        this.mChildItemList = mChildItemList;
        this.mParentText = mParentText;
        this.mParentNumber = mParentNumber;
        this.mInitiallyExpanded = mInitiallyExpanded;
    }

    /**
     * Sets mParentNumber to 1 and leaves the list and text null and the flag false until the
     * setters run.
     */
    public HorizontalParent() {
        mParentNumber = 1;
    }


    @Override
    public List<?> getChildItemList() {
        return mChildItemList;
    }

    //Se define si inicialmente expandido
    @Override
    public boolean isInitiallyExpanded() {
        return mInitiallyExpanded;
    }
}
