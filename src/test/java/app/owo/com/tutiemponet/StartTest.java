package app.owo.com.tutiemponet;

import static org.junit.Assert.assertEquals;

import android.view.View;

import app.owo.com.tutiemponet.design.activities.Activity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The start: the launcher opens on the favourites screen; with none saved, its empty message. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestCase {

    @Test
    public void launcherOpensOnEmptyFavourites() throws Exception {
        Activity activity = launch();

        assertEquals(activity.getString(R.string.fav_title), title(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewEmptyFav).getVisibility());
        saveScreen(activity.getWindow().getDecorView(), "start");
    }
}
