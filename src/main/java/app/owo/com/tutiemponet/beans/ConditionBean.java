/*
 * Holds the current-conditions block of a server XML reply, filled by Simple XML from the
 * condicionesactuales element. Each field maps to one child element, all of them optional. Unknown
 * children are ignored because the root is not strict. Instances can also be built directly
 * through the full constructor, and they are Serializable, so they can travel through Java
 * serialization.
 */
package app.owo.com.tutiemponet.beans;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Bean de las condiciones actuales
 */
@Root(strict = false, name = "condicionesactuales")
public class ConditionBean implements Serializable {
    /**
     * Every element is optional, so an absent number stays 0 and an absent text stays null. A 0
     * here cannot be told apart from a reported 0.
     */
    @Element(required = false, name = "presion")
    private int presion;
    @Element(required = false, name = "temperaturarocio")
    private int tempRocio;
    @Element(required = false, name = "humedad")
    private int humedad;
    @Element(required = false, name = "temperatura")
    private int temp;
    /**
     * Kept as text, so codes that are not pure digits are read without a parse error.
     */
    @Element(required = false, name = "icono")
    private String icon;
    @Element(required = false, name = "txtcondiciones")
    private String txtCond;
    @Element(required = false, name = "txtviento")
    private String txtWind;
    /**
     * Wind speed is text here, while HourBean reads its wind speed as an int. Text avoids a parse
     * failure if the value is not a whole number or carries extra characters.
     */
    @Element(required = false, name = "velocidadviento")
    private String velocidadViento;
    @Element(required = false, name = "icoviento")
    private String icoWind;
    @Element(required = false, name = "localidadactuales")
    private String location;
    /**
     * The date arrives as three separate integers plus the hour as text. Nothing here checks that
     * they form a valid date.
     */
    @Element(required = false, name = "fecha_dia")
    private int day;
    @Element(required = false, name = "fecha_mes")
    private int month;
    @Element(required = false, name = "fecha_anio")
    private int year;
    @Element(required = false, name = "fecha_hora")
    private String hour;

    /**
     * Assigns every field in parameter order. icoWind comes after txtWind and velocidadViento, so
     * swapping these String arguments still compiles without any warning.
     */
    public ConditionBean(int presion, int tempRocio, int humedad, int temp, String icon, String txtCond, String txtWind,
                         String velocidadViento, String icoWind, String location, int day, int month, int year, String hour) {
        this.presion = presion;
        this.tempRocio = tempRocio;
        this.humedad = humedad;
        this.temp = temp;
        this.icon = icon;
        this.txtCond = txtCond;
        this.txtWind = txtWind;
        this.velocidadViento = velocidadViento;
        this.icoWind = icoWind;
        this.location = location;
        this.day = day;
        this.month = month;
        this.year = year;

        this.hour = hour;
    }

    /**
     * No-argument constructor lets Simple XML create the object before setting fields from the
     * XML.
     */
    public ConditionBean() {
    }

    public int getPresion() {
        return presion;
    }

    public void setPresion(int presion) {
        this.presion = presion;
    }

    public int getTempRocio() {
        return tempRocio;
    }

    public void setTempRocio(int tempRocio) {
        this.tempRocio = tempRocio;
    }

    public int getHumedad() {
        return humedad;
    }

    public void setHumedad(int humedad) {
        this.humedad = humedad;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTxtCond() {
        return txtCond;
    }

    public void setTxtCond(String txtCond) {
        this.txtCond = txtCond;
    }

    public String getTxtWind() {
        return txtWind;
    }

    public void setTxtWind(String txtWind) {
        this.txtWind = txtWind;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getIcoWind() {
        return icoWind;
    }

    public void setIcoWind(String icoWind) {
        this.icoWind = icoWind;
    }

    public String getVelocidadViento() {
        return velocidadViento;
    }

    public void setVelocidadViento(String velocidadViento) {
        this.velocidadViento = velocidadViento;
    }

    /**
     * Builds a debug string from the field values, quoting the text fields.
     */
    @Override
    public String toString() {
        return "ConditionBean{" +
                "presion=" + presion +
                ", tempRocio=" + tempRocio +
                ", humedad=" + humedad +
                ", temp=" + temp +
                ", icon='" + icon + '\'' +
                ", txtCond='" + txtCond + '\'' +
                ", txtWind='" + txtWind + '\'' +
                ", icoWind='" + icoWind + '\'' +
                ", location='" + location + '\'' +
                ", day=" + day +
                ", month=" + month +
                ", year=" + year +
                ", hour='" + hour + '\'' +
                '}';
    }
}
