package com.sydedex.communication;

/**
 * A failed request as posted on the bus: the HTTP status (or ApiClient.NETWORK_ERROR), the body
 * text as the message, and the simple name of the request class that failed.
 */
public class SydedexErrorHandler extends Exception {

    private int status;
    /**
     * Not set by the constructor; null until setClassName is called.
     */
    private String className;

    public SydedexErrorHandler(int status, String message, Throwable cause) {
        // The body text travels as getMessage().
        super(message, cause);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
