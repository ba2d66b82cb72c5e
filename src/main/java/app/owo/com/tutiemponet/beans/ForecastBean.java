/*
 * Wraps the pronostico element as an inline list of days parsed into DayBean, with no wrapper
 * around the day entries.
 */
package app.owo.com.tutiemponet.beans;

import java.io.Serializable;
import java.util.LinkedList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Bean del pronóstico
 */
@Root(strict = false, name = "pronostico")
public class ForecastBean implements Serializable {

    /**
     * Stays null when no days are present, since the no-argument constructor does not create a
     * list.
     */
    @ElementList(name = "day", inline = true, type = DayBean.class, required = false)
    private LinkedList<DayBean> days;

    public ForecastBean() {
    }

    public ForecastBean(LinkedList<DayBean> days) {
        this.days = days;
    }

    public LinkedList<DayBean> getDays() {
        return days;
    }

    public void setDays(LinkedList<DayBean> days) {
        this.days = days;
    }

    @Override
    public String toString() {
        return "ForecastBean{" +
                "days=" + days +
                '}';
    }
}
