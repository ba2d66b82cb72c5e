package app.owo.com.tutiemponet.beans;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Bean del pronóstico.
 */
@Root(name = "datos", strict = false)
public class DataForecastBean implements Serializable {
    @Element(name = "copyright")
    private String copyright;
    @Element(required = false, name="lan")
    private String lan;
    @Element(required = false, name="Localidad")
    private String location;
    /**
     * Absent coordinates read as 0.0, which is also a valid position, so 0.0 alone does not mean
     * missing.
     */
    @Element(required = false, name="Lat")
    private double lat;
    @Element(required = false, name="Lon")
    private double lon;
    /**
     * Local hour is parsed as a number into a double, so a non-numeric value in HoraActualLocal
     * makes parsing fail.
     */
    @Element(required = false, name= "HoraActualLocal")
    private double hour;
    /**
     * Child objects are null when their element is missing, so check them before reading through
     * them.
     */
    @Element(required = false,name="condicionesactuales")
    private ConditionBean conditionBean;
    @Element(required = false, name="pronostico")
    private ForecastBean forecastBean;

    public DataForecastBean(){}

    /**
     * Stores the given beans by reference without copying.
     */
    public DataForecastBean(String copyright, String lan, String location, double lat, double lon, double hour,
                            ConditionBean conditionBean, ForecastBean forecastBean) {
        this.copyright = copyright;
        this.lan = lan;
        this.location = location;
        this.lat = lat;
        this.lon = lon;
        this.hour = hour;
        this.conditionBean = conditionBean;
        this.forecastBean = forecastBean;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getLan() {
        return lan;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getHour() {
        return hour;
    }

    public void setHour(double hour) {
        this.hour = hour;
    }

    public ConditionBean getConditionBean() {
        return conditionBean;
    }

    public void setConditionBean(ConditionBean conditionBean) {
        this.conditionBean = conditionBean;
    }

    public ForecastBean getForecastBean() {
        return forecastBean;
    }

    public void setForecastBean(ForecastBean forecastBean) {
        this.forecastBean = forecastBean;
    }

    /**
     * Includes the nested beans' own toString output, so the text can be long for a full forecast.
     */
    @Override
    public String toString() {
        return "DataForecastBean{" +
                "copyright='" + copyright + '\'' +
                ", lan='" + lan + '\'' +
                ", location='" + location + '\'' +
                ", lat=" + lat +
                ", lon=" + lon +
                ", hour=" + hour +
                ", conditionBean=" + conditionBean +
                ", forecastBean=" + forecastBean +
                '}';
    }
}
