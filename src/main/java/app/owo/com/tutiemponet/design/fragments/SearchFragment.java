/*
 * Runs a place search against a remote service, lists the matches, and turns a tapped match into
 * the matching weather or list screen. onCreateView borrows the host activity's search view. When
 * online, it wires the view's query listener to inflateRecyclerView. That method sends a Volley
 * XML request and, on answer, replaces the shared results list that the adapter reads. The text
 * field holds the latest query; it serves both as the request input and as the check that discards
 * late answers. When offline, the fragment goes back at once.
 */
package app.owo.com.tutiemponet.design.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.owo.com.tutiemponet.App;
import app.owo.com.tutiemponet.R;
import app.owo.com.tutiemponet.beans.DataBean;
import app.owo.com.tutiemponet.beans.ResultsBean;
import app.owo.com.tutiemponet.design.activities.Activity;
import app.owo.com.tutiemponet.enums.LangEnum;
import app.owo.com.tutiemponet.enums.TypeEnum;
import app.owo.com.tutiemponet.utils.InternetUtils;
import app.owo.com.tutiemponet.utils.LanguageUtils;
import app.owo.com.tutiemponet.utils.PreferencesUtils;
import app.owo.com.tutiemponet.volley.SimpleXmlRequest;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

public class SearchFragment extends Fragment {

    private SearchView searchView;
    private RecyclerViewAdapter recyclerViewAdapter;
    private RecyclerView recyclerView;

    /**
     * Owned by this fragment and read by the adapter for counts, binding and taps; each answer
     * clears and refills it in place, so the adapter keeps the same list object.
     */
    private List<ResultsBean> results = new LinkedList<>();
    /**
     * Base address ending in "q=", set once in onCreateView; the encoded query is appended to it.
     */
    private String url;
    /**
     * Latest query text; the query listener sets it before each request, and the response callback
     * compares against it.
     */
    private String text;

    public static SearchFragment newInstance() {

        SearchFragment fragment = new SearchFragment();

        return fragment;
    }

