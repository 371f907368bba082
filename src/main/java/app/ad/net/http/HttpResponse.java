package app.ad.net.http;

/**
 * Result of one request. data is the body as a JSONObject when it parses, else the body text;
 * a request that never got an answer has code -1 and the error as reason.
 */
public class HttpResponse {

    public int code;
    public String reason;
    public Object data;

    public HttpResponse(int code, String reason, Object data) {
        this.code = code;
        this.reason = reason;
        this.data = data;
    }

    public boolean isSuccess() {
        return code >= 200 && code < 300;
    }

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    public Object getData() {
        return data;
    }
}
