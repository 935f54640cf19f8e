/*
 * Wraps every server reply. result stays an unparsed JsonElement so that each caller can convert
 * it to its own bean, and OnBaseHttpListener.onHttpSucceed receives this object.
 */
package com.lanneno.ecard.http.mvp.model;

import com.google.gson.JsonElement;

/**
 * 服务器返回的统一外层: success, result, debugInfo.failureMessage
 */
public class ResponseBean {
    private boolean success;
    private JsonElement result;
    /**
     * Null when the reply has no debugInfo object.
     */
    private DebugInfoBean debugInfo;

    public boolean isSuccess() {
        return success;
    }

    public JsonElement getResult() {
        return result;
    }

    public DebugInfoBean getDebugInfo() {
        return debugInfo;
    }

    public static class DebugInfoBean {
        private String failureMessage;

        public String getFailureMessage() {
            return failureMessage;
        }
    }
}
