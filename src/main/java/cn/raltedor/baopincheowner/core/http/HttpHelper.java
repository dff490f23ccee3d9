/*
 * Sends every app POST through one shared loopj AsyncHttpClient, in which each request gets its
 * own HttpContext. Callers supply only the URL, the form params and a JSON handler, and the
 * library delivers the reply to that handler.
 */
package cn.raltedor.baopincheowner.core.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * 网络请求
 */
public class HttpHelper {

    /**
     * Static, so every caller shares one client together with its connection pool and settings.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient() {
        // 每个请求用自己的上下文（其余仍取自共用上下文），同时发出的请求不再互相覆盖所用的连接
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext,
                HttpUriRequest request, String contentType, ResponseHandlerInterface handler, Context context) {
            return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(httpContext), request, contentType,
                    handler, context);
        }
    };

    public static void post(String url, RequestParams params, JsonHttpResponseHandler handler) {
        client.post(url, params, handler);
    }
}
