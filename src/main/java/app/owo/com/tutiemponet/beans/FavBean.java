/*
 * Maps the datos XML element to a favourite's icon and temperature with Simple XML; strict is off,
 * so elements not declared here are skipped.
 */
package app.owo.com.tutiemponet.beans;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Bean de la respuesta de favoritos.
 */
@Root(name = "datos", strict = false)
public class FavBean {

    @Element(required = false, name = "copyright")
    private String copyright;
    /**
     * Required by default, so a reply without icono fails to parse; the same holds for
     * temperatura.
     */
    @Element(name = "icono")
    private String icon;
    @Element(name = "temperatura")
    private double temp;

    public String getIcon() {
        return icon;
    }

    public double getTemp() {
        return temp;
    }
}
