/*
 * Wraps the outcome of a network call: a success flag, a typed payload, a Throwable, and the info
 * and status objects. Instances come from the two static factories, which fill different fields:
 * success sets data and leaves error null, while failure sets error and leaves data null. Both
 * take the success flag from their argument rather than fixing it. getCode reads the status object
 * and turns its absence into -1.
 */
package app.net;

import com.pingan.ai.b.c.d_2;
import com.pingan.ai.b.c.j_2;

/**
 * 返回结果的封装
 *
 * @param <T> 数据类型
 */
public final class ApiResult<T> {
    private boolean success;
    private T data;
    private Throwable error;
    private j_2 info;
    private d_2 status;

    /**
     * Fills the flag, data, info and status; error stays null.
     */
    public static <T> ApiResult<T> success(boolean success, T t, j_2 info, d_2 status) {
        ApiResult<T> apiResult = new ApiResult<>();
        apiResult.setSuccess(success);
        apiResult.setData(t);
        apiResult.setInfo(info);
        apiResult.setStatus(status);
        return apiResult;
    }

    /**
     * Fills the flag, info, status and the Throwable; data is never set, so getData on such a
     * result returns null.
     */
    public static <T> ApiResult<T> failure(boolean success, j_2 info, d_2 status, Throwable t) {
        ApiResult<T> apiResult = new ApiResult<>();
        apiResult.setSuccess(success);
        apiResult.setInfo(info);
        apiResult.setStatus(status);
        apiResult.setError(t);
        return apiResult;
    }

    /**
     * A null status, as when a factory was given null for it, yields -1; otherwise the code is
     * whatever status.b() returns.
     */
    public int getCode() {
        if (this.status == null)
            return -1;
        return this.status.b();
    }

    public T getData() {
        return data;
    }

    public j_2 getInfo() {
        return info;
    }

    public d_2 getStatus() {
        return status;
    }

    public void setInfo(j_2 info) {
        this.info = info;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setStatus(d_2 status) {
        this.status = status;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Throwable getError() {
        return error;
    }

    public void setError(Throwable error) {
        this.error = error;
    }
}
