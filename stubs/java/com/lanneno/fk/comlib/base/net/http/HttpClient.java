// Stand-in for the maker's common library: HTTP requests on OkHttp against one base URL, answered on the main thread.
package com.lanneno.fk.comlib.base.net.http;

import android.os.Handler;
import android.os.Looper;

import com.lanneno.fk.comlib.base.net.http.listener.api.BaseHttpListener;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpClient {
    /** When set (e.g. http://127.0.0.1:8086), every request goes to that scheme, host and port. */
    private static final String SERVER_PROPERTY = "ecard.server";
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static volatile String baseUrl = "";

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void get(String path, BaseHttpListener listener, String tag) {
        get(path, null, null, listener, tag);
    }

    /** GET with params in the query. */
    public static void get(String path, Map<String, String> headers, Map<String, ?> params,
                           BaseHttpListener listener, String tag) {
        HttpUrl url = url(path);
        if (url == null) {
            fail(listener, new IllegalArgumentException("Bad URL: " + baseUrl + path), tag);
            return;
        }
        HttpUrl.Builder builder = url.newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        send(new Request.Builder().url(builder.build()), headers, listener, tag);
    }

    /** POST of params as a form, followed by body when it is not empty. */
    public static void string(String path, Map<String, String> headers, Map<String, ?> params, String body,
                              BaseHttpListener listener, String tag) {
        HttpUrl url = url(path);
        if (url == null) {
            fail(listener, new IllegalArgumentException("Bad URL: " + baseUrl + path), tag);
            return;
        }
        StringBuilder content = new StringBuilder();
        if (params != null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, ?> e : params.entrySet()) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
            FormBody formBody = form.build();
            for (int i = 0; i < formBody.size(); i++) {
                content.append(i == 0 ? "" : "&").append(formBody.encodedName(i)).append('=')
                        .append(formBody.encodedValue(i));
            }
        }
        if (body != null && !body.isEmpty()) {
            content.append(content.length() == 0 ? "" : "&").append(body);
        }
        send(new Request.Builder().url(url).post(RequestBody.create(FORM, content.toString())), headers, listener, tag);
    }

    /** Multipart POST: the params as text parts, then one part per file path under its map key. */
    public static void upload(String path, Map<String, ?> params, Map<String, String> headers,
                              Map<String, List<String>> files, BaseHttpListener listener, String tag) {
        HttpUrl url = url(path);
        if (url == null) {
            fail(listener, new IllegalArgumentException("Bad URL: " + baseUrl + path), tag);
            return;
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        if (files != null) {
            for (Map.Entry<String, List<String>> e : files.entrySet()) {
                for (String filePath : e.getValue()) {
                    File file = new File(filePath);
                    multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(OCTET, file));
                }
            }
        }
        send(new Request.Builder().url(url).post(multipart.build()), headers, listener, tag);
    }

    /** Base URL + path, pointed at the ecard.server property's server when it is set. */
    private static HttpUrl url(String path) {
        HttpUrl url = HttpUrl.parse(baseUrl + path);
        String server = System.getProperty(SERVER_PROPERTY);
        if (url == null || server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(server);
        if (target == null) {
            return null;
        }
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    private static void send(Request.Builder request, Map<String, String> headers,
                             final BaseHttpListener listener, final String tag) {
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                request.header(e.getKey(), e.getValue());
            }
        }
        final BaseInterceptor interceptor = new BaseInterceptor();
        OkHttpClient client = CLIENT.newBuilder().addInterceptor(interceptor).build();
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, e, tag);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody == null ? null : responseBody.string();
                } catch (IOException e) {
                    fail(listener, e, tag);
                    return;
                }
                if (!response.isSuccessful()) {
                    fail(listener, new IOException("HTTP " + response.code() + " " + response.message()), tag);
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSucceed(body, interceptor, tag);
                        listener.onCompleted(tag);
                    }
                });
            }
        });
    }

    private static void fail(final BaseHttpListener listener, final Throwable t, final String tag) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(t, tag);
                listener.onCompleted(tag);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
