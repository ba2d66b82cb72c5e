/*
 * Holds one hourly forecast entry, read by Simple XML from a hora element inside a day's horas
 * list. It carries the day number, hour label, icon codes, day or night flag, text summary,
 * temperature and wind. It also carries humidity, cloud share, pressure and precipitation. Every
 * element is optional and unknown ones are ignored, so missing numbers become 0 and missing text
 * becomes null.
 */
package app.owo.com.tutiemponet.beans;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Bean de las horas.
 */
@Root(strict = false, name = "hora")
public class HourBean  implements Serializable {

    /**
     * Each hour carries its own day number as well as sitting inside a DayBean.
     */
    @Element(required = false, name = "numerodia")
    private int numDay;
    /**
     * Hour is text, not an int, so any label the server sends is kept as is.
     */
    @Element(required = false, name = "numerohora")
    private String numHour;
    @Element(required = false, name = "ico")
    private String ico;
    /**
     * Day or night marker kept as raw text; nothing here limits its values.
     */
    @Element(required = false, name = "dianoche")
    private String dayNight;
    @Element(required = false, name = "txtpronostico")
    private String txtforecast;
    @Element(required = false,name = "temperatura")
    private int temp;
    @Element(required = false,name = "icoviento")
    private String icoWind;
    @Element(required = false,name = "nombreviento")
    private String nameWind;
    /**
     * Wind speed is read as an int here, unlike ConditionBean's text field. A non-whole or
     * non-numeric value in velocidadviento makes parsing fail.
     */
    @Element(required = false,name = "velocidadviento")
    private int velWind;
    @Element(required = false,name = "humedad")
    private int humidity;
    /**
     * Numeric readings default to 0 when their element is absent, which looks the same as a real
     * 0.
     */
    @Element(required = false,name = "porcentjenubes")
    private int percentageClouds;
    @Element(required = false,name = "presion")
    private int pressure;
    /**
     * Precipitation stays text, so amounts with decimals or extra characters are kept without a
     * parse.
     */
    @Element(required = false,name = "precipitacion")
    private String precipitation;

    /**
     * No-argument constructor needed by Simple XML to create the object before filling fields.
     */
    public HourBean() {
    }

    /**
     * Takes every field in declaration order. Several neighbouring parameters share a type, so the
     * compiler cannot catch swapped arguments.
     */
    public HourBean(int numDay, String numHour, String ico, String dayNight, String txtforecast, int temp, String icoWind,
                    String nameWind, int velWind, int humidity, int percentageClouds, int pressure, String precipitation) {
        this.numDay = numDay;
        this.numHour = numHour;
        this.ico = ico;
        this.dayNight = dayNight;
        this.txtforecast = txtforecast;
        this.temp = temp;
        this.icoWind = icoWind;
        this.nameWind = nameWind;
        this.velWind = velWind;
        this.humidity = humidity;
        this.percentageClouds = percentageClouds;
        this.pressure = pressure;
        this.precipitation = precipitation;
    }

    public int getNumDay() {
        return numDay;
    }

    public void setNumDay(int numDay) {
        this.numDay = numDay;
    }

    public String getNumHour() {
        return numHour;
    }

    public void setNumHour(String numHour) {
        this.numHour = numHour;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getDayNight() {
        return dayNight;
    }

    public void setDayNight(String dayNight) {
        this.dayNight = dayNight;
    }

    public String getTxtforecast() {
        return txtforecast;
    }

    public void setTxtforecast(String txtforecast) {
        this.txtforecast = txtforecast;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public String getIcoWind() {
        return icoWind;
    }

    public void setIcoWind(String icoWind) {
        this.icoWind = icoWind;
    }

    public String getNameWind() {
        return nameWind;
    }

    public void setNameWind(String nameWind) {
        this.nameWind = nameWind;
    }

    public int getVelWind() {
        return velWind;
    }

    public void setVelWind(int velWind) {
        this.velWind = velWind;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public int getPercentageClouds() {
        return percentageClouds;
    }

    public void setPercentageClouds(int percentageClouds) {
        this.percentageClouds = percentageClouds;
    }

    public int getPressure() {
        return pressure;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public String getPrecipitation() {
        return precipitation;
    }

    public void setPrecipitation(String precipitation) {
        this.precipitation = precipitation;
    }

    /**
     * numHour, ico and precipitation are printed without quotes, unlike the other text fields.
     */
    @Override
    public String toString() {
        return "HourBean{" +
                "numDay=" + numDay +
                ", numHour=" + numHour +
                ", ico=" + ico +
                ", dayNight='" + dayNight + '\'' +
                ", txtforecast='" + txtforecast + '\'' +
                ", temp=" + temp +
                ", icoWind='" + icoWind + '\'' +
                ", nameWind='" + nameWind + '\'' +
                ", velWind=" + velWind +
                ", humidity=" + humidity +
                ", percentageClouds=" + percentageClouds +
                ", pressure=" + pressure +
                ", precipitation=" + precipitation +
                '}';
    }
}
