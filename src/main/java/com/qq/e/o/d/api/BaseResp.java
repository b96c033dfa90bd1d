package com.qq.e.o.d.api;

/**
 * Base of the ad server's answers: a result code and its message.
 */
public class BaseResp {
    public int result;
    public String message;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
