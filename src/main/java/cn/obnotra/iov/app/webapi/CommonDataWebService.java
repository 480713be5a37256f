/*
 * Serves as the shared entry for web queries. getJuheBreakRules builds a GetJuheBreakRulesTask and
 * either starts it on a new thread or runs it on the caller's thread. Either way the task posts
 * its answer to the main looper, so the callback never runs before this method returns.
 */
package cn.obnotra.iov.app.webapi;

import cn.obnotra.iov.app.httpclient.json.JsonGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetJuheBreakRulesTask;
import cn.obnotra.iov.app.webapi.task.GetJuheBreakRulesTask.BreakRulesQueryBean;

public class CommonDataWebService {

    private static final CommonDataWebService INSTANCE = new CommonDataWebService();

    public static CommonDataWebService getInstance() {
        return INSTANCE;
    }

    /** Queries a car's break-rules records; with async the request runs on its own thread. */
    public void getJuheBreakRules(boolean async, String searchType, BreakRulesQueryBean bean,
                                  JsonGetTaskCallback<BreakRulesQueryBean, GetJuheBreakRulesTask.ResJO> callback) {
        GetJuheBreakRulesTask task = new GetJuheBreakRulesTask(searchType, bean, callback);
        if (async) {
            new Thread(task).start();
        } else {
            task.run();
        }
    }
}
