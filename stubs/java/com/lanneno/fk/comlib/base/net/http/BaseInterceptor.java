// Stand-in for the maker's common library: records the last request and response of an HttpClient call.
package com.lanneno.fk.comlib.base.net.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BaseInterceptor implements Interceptor {
    private volatile Request request;
    private volatile Response response;

    @Override
    public Response intercept(Chain chain) throws IOException {
        request = chain.request();
        response = chain.proceed(request);
        return response;
    }

    public Request getRequest() {
        return request;
    }

    public Response getResponse() {
        return response;
    }
}
