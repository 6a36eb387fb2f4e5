// Stands in for OkGo's response holder (com.lzy.okgo.model.Response).
package com.lzy.okgo.model;

/**
 * The converted body of a reply: a String or the File written. Null when the request failed.
 */
public class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
