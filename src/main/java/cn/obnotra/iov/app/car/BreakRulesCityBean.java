package cn.obnotra.iov.app.car;

import java.io.Serializable;

/** A city of res/raw/break_rules_cities.json, with the numbers that it asks for. */
public class BreakRulesCityBean implements Serializable {

    public String city_code;
    public String city_name;
    public String abbr;
    public String searchtype;
    /** "1" when the number (or, for verify, a code) is needed. */
    public String classa;
    public String engine;
    public String regist;
    public String verify;
    /** How many last characters of each number are asked for; "0" means the whole number. */
    public String classno;
    public String engineno;
    public String registno;

    /** The name that the chooser lists. */
    @Override
    public String toString() {
        return city_name;
    }

    public boolean isNeedClassNo() {
        return "1".equals(classa);
    }

    public boolean isNeedWholeClassNo() {
        return "0".equals(classno);
    }

    public boolean isNeedEngineNo() {
        return "1".equals(engine);
    }

    public boolean isNeedWholeEngineNo() {
        return "0".equals(engineno);
    }

    public boolean isNeedRegistNo() {
        return "1".equals(regist);
    }

    public boolean isNeedWholeRegistNo() {
        return "0".equals(registno);
    }

    public boolean isNeedVerifyNo() {
        return "1".equals(verify);
    }
}
