// Stand-in for the Easemob chat SDK's EMCursorResult (com.easemob.chat): one page of a list and the
// cursor for the next page.
package com.easemob.chat;

public class EMCursorResult<T> {
    private final T data;
    private final String cursor;

    public EMCursorResult(T data, String cursor) {
        this.data = data;
        this.cursor = cursor;
    }

    public T getData() {
        return data;
    }

    public String getCursor() {
        return cursor;
    }
}
