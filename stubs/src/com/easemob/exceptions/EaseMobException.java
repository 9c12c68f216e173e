// Stand-in for the EaseMob IM SDK (com.easemob.exceptions.EaseMobException), written from the app's call sites.
package com.easemob.exceptions;

/** Failure of a synchronous IM call; the code is the relay's HTTP status, or -1 for no answer. */
public class EaseMobException extends Exception {
    private final int errorCode;

    public EaseMobException(String message) {
        this(-1, message);
    }

    public EaseMobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
