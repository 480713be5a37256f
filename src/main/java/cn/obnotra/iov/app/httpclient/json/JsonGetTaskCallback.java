package cn.obnotra.iov.app.httpclient.json;

/** Answers of a JSON GET, on the main thread; none once acceptResp() is false. */
public interface JsonGetTaskCallback<Q, R> {

    void onSuccess(Q requestObject, Void originalData, R resData);

    void onFailure(Q requestObject, Void originalData, R resData);

    void onError(Throwable e);

    void onCancelled();

    boolean acceptResp();
}
