/*
 * Feeds the favourites pager one FavItemFragment per entity, in list order.
 * FragmentStatePagerAdapter drops pages that go off screen and keeps only their saved state.
 */
package app.owo.com.tutiemponet.design.fragments.favs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import app.owo.com.tutiemponet.database.entities.FavEntity;

import java.util.List;

public class MyFragmentFavPagerAdapter extends FragmentStatePagerAdapter {

    List<FavEntity> favs;

    public MyFragmentFavPagerAdapter(FragmentManager fm, List<FavEntity> favs) {
        super(fm);
        this.favs = favs;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each request; position indexes the list directly.
        return FavItemFragment.newInstance(favs.get(position));
    }


    @Override
    public int getCount() {
        return favs.size();
    }

}
