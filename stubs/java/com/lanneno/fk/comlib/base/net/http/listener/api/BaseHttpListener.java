// Stand-in for the maker's common library: the callbacks of an HttpClient request (main thread).
package com.lanneno.fk.comlib.base.net.http.listener.api;

import com.lanneno.fk.comlib.base.net.http.BaseInterceptor;

public interface BaseHttpListener {

    void onSucceed(String response, BaseInterceptor interceptor, String tag);

    void onCompleted(String tag);

    void onFailed(Throwable t, String tag);
}
