/*
 * Holds one entry of a search or listing reply, read from a resultado element. It carries the
 * entry's kind, name and identifier, with an optional country identifier and subtitle. Entries
 * sort by name, ignoring case, through compareTo.
 */
package app.owo.com.tutiemponet.beans;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Bean de los resultados para el listado.
 */
@Root(name = "resultado", strict = false)
public class ResultsBean implements Serializable, Comparable {

    /**
     * tipo, nombre and identificador are required, so a resultado missing any of them fails to
     * deserialize.
     */
    @Element(name = "tipo")
    private String tipo;
    @Element(name = "nombre")
    private String nombre;
    @Element(name = "identificador")
    private String identificador;
    /**
     * Optional, so null when absent.
     */
    @Element(name = "identificadorpais", required = false)
    private String identificadorPais;
    @Element(name = "subtitulo", required = false)
    private String subtitulo;

    /**
     * No-argument constructor for Simple XML.
     */
    public ResultsBean() {
    }

    public ResultsBean(String tipo, String nombre, String identificador, String identificadorPais, String subtitulo) {
        this.tipo = tipo;
        this.nombre = nombre;
        this.identificador = identificador;
        this.identificadorPais = identificadorPais;
        this.subtitulo = subtitulo;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    public String getIdentificadorPais() {
        return identificadorPais;
    }

    public void setIdentificadorPais(String identificadorPais) {
        this.identificadorPais = identificadorPais;
    }

    public String getSubtitulo() {
        return subtitulo;
    }

    public void setSubtitulo(String subtitulo) {
        this.subtitulo = subtitulo;
    }

    @Override
    public String toString() {
        return "ResultsBean{" +
                "tipo='" + tipo + '\'' +
                ", nombre='" + nombre + '\'' +
                ", identificador='" + identificador + '\'' +
                ", identificadorPais='" + identificadorPais + '\'' +
                ", subtitulo='" + subtitulo + '\'' +
                '}';
    }

    /**
     * Compares names with compareToIgnoreCase, e.g. alicante sorts before Barcelona because a
     * comes before b once case is ignored. The raw Comparable takes Object, so passing anything
     * but a ResultsBean throws ClassCastException. A null nombre on either side throws
     * NullPointerException.
     */
    @Override
    public int compareTo(Object another) {
        return nombre.compareToIgnoreCase(((ResultsBean)another).nombre);
    }
}
