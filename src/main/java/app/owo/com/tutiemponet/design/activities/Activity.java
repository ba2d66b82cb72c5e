/*
 * Hosts the app's main screen: a navigation drawer, a toolbar with a custom title, a favourite
 * star and a search view, and a content frame whose fragments this activity swaps. On creation it
 * loads the stored favourites into the drawer's favourites submenu, refreshing each one over the
 * network with Volley when the stored data is more than two minutes old. It then shows the
 * favourites screen, or a weather screen when the launching intent carries a "cod" extra. The
 * fragments call the public helpers to change the toolbar and drawer. onBackPressed reads the back
 * stack or the fragment list to choose the screen to return to. The favourites submenu, the
 * repository and the last dialog are state shared by these paths.
 */
package app.owo.com.tutiemponet.design.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.owo.com.tutiemponet.App;
import app.owo.com.tutiemponet.Constants;
import app.owo.com.tutiemponet.R;
import app.owo.com.tutiemponet.beans.FavBean;
import app.owo.com.tutiemponet.database.entities.FavEntity;
import app.owo.com.tutiemponet.database.repositories.FavRepository;
import app.owo.com.tutiemponet.database.repositories.impl.FavRepositoryImpl;
import app.owo.com.tutiemponet.design.fragments.ConfigFragment;
import app.owo.com.tutiemponet.design.fragments.GeoFragment;
import app.owo.com.tutiemponet.design.fragments.ListFragment;
import app.owo.com.tutiemponet.design.fragments.MoonFragment;
import app.owo.com.tutiemponet.design.fragments.SearchFragment;
import app.owo.com.tutiemponet.design.fragments.WeatherFragment;
import app.owo.com.tutiemponet.design.fragments.favs.FavFragment;
import app.owo.com.tutiemponet.design.fragments.favs.FavItemFragment;
import app.owo.com.tutiemponet.enums.LangEnum;
import app.owo.com.tutiemponet.enums.TypeEnum;
import app.owo.com.tutiemponet.utils.InternetUtils;
import app.owo.com.tutiemponet.utils.LanguageUtils;
import app.owo.com.tutiemponet.utils.PreferencesUtils;
import app.owo.com.tutiemponet.volley.SimpleXmlRequest;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Date;
import java.util.List;

