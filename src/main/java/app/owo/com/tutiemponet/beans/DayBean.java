/*
 * Holds one day of the forecast, read by Simple XML from a dia element. It carries names and
 * numbers for the day and month, sun and moon rise and set times, a moon icon number, and the
 * day's high and low. It also holds the list of hourly entries parsed as HourBean. All elements
 * are optional, and ForecastBean holds a list of these days.
 */
package app.owo.com.tutiemponet.beans;

import java.io.Serializable;
import java.util.LinkedList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Bean de días.
 */
@Root(strict = false, name = "dia")
public class DayBean implements Serializable {
    /**
     * Both the day's name and its number are kept. Day and month are plain integers, and there is
     * no year field.
     */
    @Element(required = false, name = "nombredia")
    private String nameDay;
    @Element(required = false, name = "numerodia")
    private int day;
    @Element(required = false, name = "numeromes")
    private int month;
    @Element(required = false, name = "nombremescorto")
    private String nameMonth;
    /**
     * Sun and moon times are stored as text exactly as the XML gives them; nothing here parses
     * them into times.
     */
    @Element(required = false, name = "salidasol")
    private String dawn;
    @Element(required = false, name = "puestasol")
    private String nightfall;
    @Element(required = false, name = "salidaluna")
    private String moonOutput;
    @Element(required = false, name = "puestaluna")
    private String hiddenMoon;
    /**
     * Moon icon is read as an int, so a non-numeric value in icoluna makes parsing fail.
     */
    @Element(required = false, name = "icoluna")
    private int icoMoon;
    /**
     * An absent high or low reads as 0, the same as a reported 0 degrees.
     */
    @Element(required = false, name = "temperaturamaximadia")
    private int tempDayMax;
    @Element(required = false, name = "temperaturaminimadia")
    private int tempDayMin;
    /**
     * Not inline: hour entries sit inside a horas wrapper element. If the wrapper is absent the
     * list stays null, since no empty list is created.
     */
    @ElementList(name = "horas", required = false, inline = false, type = HourBean.class)
    private LinkedList<HourBean> hours;

    /**
     * No-argument constructor for Simple XML; it leaves hours null.
     */
    public DayBean() {
    }

    /**
     * Stores the given hours list by reference.
     */
    public DayBean(String nameDay, int day, int month, String nameMonth, String dawn, String nightfall, String moonOutput,
                   String hiddenMoon, int icoMoon, int tempDayMax, int tempDayMin, LinkedList<HourBean> hours) {
        this.nameDay = nameDay;
        this.day = day;
        this.month = month;
        this.nameMonth = nameMonth;
        this.dawn = dawn;
        this.nightfall = nightfall;
        this.moonOutput = moonOutput;
        this.hiddenMoon = hiddenMoon;
        this.icoMoon = icoMoon;
        this.tempDayMax = tempDayMax;
        this.tempDayMin = tempDayMin;
        this.hours = hours;
    }

    public String getNameDay() {
        return nameDay;
    }

    public void setNameDay(String nameDay) {
        this.nameDay = nameDay;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getNameMonth() {
        return nameMonth;
    }

    public void setNameMonth(String nameMonth) {
        this.nameMonth = nameMonth;
    }

    public String getDawn() {
        return dawn;
    }

    public void setDawn(String dawn) {
        this.dawn = dawn;
    }

    public String getNightfall() {
        return nightfall;
    }

    public void setNightfall(String nightfall) {
        this.nightfall = nightfall;
    }

    public String getMoonOutput() {
        return moonOutput;
    }

    public void setMoonOutput(String moonOutput) {
        this.moonOutput = moonOutput;
    }

    public String getHiddenMoon() {
        return hiddenMoon;
    }

    public void setHiddenMoon(String hiddenMoon) {
        this.hiddenMoon = hiddenMoon;
    }

    public int getIcoMoon() {
        return icoMoon;
    }

    public void setIcoMoon(int icoMoon) {
        this.icoMoon = icoMoon;
    }

    public int getTempDayMax() {
        return tempDayMax;
    }

    public void setTempDayMax(int tempDayMax) {
        this.tempDayMax = tempDayMax;
    }

    public int getTempDayMin() {
        return tempDayMin;
    }

    public void setTempDayMin(int tempDayMin) {
        this.tempDayMin = tempDayMin;
    }

    public LinkedList<HourBean> getHours() {
        return hours;
    }

    public void setHours(LinkedList<HourBean> hours) {
        this.hours = hours;
    }

    /**
     * Prints every hour through HourBean.toString, so the output grows with the number of hours.
     */
    @Override
    public String toString() {
        return "DayBean{" +
                "nameDay='" + nameDay + '\'' +
                ", day=" + day +
                ", month=" + month +
                ", nameMonth='" + nameMonth + '\'' +
                ", dawn='" + dawn + '\'' +
                ", nightfall='" + nightfall + '\'' +
                ", moonOutput='" + moonOutput + '\'' +
                ", hiddenMoon='" + hiddenMoon + '\'' +
                ", icoMoon=" + icoMoon +
                ", tempDayMax=" + tempDayMax +
                ", tempDayMin=" + tempDayMin +
                ", hours=" + hours +
                '}';
    }
}
