/*
 * Volley calls parseNetworkResponse on a worker thread and deliverResponse on the main thread. The
 * first decodes the body into clazz, and the second hands that object to the listener.
 */
package app.owo.com.tutiemponet.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.simpleframework.xml.core.Persister;

/**
 * Request whose body is read into T with Simple XML. A body that does not parse reaches the error
 * listener as a ParseError.
 */
public class SimpleXmlRequest<T> extends Request<T> {

    private final Class<T> clazz;
    private final Response.Listener<T> listener;

    public SimpleXmlRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Uses the charset named in the Content-Type header; when there is none, Volley falls
            // back to ISO-8859-1.
            String data = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Cache metadata taken from the response headers lets Volley cache the response as
            // those headers allow.
            return Response.success(new Persister().read(clazz, data),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
