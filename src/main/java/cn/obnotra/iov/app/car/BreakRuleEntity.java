/*
 * Holds one break-rules record, filled field by field through the setters.
 * BreakRuleOthersListActivity reads the package-private fields directly to build its rows. Being
 * Serializable lets a list of records travel as an intent extra.
 */
package cn.obnotra.iov.app.car;

import java.io.Serializable;

/** A break-rules record of a car. */
public class BreakRuleEntity implements Serializable {

    /** Epoch milliseconds, as text. */
    String date;
    String score;
    String money;
    String address;
    String content;
    /** 0 not handled, 1 handled. */
    int type;

    public void setDate(String date) {
        this.date = date;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }
}
