/*
 * Holds current-conditions data read from an XML document whose root element is datos: place,
 * credit text, high and low, current temperature, weather icon, wind icon and wind speed. The
 * Simple XML annotations map each child element onto one field, and strict = false lets the parser
 * skip elements this class does not declare.
 */
package app.owo.com.tutiemponet.beans;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "datos", strict = false)
public class WidgetDataBean {

    @Element(name = "localidad")
    private String localidad;

    @Element(name = "copyright")
    private String copyright;

    /**
     * maxima, minima and temperatura are read as int, so their element text must be a whole number
     * for parsing to succeed.
     */
    @Element(name = "maxima")
    private int maxima;

    @Element(name = "minima")
    private int minima;

    @Element(name = "icono")
    private String icono;

    @Element(name = "temperatura")
    private int temperatura;

    @Element(name = "icoviento")
    private String icoViento;

    /**
     * The wind speed is kept as text, so any content in velviento is accepted unchanged.
     */
    @Element(name = "velviento")
    private String velViento;

    /**
     * The no-argument constructor gives the deserializer an instance to fill field by field.
     */
    public WidgetDataBean(){}

    /**
     * Builds a bean by hand from all eight values, in the same order as the fields, with no checks
     * on any of them.
     */
    public WidgetDataBean(String localidad, String copyright, int maxima, int minima, String icono, int temperatura, String icoViento, String velViento) {
        this.localidad = localidad;
        this.copyright = copyright;
        this.maxima = maxima;
        this.minima = minima;
        this.icono = icono;
        this.temperatura = temperatura;
        this.icoViento = icoViento;
        this.velViento = velViento;
    }

    public String getLocalidad() {
        return localidad;
    }

    public void setLocalidad(String localidad) {
        this.localidad = localidad;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public int getMaxima() {
        return maxima;
    }

    public void setMaxima(int maxima) {
        this.maxima = maxima;
    }

    public int getMinima() {
        return minima;
    }

    public void setMinima(int minima) {
        this.minima = minima;
    }

    public String getIcono() {
        return icono;
    }

    public void setIcono(String icono) {
        this.icono = icono;
    }

    public int getTemperatura() {
        return temperatura;
    }

    public void setTemperatura(int temperatura) {
        this.temperatura = temperatura;
    }

    public String getIcoViento() {
        return icoViento;
    }

    public void setIcoViento(String icoViento) {
        this.icoViento = icoViento;
    }

    public String getVelViento() {
        return velViento;
    }

    public void setVelViento(String velViento) {
        this.velViento = velViento;
    }

    @Override
    public String toString() {
        return "WidgetDataBean{" +
                "copyright='" + copyright + '\'' +
                ", localidad='" + localidad + '\'' +
                ", maxima=" + maxima +
                ", minima=" + minima +
                ", icono='" + icono + '\'' +
                ", temperatura=" + temperatura +
                ", icoViento='" + icoViento + '\'' +
                ", velViento='" + velViento + '\'' +
                '}';
    }
}
