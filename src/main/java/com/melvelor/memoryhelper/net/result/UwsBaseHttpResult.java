/*
 * A base class for HTTP response beans that works out success or failure only from whether code is
 * present. Subclasses supply the payload through getHttpData.
 */
package com.melvelor.memoryhelper.net.result;

import github.leavesc.reactivehttp.bean.IHttpResBean;

public abstract class UwsBaseHttpResult<T> implements IHttpResBean<T> {
    public String code;

    public String msg;

    @Override
    public abstract T getHttpData();

    @Override
    public int getHttpCode() {
        // Maps success to 0 and failure to 1; the value of code itself is never returned.
        return getHttpIsSuccess() ? 0 : 1;
    }

    @Override
    public String getHttpMsg() {
        return msg;
    }
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code=code;
    }
    @Override
    public boolean getHttpIsSuccess() {
        // Success depends only on code being non-null, so a response without a code field counts
        // as failed, whatever its value would have been.
        return code !=null;
    }

    @Override
    public boolean getHttpIsFailed() {
        return !getHttpIsSuccess();
    }
}
