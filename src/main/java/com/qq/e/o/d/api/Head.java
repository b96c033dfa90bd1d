package com.qq.e.o.d.api;

/**
 * Packet head: the message code of the request.
 */
public class Head {
    public int code;

    public Head() {
    }

    public Head(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
