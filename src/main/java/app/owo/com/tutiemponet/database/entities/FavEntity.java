package app.owo.com.tutiemponet.database.entities;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * A favourite place, stored by Sugar ORM in columns ID_FAV, NAME, TEMP, ICON, DATE and VISIBLE.
 * Only visible rows are read by FavRepositoryImpl.
 */
public class FavEntity extends SugarRecord implements Serializable {

    private long idFav;
    private String name;
    private double temp;
    private String icon;
    private long date;
    private boolean visible;

    /**
     * Sugar builds the rows it reads through this constructor.
     */
    public FavEntity() {
    }

    public FavEntity(long idFav, String name, double temp, String icon, long date) {
        this.idFav = idFav;
        this.name = name;
        this.temp = temp;
        this.icon = icon;
        this.date = date;
        this.visible = true;
    }

    public long getIdFav() {
        return idFav;
    }

    public String getName() {
        return name;
    }

    public double getTemp() {
        return temp;
    }

    public void setTemp(double temp) {
        this.temp = temp;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