public class Activity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Used by the drawer toggle, by enableDrawer and disableDrawer, and by the favourite menu
     * handlers, which close it before opening a place.
     */
    private DrawerLayout drawer;
    private Toolbar toolbar;
    private TextView textViewToolbar;
    private ImageView imageViewStar;
    private TextView textViewSearch;
    private SearchView searchView;
    private NavigationView navigationView;
    /**
     * Created in onCreate before anything reads favourites; the star listener, the menu click
     * handlers and changeStar all query it.
     */
    private FavRepository favRepository;
    private Menu menuNavigation;
    /**
     * Submenu at position 1 of the navigation menu. Its item 0 is the "no favourites" placeholder,
     * hidden while favourite entries exist. Each favourite is added with the favourite id,
     * narrowed to int, as item id and the place name as title.
     */
    private Menu menuFavs;
    /**
     * Snapshot read once in onCreate; favResponses is compared against its size, so favourites
     * saved later do not change that count.
     */
    private List<FavEntity> favs;
    /**
     * Holds the most recent dialog from startGPS or notLocation, so that its button listener can
     * cancel it; each call replaces it.
     */
    private AlertDialog alertDialog;
    private int favResponses;
    /**
     * All four are requested together, with request code 1, but the request is made only when fine
     * location is missing.
     */
    private static String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE,Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The order matters: the repository and the layout must exist before the views are looked up
     * and the favourites are read, and the favourites submenu must be found before entries are
     * added to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialogo valoración
        // Asked again a week after "remind", unless rated or declined since.
        if(PreferencesUtils.getTimes() == 3 || (!PreferencesUtils.getValoration() && PreferencesUtils.getDate() > 0 && new Date().getTime()-PreferencesUtils.getDate() > DateUtils.WEEK_IN_MILLIS)) {
            valorationDialog();
        }
        // Only fine location is checked. When it is missing, all of PERMISSIONS is requested at
        // once, and creation continues without waiting for the answer.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Pedimos permisos de localización
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }

        favRepository = new FavRepositoryImpl();

        // Must come before every findViewById below, or they would return null.
        setContentView(R.layout.activity);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        textViewToolbar = (TextView) toolbar.findViewById(R.id.textViewTitleToolbar);
        imageViewStar = (ImageView) toolbar.findViewById(R.id.imageViewFav);
        searchView = (SearchView) toolbar.findViewById(R.id.searchView);
        // Stays hidden until a fragment calls enableSearch.
        searchView.setVisibility(View.GONE);

        // The title is drawn by the toolbar's own TextView, so the action bar's built-in title is
        // turned off to avoid showing two.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        textViewToolbar.setText(R.string.fav_title);

        // Inicio
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the hamburger icon to the drawer, and syncState makes the icon match
        // the drawer's current state. enableDrawer and disableDrawer later replace the toolbar's
        // navigation click listener.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setCheckedItem(R.id.tutiempo);
        // A null tint list keeps the weather icons on favourite entries in their own colours
        // instead of tinting them.
        navigationView.setItemIconTintList(null);

        View viewHeader = navigationView.inflateHeaderView(R.layout.nav_header);
        RelativeLayout relativeLayoutHeader = (RelativeLayout) viewHeader.findViewById(R.id.relativeViewSearch);
        textViewSearch = (TextView) relativeLayoutHeader.findViewById(R.id.textViewSearch);
        relativeLayoutHeader.setClickable(true);
        relativeLayoutHeader.setFocusable(true);
        // The search row in the drawer header replaces the content with SearchFragment and pushes
        // it onto the back stack under its class name. onBackPressed finds it again through
        // findFragmentByTag. The drawer closes without animation.
        relativeLayoutHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cargamos el fragment de búsqueda
                getSupportFragmentManager().beginTransaction().replace(R.id.frameContent, SearchFragment.newInstance(), SearchFragment.class.getName()).addToBackStack(SearchFragment.class.getName()).commit();
                // cerramos el drawer
                drawer.closeDrawer(GravityCompat.START, false);
            }
        });

        menuNavigation = navigationView.getMenu();
        // Cogemos el submenu de favoritos
        menuFavs = menuNavigation.getItem(1).getSubMenu();

        favs = favRepository.getFavs();

        // Toggles the favourite state of the place shown, but only when the top back stack entry
        // names a WeatherFragment. A saved place becomes unsaved: outline star, repository row
        // removed and menu entry removed. Otherwise the place is saved: filled star, placeholder
        // hidden and a new menu entry added with its icon.
        imageViewStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty back stack there is no entry to read, so the click does nothing.
                // This is the case when the weather screen was not pushed.
                if(getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    FragmentManager.BackStackEntry backEntry=getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount()-1);
                    Fragment fragment=getSupportFragmentManager().findFragmentByTag(backEntry.getName());
                    if(fragment != null && fragment instanceof WeatherFragment) {
                        WeatherFragment weatherFragment = (WeatherFragment)fragment;
                        FavEntity favEntity = weatherFragment.getFavEntity();
                        if(favRepository.existFav(favEntity.getIdFav())) {
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                imageViewStar.setImageDrawable(getDrawable(R.drawable.ic_star_border_black_24dp));
                            } else {
                                imageViewStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_border_black_24dp));
                            }
                            MenuItem item = null;
                            // The entry is found by matching its title to the place name, and the
                            // loop stops at the first match.
                            for(int i = 0; i < menuFavs.size(); i++) {
                                MenuItem mi = menuFavs.getItem(i);
                                if(mi.getTitle().equals(favEntity.getName())) {
                                    item = mi;
                                    break;
                                }
                            }
                            favRepository.removeFav(favEntity);
                            if(item != null) {
                                menuFavs.removeItem(item.getItemId());
                            }
                            // A size of 1 means only the placeholder is left, so it is shown
                            // again.
                            if(menuFavs.size() == 1) {
                                menuFavs.getItem(0).setVisible(true);
                            }
                        } else {
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                imageViewStar.setImageDrawable(getDrawable(R.drawable.ic_star_black_24dp));
                            } else {
                                imageViewStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_black_24dp));
                            }
                            favRepository.saveFav(favEntity);
                            menuFavs.getItem(0).setVisible(false);
                            // The click handler below looks the favourite up again by title rather
                            // than using the entity captured here. This means an entry whose row
                            // has since been removed does nothing.
                            MenuItem item = menuFavs.add(Menu.NONE, (int) favEntity.getIdFav(), Menu.NONE, favEntity.getName());
                            item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    FavEntity favEntidad = favRepository.getFavByName(item.getTitle().toString());
                                    if(favEntidad != null) {
                                        drawer.closeDrawers();
                                        changeTitleBar(favEntidad.getName());
                                        // The weather screen is added on top, not replaced, and is
                                        // tagged and pushed under its id. This lets the star
                                        // listener and onBackPressed find it by the back stack
                                        // entry name.
                                        getSupportFragmentManager().beginTransaction().add(R.id.frameContent, WeatherFragment.newInstance(favEntidad.getIdFav()), String.valueOf(favEntidad.getIdFav())).addToBackStack(String.valueOf(favEntidad.getIdFav())).commit();
                                    }
                                    return true;
                                }
                            });
                            // Builds the resource name from the icon code; for example, icon "5"
                            // gives "icono_pequeno_5". getIdentifier returns 0 when no such
                            // drawable exists, and getDrawable(0) then throws
                            // Resources.NotFoundException, which is caught to use the "nd" icon.
                            int id = App.getContext().getResources().getIdentifier("icono_pequeno_" + favEntity.getIcon(), Constants.DRAWABLE, App.getContext().getPackageName());
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    item.setIcon(App.getContext().getDrawable(id));
                                } else {
                                    item.setIcon(App.getContext().getResources().getDrawable(id));
                                }
                            } catch (Resources.NotFoundException e) {
                                id = App.getContext().getResources().getIdentifier("icono_pequeno_nd", Constants.DRAWABLE, App.getContext().getPackageName());
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    item.setIcon(App.getContext().getDrawable(id));
                                } else {
                                    item.setIcon(App.getContext().getResources().getDrawable(id));
                                }
                            }
                        }
                    }
                }
            }
        });

        // Taken once, so every favourite refreshed on this launch gets the same timestamp. The
        // response listeners capture it.
        long date = new Date().getTime();

        // Counts handled refresh responses, starting at 1 so that it equals favs.size() on the
        // last one. With 3 favourites, the third response sees favResponses == 3 and loads FavFragment. Failed
        // requests, and favourites skipped while offline, advance it too.
        favResponses = 1;
        // When favourites exist, the placeholder is hidden. Only the first favourite's stored date
        // decides whether the whole list is refreshed: saved at t and now t + 150000 ms (over
        // 120000, two minutes) refreshes all of them, while t + 60000 ms rebuilds the menu from
        // stored values.
        if(favs.size() > 0) {
            menuFavs.getItem(0).setVisible(false);
            // Miramos si los favoritos se cargaron hace más de 2 minutos
            if(date - favs.get(0).getDate() > 120000L) {
                // Recorremos los favoritos y se lo volvemos a cargar para tener la fecha actualizada y sus icons y temperaturas
                for(final FavEntity favEntity : favs) {
                    // One request per favourite, addressed by its id.
                    String url = Constants.URL + Constants.FAV_URL + Constants.ID_URL + favEntity.getIdFav();
                    if(InternetUtils.isOnline()) {
                        // Each response updates the entity and saves it, then adds its menu entry.
                        // Entries therefore appear in the order the responses arrive, not the
                        // stored order.
                        SimpleXmlRequest<FavBean> simpleRequest = new SimpleXmlRequest<>(Request.Method.GET, url, FavBean.class, new Response.Listener<FavBean>() {
                            @Override
                            public void onResponse(FavBean favBean) {
                                favEntity.setDate(date);
                                favEntity.setIcon(favBean.getIcon());
                                favEntity.setTemp(favBean.getTemp());
                                favEntity.save();
                                final MenuItem item = menuFavs.add(Menu.NONE, (int) favEntity.getIdFav(), Menu.NONE, favEntity.getName());
                                item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        FavEntity favEntidad = favRepository.getFavByName(item.getTitle().toString());
                                        if(favEntidad != null) {
                                            drawer.closeDrawers();
                                            changeTitleBar(favEntidad.getName());
                                            getSupportFragmentManager().beginTransaction().add(R.id.frameContent, WeatherFragment.newInstance(favEntidad.getIdFav()), String.valueOf(favEntidad.getIdFav())).addToBackStack(String.valueOf(favEntidad.getIdFav())).commit();
                                        }
                                        return true;
                                    }
                                });
                                int id = App.getContext().getResources().getIdentifier("icono_pequeno_" + favBean.getIcon(), Constants.DRAWABLE, App.getContext().getPackageName());
                                try {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        item.setIcon(App.getContext().getDrawable(id));
                                    } else {
                                        item.setIcon(App.getContext().getResources().getDrawable(id));
                                    }
                                } catch (Resources.NotFoundException e) {
                                    id = App.getContext().getResources().getIdentifier("icono_pequeno_nd", Constants.DRAWABLE, App.getContext().getPackageName());
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        item.setIcon(App.getContext().getDrawable(id));
                                    } else {
                                        item.setIcon(App.getContext().getResources().getDrawable(id));
                                    }
                                }
                                // Only the handler whose turn makes the count equal to the list
                                // size loads FavFragment. The increment comes after the check, so
                                // with 3 favourites the third handled response or failure sees 3.
                                // With a "cod" extra the weather screen opened below stays
                                // instead.
                                if(favResponses == favs.size() && getIntent().getStringExtra("cod") == null) {
                                    getSupportFragmentManager().beginTransaction().replace(R.id.frameContent, new FavFragment()).commit();
                                }
                                favResponses++;
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // The error message can be null; String.valueOf turns it into the
                                // text "null" for the log.
                                Log.i(ListFragment.class.getName(), String.valueOf(error.getMessage()));
                                if(favResponses == favs.size() && getIntent().getStringExtra("cod") == null) {
                                    getSupportFragmentManager().beginTransaction().replace(R.id.frameContent, new FavFragment()).commit();
                                }
                                favResponses++;
                            }
                        });
                        /* Lanzamos la petición */
                        App.getVolley().addToRequestQueue(simpleRequest);
                    } else {
                        // The toast is shown once for every favourite while offline, and those
                        // favourites get no menu entry on this launch. The counter still advances,
                        // so FavFragment still loads on the last one.
                        Toast.makeText(this, R.string.problem_internet, Toast.LENGTH_LONG).show();
                        if(favResponses == favs.size() && getIntent().getStringExtra("cod") == null) {
                            getSupportFragmentManager().beginTransaction().replace(R.id.frameContent, new FavFragment()).commit();
                        }
                        favResponses++;
                    }
                }
                // Opens the requested place at once while the refresh requests are still pending.
                // Long.valueOf throws NumberFormatException if the extra is not numeric.
                if(this.getIntent().getStringExtra("cod") != null) {
                    getSupportFragmentManager().beginTransaction().add(R.id.frameContent, WeatherFragment.newInstance(Long.valueOf(this.getIntent().getStringExtra("cod"))), this.getIntent().getStringExtra("cod")).addToBackStack(this.getIntent().getStringExtra("cod")).commit();
                }
            } else {
                // Data is recent enough, so each entry is built from the icon code already stored,
                // with no network use.
                for(final FavEntity favEntity : favs) {
                    final MenuItem item = menuFavs.add(Menu.NONE, (int) favEntity.getIdFav(), Menu.NONE, favEntity.getName());
                    item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            FavEntity favEntidad = favRepository.getFavByName(item.getTitle().toString());
                            if(favEntidad != null) {
                                drawer.closeDrawers();
                                changeTitleBar(favEntidad.getName());
                                getSupportFragmentManager().beginTransaction().add(R.id.frameContent, WeatherFragment.newInstance(favEntidad.getIdFav()), String.valueOf(favEntidad.getIdFav())).addToBackStack(String.valueOf(favEntidad.getIdFav())).commit();
                            }
                            return true;
                        }
                    });
                    int id = App.getContext().getResources().getIdentifier("icono_pequeno_" + favEntity.getIcon(), Constants.DRAWABLE, App.getContext().getPackageName());
                    try {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            item.setIcon(App.getContext().getDrawable(id));
                        } else {
                            item.setIcon(App.getContext().getResources().getDrawable(id));
                        }
                    } catch (Resources.NotFoundException e) {
                        id = App.getContext().getResources().getIdentifier("icono_pequeno_nd", Constants.DRAWABLE, App.getContext().getPackageName());
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            item.setIcon(App.getContext().getDrawable(id));
                        } else {
                            item.setIcon(App.getContext().getResources().getDrawable(id));
                        }
                    }
                }
                // A "cod" extra opens that place's weather directly; without it the favourites
                // screen is shown.
                if(this.getIntent().getStringExtra("cod") == null) {
                    // replace without addToBackStack leaves FavFragment as the base screen with no
                    // back stack entry; onBackPressed's fragment list scan handles that state.
                    getSupportFragmentManager().beginTransaction().replace(R.id.frameContent, new FavFragment()).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().add(R.id.frameContent, WeatherFragment.newInstance(Long.valueOf(this.getIntent().getStringExtra("cod"))), this.getIntent().getStringExtra("cod")).addToBackStack(this.getIntent().getStringExtra("cod")).commit();
                }
            }
        } else {
            // No favourites: the placeholder entry is shown instead.
            menuFavs.getItem(0).setVisible(true);
            if(this.getIntent().getStringExtra("cod") == null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.frameContent, new FavFragment()).commit();
            } else {
                getSupportFragmentManager().beginTransaction().add(R.id.frameContent, WeatherFragment.newInstance(Long.valueOf(this.getIntent().getStringExtra("cod"))), this.getIntent().getStringExtra("cod")).addToBackStack(this.getIntent().getStringExtra("cod")).commit();
            }
        }
    }

    /**
     * The Back key is always routed to onBackPressed and reported as handled; every other key gets
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * An open drawer is only closed. Otherwise, with at most one back stack entry the fragment
     * list is scanned from newest to oldest, and with more the top entry's fragment is inspected.
     * In both cases the drawer is unlocked and the star hidden at the end.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // With zero or one entry, the top entry may not describe what is shown, for example
            // after FavFragment was placed without a back stack entry. So the first non-null
            // fragment from the end of the list decides, and the loop then breaks.
            if(getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                // Buscamos el fragment que está cargado
                for(int i = getSupportFragmentManager().getFragments().size()-1; i > -1; i--) {
                    List<Fragment> listFragments = getSupportFragmentManager().getFragments();
                    Fragment fragment = getSupportFragmentManager().getFragments().get(i);
                    if(fragment != null) {
                        // Screens reached from the drawer return to favourites: FavFragment
                        // replaces them, is pushed under its class name, and the search view is
                        // hidden.
                        if(fragment instanceof ListFragment || fragment instanceof ConfigFragment || fragment instanceof MoonFragment || fragment instanceof SearchFragment) {
                            changeTitleBar(getString(R.string.fav_title));
                            getSupportFragmentManager().beginTransaction().replace(R.id.frameContent, new FavFragment(), FavFragment.class.getName()).addToBackStack(FavFragment.class.getName()).commit();
                            enableDrawer();
                            disableSearch();
                            break;
                        } else if(fragment instanceof FavItemFragment || fragment instanceof FavFragment) {
                            // Checks the whole list, not only fragments below i, for a weather
                            // screen still attached.
                            boolean weatherAttached = false;
                            for(Fragment f : listFragments) {
                                if(f instanceof WeatherFragment) {
                                    weatherAttached = true;
                                }
                            }
                            // With a weather screen still attached, it is popped and the nearest
                            // FavItemFragment below is refreshed. With none, back on the
                            // favourites screen closes the activity.
                            if(weatherAttached) {
                                super.onBackPressed();
                                for(int j = i-1; j > -1; j--) {
                                    Fragment fragmentFav = getSupportFragmentManager().getFragments().get(j);
                                    if (fragmentFav != null && fragmentFav instanceof FavItemFragment) {
                                        changeTitleBar(getString(R.string.fav_title));
                                        ((FavItemFragment)fragmentFav).refreshFav();
                                        break;
                                    }
                                }
                            } else {
                                finish();
                            }
                            enableDrawer();
                            break;
                        } else if(fragment != null && fragment instanceof WeatherFragment) {
                            // Pops the weather screen. When it was the only fragment (i == 0) the
                            // activity finishes. Otherwise the list is searched downward for a
                            // FavItemFragment to refresh, and reaching index 0 without one also
                            // finishes.
                            super.onBackPressed();
                            if(i == 0) {
                                finish();
                            }
                            for(int j = i-1; j > -1; j--) {
                                Fragment fragmentFav = getSupportFragmentManager().getFragments().get(j);
                                if (fragmentFav != null && fragmentFav instanceof FavItemFragment) {
                                    changeTitleBar(getString(R.string.fav_title));
                                    ((FavItemFragment)fragmentFav).refreshFav();
                                    break;
                                } else if(j == 0) {
                                    finish();
                                }
                            }
                            enableDrawer();
                            break;
                        } else {
                            enableDrawer();
                            break;
                        }
                    }
                }
            } else {
                // findFragmentByTag works with the entry name because every transaction in this
                // class that is pushed uses the same string as both tag and back stack name.
                FragmentManager.BackStackEntry backEntry=getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount()-1);
                Fragment fragment=getSupportFragmentManager().findFragmentByTag(backEntry.getName());
                if(fragment != null) {
                    if(fragment instanceof ListFragment) {
                        // A list tagged with the class name is the root list opened from the
                        // drawer, so back leads to favourites. Any other list is popped, and the
                        // title is restored from the ListFragment now on top. The drawer is
                        // unlocked only if that list is the root one.
                        if(fragment.getTag() != null && fragment.getTag().equals(ListFragment.class.getName())) {
                            changeTitleBar(getString(R.string.fav_title));
                            getSupportFragmentManager().beginTransaction().replace(R.id.frameContent, new FavFragment(), FavFragment.class.getName()).addToBackStack(FavFragment.class.getName()).commit();
                        } else {
                            super.onBackPressed();
                            if(getSupportFragmentManager().getBackStackEntryCount() > 0) {
                                backEntry = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1);
                                fragment = getSupportFragmentManager().findFragmentByTag(backEntry.getName());
                                if(fragment != null && fragment instanceof ListFragment) {
                                    if(fragment.getTag() != null && fragment.getTag().equals(ListFragment.class.getName())) {
                                        enableDrawer();
                                    }
                                    changeTitleBar(((ListFragment)fragment).getTitleBar());
                                }
                            }
                        }
                    } else if(fragment instanceof FavItemFragment || fragment instanceof FavFragment) {
                        // With the favourites screen on top of a deeper stack, back closes the
                        // activity instead of popping.
                        finish();
                    } else if(fragment instanceof ConfigFragment || fragment instanceof MoonFragment || fragment instanceof SearchFragment) {
                        changeTitleBar(getString(R.string.fav_title));
                        getSupportFragmentManager().beginTransaction().replace(R.id.frameContent, new FavFragment(), FavFragment.class.getName()).addToBackStack(FavFragment.class.getName()).commit();
                        // The search view is hidden only when leaving search, since the other two
                        // screens do not show it.
                        if(fragment instanceof SearchFragment) {
                            disableSearch();
                        }
                    } else if(fragment instanceof WeatherFragment) {
                        // Pops the weather screen, then prepares what is now on top: a list gets
                        // its own title, a favourite card list is refreshed, the favourites screen
                        // is rebuilt, and the nearby screen gets its title with the drawer
                        // unlocked. When nothing is left on the stack, the activity finishes.
                        super.onBackPressed();
                        if(getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            backEntry = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1);
                            fragment = getSupportFragmentManager().findFragmentByTag(backEntry.getName());
                            if(fragment != null && fragment instanceof ListFragment) {
                                if(fragment.getTag() != null && fragment.getTag().equals(ListFragment.class.getName())) {
                                    enableDrawer();
                                }
                                changeTitleBar(((ListFragment)fragment).getTitleBar());
                            } else if(fragment != null && fragment instanceof FavItemFragment) {
                                changeTitleBar(getString(R.string.fav_title));
                                ((FavItemFragment)fragment).refreshFav();
                            } else if(fragment != null && fragment instanceof FavFragment) {
                                // Built again, so the cards show the favourites as they now stand.
                                changeTitleBar(getString(R.string.fav_title));
                                // This replace is not pushed, so the back stack count stays the
                                // same.
                                getSupportFragmentManager().beginTransaction().replace(R.id.frameContent, new FavFragment(), FavFragment.class.getName()).commit();
                            } else if(fragment != null && fragment instanceof GeoFragment) {
                                changeTitleBar(getString(R.string.cerca_title));
                                enableDrawer();
                                disableStar();
                            }
                        } else {
                            finish();
                        }
                    } else {
                        super.onBackPressed();
                    }
                }
            }
            // Runs after every branch except closing the drawer, so after any other back press the
            // drawer is unlocked and the star hidden until a fragment calls enableStar again.
            enableDrawer();
            disableStar();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Stays the Spanish site when the chosen language matches none of the cases below.
        String web = Constants.WEB_URL_ES;
        Intent intent;
        // Each screen item replaces the content and pushes it under its class name, so
        // onBackPressed can identify it. The web item opens the site for the language in the
        // preferences, or the device language when none is set.
        switch(id) {
            case R.id.tutiempo:
                // Cancelamos el par de cosas que pudieran estar visibles
                textViewToolbar.setText(R.string.fav_title);
                disableStar();
                disableSearch();
                navigationView.setCheckedItem(R.id.tutiempo);
                getSupportFragmentManager().beginTransaction().replace(R.id.frameContent, FavFragment.newInstance(), FavFragment.class.getName()).addToBackStack(FavFragment.class.getName()).commit();
                break;
            case R.id.paises:
                textViewToolbar.setText(R.string.paises_title);
                disableStar();
                disableSearch();
                getSupportFragmentManager().beginTransaction().replace(R.id.frameContent, ListFragment.newInstance(TypeEnum.paises,"","",getString(R.string.paises_title)), ListFragment.class.getName()).addToBackStack(ListFragment.class.getName()).commit();
                break;
            case R.id.cercaTi:
                textViewToolbar.setText(R.string.cerca_title);
                disableStar();
                disableSearch();
                getSupportFragmentManager().beginTransaction().replace(R.id.frameContent, GeoFragment.newInstance(), GeoFragment.class.getName()).addToBackStack(GeoFragment.class.getName()).commit();
                break;
            case R.id.web:
                intent = new Intent(Intent.ACTION_VIEW);
                LangEnum lang = LanguageUtils.getLanguage();
                // A language stored in the preferences takes precedence over the device language.
                if(PreferencesUtils.getLang() != null) {
                    lang = PreferencesUtils.getLang();
                }
                switch (lang) {
                    case IT:
                        web = Constants.WEB_URL_IT;
                        break;
                    case ES:
                        web = Constants.WEB_URL_ES;
                        break;
                    case EN:
                        web = Constants.WEB_URL_EN;
                        break;
                    case DE:
                        web = Constants.WEB_URL_DE;
                        break;
                    case PT:
                        web = Constants.WEB_URL_PT;
                        break;
                    case FR:
                        web = Constants.WEB_URL_FR;
                        break;
                }

                intent.setData(Uri.parse(web));
                startActivity(intent);
                break;
            case R.id.config:
                navigationView.setCheckedItem(R.id.config);
                disableStar();
                disableSearch();
                getSupportFragmentManager().beginTransaction().replace(R.id.frameContent, new ConfigFragment(), ConfigFragment.class.getName()).addToBackStack(ConfigFragment.class.getName()).commit();
                break;
            case R.id.luna:
                disableSearch();
                disableStar();
                getSupportFragmentManager().beginTransaction().replace(R.id.frameContent, MoonFragment.newInstance(), MoonFragment.class.getName()).addToBackStack(MoonFragment.class.getName()).commit();
                break;
            default:
                break;
        }

        // The drawer closes after every item, and returning true marks the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * When the user comes back to the activity, for example from the location settings that
     * startGPS opens, a shown GeoFragment is rebuilt if a GPS or network provider is now enabled.
     * Otherwise the settings dialog is offered again.
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();
        // With more than one entry only the top entry's fragment is checked. Otherwise the whole
        // fragment list is scanned with no break, so each GeoFragment found is handled.
        if(getSupportFragmentManager().getBackStackEntryCount() > 1) {
            FragmentManager.BackStackEntry backEntry=getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount()-1);
            Fragment fragment=getSupportFragmentManager().findFragmentByTag(backEntry.getName());
            if(fragment != null && fragment instanceof GeoFragment) {
                Log.i(Activity.class.getName(), "Activamos de nuevo GPS");
                LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    ((GeoFragment)fragment).createView();
                } else {
                    startGPS();
                }
            }
        } else {
            for(int i = getSupportFragmentManager().getFragments().size()-1; i > -1; i--) {
                Fragment fragment = getSupportFragmentManager().getFragments().get(i);
                if(fragment != null && fragment instanceof GeoFragment) {
                    Log.i(Activity.class.getName(), "Activamos de nuevo GPS");
                    LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    if(manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        ((GeoFragment)fragment).createView();
                    } else {
                        startGPS();
                    }
                }
            }
        }
    }

    /*
    Métodos que se usarán en los fragmentos para cambiar algunos elementos de la interfaz
    * */

    /**
     * Cambiamos el título de la ToolBar.
     * @param title nuevo título
     */
    public void changeTitleBar(String title) {
        // Changes only the text; the drawer's checked item and the star are left as they are.
        textViewToolbar.setText(title);
    }

    /**
     * Deshabilitamos el menú lateral
     */
    public void disableDrawer() {
        // Locks the drawer shut and replaces the toggle's click handling, so the toolbar icon acts
        // as Back until enableDrawer is called.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Cambiamos el icon del hamburger por el icon de back
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // Añadimos el onClickListener
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Activamos la barra de navegación lateral
     */
    public void enableDrawer() {
        // Unlocks the drawer and restores the menu icon, with a click listener that opens or
        // closes the drawer depending on its state.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        toolbar.setNavigationIcon(R.drawable.ic_menu_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });
    }

    /**
     * Mostramos la estrella (para añadir favoritos)
     */
    public void enableStar() {
        imageViewStar.setVisibility(View.VISIBLE);
    }

    /**
     * Ocultamos la estrella
     */
    public void disableStar() {
        // GONE also releases the space the star took in the toolbar.
        imageViewStar.setVisibility(View.GONE);
    }

    /**
     * Mostramos el icon de búsqueda
     */
    public void enableSearch() {
        searchView.setVisibility(View.VISIBLE);
    }

    /**
     * Ocultamos el icon de búsqueda
     */
    public void disableSearch() {
        searchView.setVisibility(View.GONE);
    }

    /**
     * Cambiamos la estrella en función de si se muestra un favorito o no.
     * @param cod código del lugar mostrado
     */
    public void changeStar(long cod) {
        // Shows a filled star when the place with this code is saved and an outline otherwise,
        // matching the icons the star's own click listener sets.
        if(favRepository.existFav(cod)) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
                imageViewStar.setImageDrawable(getDrawable(R.drawable.ic_star_black_24dp));
            } else {
                imageViewStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_black_24dp));
            }
        } else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
                imageViewStar.setImageDrawable(getDrawable(R.drawable.ic_star_border_black_24dp));
            } else {
                imageViewStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_border_black_24dp));
            }
        }
    }

    /**
     * The toolbar's search view, hidden until enableSearch is called.
     */
    public SearchView getSearchView() { return searchView; }

    /**
     * Cambiamos el título de los elementos del menú
     */
    public void changeTitleMenu() {
        // Reads every label again from resources, so they follow the current locale. It depends on
        // fixed positions: five items in the options group, the placeholder at 0 in favourites,
        // and the moon at 0 in astronomy. Favourite entries keep their place names.
        this.textViewSearch.setText(getString(R.string.drawer_search));
        Menu menuOption = this.menuNavigation.getItem(0).getSubMenu();
        Menu menuAstro = this.menuNavigation.getItem(2).getSubMenu();

        this.menuNavigation.getItem(0).setTitle(R.string.drawer_eltiempo);
        menuOption.getItem(0).setTitle(getString(R.string.drawer_tutiempo));
        menuOption.getItem(1).setTitle(getString(R.string.drawer_tiempoPaises));
        menuOption.getItem(2).setTitle(getString(R.string.drawer_cercaTi));
        menuOption.getItem(3).setTitle(getString(R.string.drawer_nuestraWeb));
        menuOption.getItem(4).setTitle(getString(R.string.drawer_configuracion));

        this.menuNavigation.getItem(1).setTitle(R.string.drawer_favorito);
        this.menuFavs.getItem(0).setTitle(getString(R.string.drawer_emptyfav));

        this.menuNavigation.getItem(2).setTitle(R.string.drawer_astronomia);
        menuAstro.getItem(0).setTitle(getString(R.string.drawer_luna));
    }

   /**
    * Iniciamos el GPS del móvil si está apagado
    * */
    public void startGPS() {
        // The dialog cannot be dismissed by touching outside it. Its OK button cancels it through
        // the alertDialog field and opens the system location settings; onRestart checks the
        // providers again when the user comes back.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.cerca_title);
        builder.setMessage(R.string.body_geo);
        builder.setPositiveButton(R.string.ok_geo, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                alertDialog.cancel();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Diálogo que aparecerá si no se corresponde la localización del usuario con su posición actual.
     */
    public void notLocation() {
        // Same dialog shape as startGPS. Its OK button leads back to the favourites screen the
        // same way the drawer's first item does.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.cerca_title);
        builder.setMessage(R.string.not_geo);
        builder.setPositiveButton(R.string.ok_geo, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                alertDialog.cancel();
                textViewToolbar.setText(R.string.fav_title);
                disableStar();
                disableSearch();
                navigationView.setCheckedItem(R.id.tutiempo);
                getSupportFragmentManager().beginTransaction().replace(R.id.frameContent, FavFragment.newInstance(), FavFragment.class.getName()).addToBackStack(FavFragment.class.getName()).commit();
            }
        });
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Diálogo para pedir la valoración de la app
     */
    public void valorationDialog() {
        // Cannot be cancelled with Back or an outside touch, so one of the three buttons must be
        // chosen. "Remind" stores the current time, which starts the one-week wait checked in
        // onCreate. "Rate" and "never" both mark the rating as given, which stops the weekly
        // prompt.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert
                .setMessage(R.string.message_valoration).setCancelable(false).setNeutralButton(R.string.message_recordar, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                PreferencesUtils.setDate(new Date().getTime());
            }
        }).setPositiveButton(R.string.message_valorar, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                PreferencesUtils.setValoration();
                final String appPackageName = "app.owo.com.tutiemponet";
                // Tries the store app's market scheme first. If no activity handles it,
                // ActivityNotFoundException leads to opening the store's web page in a browser.
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        }).setNegativeButton(R.string.message_no_recordar, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                PreferencesUtils.setValoration();
            }
        });
        alert.create();
        alert.show();
    }
}
