package app.owo.com.tutiemponet.beans;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Bean de resultados.
 */
@Root(name = "datos", strict = false)
public class DataBean implements Serializable {
    @Element(name = "copyright")
    private String copyright;
    @Element(name = "lan", required = false)
    private String lan;
    @Element(name = "numeroresultados", required = false)
    private int numeroResultados;

    /**
     * Inline list: resultado elements sit directly under datos with no wrapper element.
     */
    @ElementList(name = "resultado", inline = true, type = ResultsBean.class, required = false)
    public ArrayList<ResultsBean> items;

    /**
     * Starts with an empty list, so a bean built this way returns an empty list, not null, from
     * getItems.
     */
    public DataBean() {
        items = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getItems.
     */
    public DataBean(String copyright, String lan, ArrayList<ResultsBean> items, int numeroResultados) {
        this.copyright = copyright;
        this.lan = lan;
        this.items = items;
        this.numeroResultados = numeroResultados;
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

    public ArrayList<ResultsBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<ResultsBean> items) {
        this.items = items;
    }

    public int getNumeroResultados() {
        return numeroResultados;
    }

    public void setNumeroResultados(int numeroResultados) {
        this.numeroResultados = numeroResultados;
    }

    @Override
    public String toString() {
        return "DataBean{" +
                "copyright='" + copyright + '\'' +
                ", lan='" + lan + '\'' +
                ", items=" + items +
                ", numeroResultados=" + numeroResultados +
                '}';
    }
}
