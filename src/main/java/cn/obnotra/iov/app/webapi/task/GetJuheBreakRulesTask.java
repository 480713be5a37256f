/*
 * Builds a GET URL from the query bean and search type, fetches it, and parses a 200 answer into
 * ResJO with Gson. Any other status reports failure with no data. Any exception, from connecting
 * to parsing, reports an error. Each answer is posted to the main looper and dropped there if the
 * callback's acceptResp() is false at that moment.
 */
package cn.obnotra.iov.app.webapi.task;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import cn.obnotra.iov.app.appserver.AppCrawlerUrl;
import cn.obnotra.iov.app.httpclient.json.JsonGetTaskCallback;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** GETs a car's break-rules records from the crawler server and parses the JSON answer. */
public class GetJuheBreakRulesTask implements Runnable {

    /**
     * Filled in from the form. Each isNeed flag decides whether the matching number goes into the
     * URL.
     */
    public static class BreakRulesQueryBean {
        public String userId, city, hphm, classno, engineno, registno, verify;
        public boolean isNeedClassNo, isNeedEngineNo, isNeedRegistNo, isNeedVerifyNo;
    }

    public static class ResJO {
        public String resultcode;
        public String reason;
        public Result result;
    }

    public static class Result {
        public BreakRulesItemData[] lists;
    }

    /** A record: fen is its points, handled "1" or "0". */
    public static class BreakRulesItemData {
        public String date, area, act, fen, money, handled;
    }

    private final String mSearchType;
    private final BreakRulesQueryBean mBean;
    private final JsonGetTaskCallback<BreakRulesQueryBean, ResJO> mCallback;
    /**
     * Built on the main looper explicitly, so the task can be constructed on any thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public GetJuheBreakRulesTask(String searchType, BreakRulesQueryBean bean,
                                 JsonGetTaskCallback<BreakRulesQueryBean, ResJO> callback) {
        mSearchType = searchType;
        mBean = bean;
        mCallback = callback;
    }

    private String url() {
        // Uri encodes each value as UTF-8.
        Uri.Builder url = Uri.parse(AppCrawlerUrl.CUSTOM_QUERY_BREAK_RULE).buildUpon()
                .appendQueryParameter("uid", mBean.userId)
                .appendQueryParameter("searchtype", mSearchType)
                .appendQueryParameter("city", mBean.city)
                .appendQueryParameter("hphm", mBean.hphm);
        // A number is added only when its flag is set. For example, a city that needs only the
        // engine number yields uid, searchtype, city, hphm and engineno, with no classno key.
        if (mBean.isNeedClassNo) {
            url.appendQueryParameter("classno", mBean.classno);
        }
        if (mBean.isNeedEngineNo) {
            url.appendQueryParameter("engineno", mBean.engineno);
        }
        if (mBean.isNeedRegistNo) {
            url.appendQueryParameter("registno", mBean.registno);
        }
        if (mBean.isNeedVerifyNo) {
            url.appendQueryParameter("verify", mBean.verify);
        }
        return url.build().toString();
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url()).openConnection();
            // Only a 200 answer has its body parsed; a body that isn't valid JSON throws and goes
            // to onError.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                ResJO res = new Gson().fromJson(
                        new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8), ResJO.class);
                post(() -> mCallback.onSuccess(mBean, null, res));
            } else {
                post(() -> mCallback.onFailure(mBean, null, null));
            }
            connection.disconnect();
        } catch (Exception e) {
            post(() -> mCallback.onError(e));
        }
    }

    private void post(Runnable answer) {
        mMainHandler.post(() -> {
            // acceptResp is checked on the main thread when the answer runs, not when it was
            // posted. A callback that stops accepting in between therefore gets no call at all.
            if (mCallback.acceptResp()) {
                answer.run();
            }
        });
    }
}