    public SearchFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);

        // Starts empty so the title bar is cleared.
        text = "";

        // The search view belongs to the host activity, which must be this app's Activity; search
        // is enabled and the drawer disabled while this screen is shown.
        searchView = ((Activity) getActivity()).getSearchView();
        ((Activity) getActivity()).enableSearch();
        ((Activity) getActivity()).changeTitleBar(text);
        ((Activity) getActivity()).disableDrawer();
        searchView.setQueryHint(getString(R.string.drawer_search));
        searchView.setIconified(false);

        // Without a connection none of the views or listeners are set up, and the fragment backs
        // out at once.
        if (InternetUtils.isOnline()) {

            recyclerView = (RecyclerView) view.findViewById(R.id.recViewSearch);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

            recyclerView.setLayoutManager(linearLayoutManager);

            recyclerViewAdapter = new RecyclerViewAdapter();

            recyclerView.setAdapter(recyclerViewAdapter);

            // The saved language preference, when set, wins over the one LanguageUtils reports.
            LangEnum lang = LanguageUtils.getLanguage();

            if (PreferencesUtils.getLang() != null) {
                lang = PreferencesUtils.getLang();
            }

            url = "http://www.weatherapp.example/V6/scr/Contenidos/Android/buscar.php/?lan=" + lang + "&q=";

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    text = query;
                    inflateRecyclerView();

                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {

                    // Typing only searches from four characters on ("Lond" searches, "Lon" does
                    // not), while a submit searches at any length.
                    if (newText.length() > 3) {
                        text = newText;
                        inflateRecyclerView();
                    }
                    return true;
                }
            });
        }else{
            getActivity().onBackPressed();
        }

        return view;
    }

    public void inflateRecyclerView() {

        String urlPetition;
        try {
            // Spaces are removed before encoding, so "New York" is sent as "NewYork"; other
            // characters are percent-encoded as UTF-8.
            urlPetition = url + URLEncoder.encode(text.replace(" ", ""), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            urlPetition = url + text.replace(" ", "");
        }

        // Captured per request so the callback can tell whether the text changed in the meantime.
        final String query = text;
        SimpleXmlRequest<DataBean> simpleRequest = new SimpleXmlRequest<DataBean>(Request.Method.GET, urlPetition, DataBean.class,
                new Response.Listener<DataBean>() {
                    @Override
                    public void onResponse(DataBean response) {
                        // A late answer to an earlier text is dropped.
                        if (!query.equals(text)) return;

                        results.clear();
                        // The whole list is replaced, not merged, and the adapter is told that the
                        // full data set changed.
                        results.addAll(response.getItems());
                        recyclerViewAdapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged; the previous results stay on screen.
                Log.i(SearchFragment.class.getName(), String.valueOf(error.getMessage()));
            }
        });

        // The request runs on the app-wide Volley queue; the listeners above run when it finishes.
        App.getVolley().addToRequestQueue(simpleRequest);

    }


    /**
     * Reads the fragment's results list directly, so its item count and bindings always follow the
     * latest answer.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_search, parent, false);

            RecyclerView.ViewHolder viewHolder = new ViewHolder(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = recyclerView.getChildAdapterPosition(v);
                    // No position while a new answer is being laid out: the tap is dropped.
                    if (position == RecyclerView.NO_POSITION) return;

                    ResultsBean resultsBean = results.get(position);

                    // The result type chooses the next screen; every branch replaces frameContent
                    // and adds to the back stack, so back returns to the search. A type matching
                    // none of the five names does nothing.
                    if (resultsBean.getTipo().equals("Localidad")) {
                        ((Activity) getActivity()).disableSearch();
                        ((Activity) getActivity()).changeTitleBar(resultsBean.getNombre());
                        // A Localidad opens its weather screen; the identifier must parse as a
                        // long, or Long.valueOf throws NumberFormatException.
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameContent, WeatherFragment.newInstance(Long.valueOf(resultsBean.getIdentificador())), resultsBean.getIdentificador()).addToBackStack(resultsBean.getIdentificador()).commit();
                    } else if (resultsBean.getTipo().equals("Continente")) {
                        ((Activity) getActivity()).disableSearch();
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameContent, ListFragment.newInstance(TypeEnum.paises, "", "", resultsBean.getNombre()), ListFragment.class.getName()).addToBackStack(ListFragment.class.getName()).commit();
                    } else if (resultsBean.getTipo().equals("Pais")) {
                        ((Activity) getActivity()).disableSearch();
                        // For a Pais the same identifier fills both id slots, while Admin1 and
                        // Admin2 pass the country identifier second.
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameContent, ListFragment.newInstance(TypeEnum.comunidades, resultsBean.getIdentificador(), resultsBean.getIdentificador(), resultsBean.getNombre()), ListFragment.class.getName()).addToBackStack(ListFragment.class.getName()).commit();
                    } else if (resultsBean.getTipo().equals("Admin1")) {
                        ((Activity) getActivity()).disableSearch();
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameContent, ListFragment.newInstance(TypeEnum.provincias, resultsBean.getIdentificador(), resultsBean.getIdentificadorPais(), resultsBean.getNombre()), ListFragment.class.getName()).addToBackStack(ListFragment.class.getName()).commit();
                    } else if (resultsBean.getTipo().equals("Admin2")) {
                        ((Activity) getActivity()).disableSearch();
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameContent, ListFragment.newInstance(TypeEnum.localidades, resultsBean.getIdentificador(), resultsBean.getIdentificadorPais(), resultsBean.getNombre()), ListFragment.class.getName()).addToBackStack(ListFragment.class.getName()).commit();
                    }

                }
            });

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ViewHolder) holder).insertView(results.get(position));
        }

        @Override
        public int getItemCount() {
            return results.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView textViewName;
            TextView textViewSubtitulo;

            /**
             * Looks up both text views once, so each bind only sets their text.
             */
            public ViewHolder(View itemView) {
                super(itemView);

                textViewName = (TextView) itemView.findViewById(R.id.textViewName);
                textViewSubtitulo = (TextView) itemView.findViewById(R.id.textViewSubtitulo);
            }

            public void insertView(ResultsBean result) {
                textViewName.setText(result.getNombre());
                textViewSubtitulo.setText(result.getSubtitulo());
            }
        }
    }
}
