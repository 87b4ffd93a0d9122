/* Stand-in for the ReactiveHttp library (not served): the reply envelope the data sources read. */
package github.leavesc.reactivehttp.bean;

public interface IHttpResBean<T> {
    int getHttpCode();

    String getHttpMsg();

    T getHttpData();

    boolean getHttpIsSuccess();

    boolean getHttpIsFailed();
}
