package app.owo.com.tutiemponet.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The app's single request queue. When the system property weather.server is set (for example
 * http://127.0.0.1:8080), each request's scheme and host are replaced by it, read per request.
 */
public class VolleyS {

    private static VolleyS mVolleyS;
    private RequestQueue mRequestQueue;

    private VolleyS(Context context) {
        mRequestQueue = Volley.newRequestQueue(context, new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                String server = System.getProperty("weather.server");
                if (server == null || server.isEmpty()) {
                    return originalUrl;
                }
                int pathStart = originalUrl.indexOf('/', originalUrl.indexOf("://") + 3);
                return server + (pathStart < 0 ? "" : originalUrl.substring(pathStart));
            }
        }));
    }

    public static synchronized VolleyS getInstance(Context context) {
        if (mVolleyS == null) {
            mVolleyS = new VolleyS(context.getApplicationContext());
        }
        return mVolleyS;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        mRequestQueue.add(request);
    }
}
