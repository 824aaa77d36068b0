/*
 * Carries the outcome of one operation as a code, an optional data object and a message.
 */
package com.daltezo.PX1802.led;

public final class OperationResult {
    private int code;
    private Object data;
    private String message;

    /**
     * Ends with code 0 and the default message; the first two assignments are overwritten.
     */
    public OperationResult() {
        this.code = 1;
        this.message = "";
        this.code = 0;
        this.message = "No error message";
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setError(int code, String error) {
        this.message = error;
        this.code = code;
    }

    public final void setData(Object object) {
        this.data = object;
        // Code 200 marks a result that carries data; the message is left as it was.
        this.code = 200;
    }

    public final void setMessage(String str) {
        this.message = str;
        // This also turns an earlier 200 back into 0.
        this.code = 0;
    }

    public final int getCode() {
        return this.code;
    }

    public final Object getData() {
        return this.data;
    }
}
