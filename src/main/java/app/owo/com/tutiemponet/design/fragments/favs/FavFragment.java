package app.owo.com.tutiemponet.design.fragments.favs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.owo.com.tutiemponet.R;
import app.owo.com.tutiemponet.database.entities.FavEntity;
import app.owo.com.tutiemponet.database.repositories.FavRepository;
import app.owo.com.tutiemponet.database.repositories.impl.FavRepositoryImpl;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

/**
 * Shows the saved favourites in a pager, or an empty message when there are none.
 */
public class FavFragment extends Fragment {
    private FavRepository favRepository;
    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment Fav.
     */
    public static FavFragment newInstance() {
        FavFragment fragment = new FavFragment();
        return fragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public FavFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A new repository is made and the favourites are re-read each time the view is built, so
        // coming back to this screen shows the current list.
        favRepository = new FavRepositoryImpl();

        View v = inflater.inflate(R.layout.fragment_fav, container, false);

        TextView emptyFav = (TextView) v.findViewById(R.id.textViewEmptyFav);

        List<FavEntity> favs = favRepository.getFavs();

        ViewPager pager = (ViewPager) v.findViewById(R.id.viewPager);


        // With no favourites the pager gets no adapter and the indicator stays unbound; only the
        // empty message is shown.
        if (favs.size() == 0) {

            emptyFav.setVisibility(View.VISIBLE);

        } else {
            emptyFav.setVisibility(View.GONE);

            pager.setAdapter(new MyFragmentFavPagerAdapter(getActivity().getSupportFragmentManager(), favs));

            CirclePageIndicator titleIndicator = (CirclePageIndicator) v.findViewById(R.id.titles);

            // The indicator has to be bound after the pager already has its adapter.
            titleIndicator.setViewPager(pager);
        }

        return v;
    }


}
