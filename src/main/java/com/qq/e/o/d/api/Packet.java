package com.qq.e.o.d.api;

/**
 * What HttpUtil sends and receives: head and body, each a JSON text, and the retry count.
 */
public class Packet {
    public String head;
    public String body;
    public int retryCount;

    public String getHead() {
        return head;
    }

    public String getBody() {
        return body;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
