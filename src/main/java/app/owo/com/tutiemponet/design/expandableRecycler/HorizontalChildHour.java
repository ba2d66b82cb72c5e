/*
 * Carries what one column of the hourly strip shows: text for the day, hour, temperature and icon,
 * plus a bottom margin and the two counts that place this column's temperature among the others.
 * Only setters and getters are present; the values are filled in and read by callers.
 */
package app.owo.com.tutiemponet.design.expandableRecycler;

/**
 * One hour column, or a day-label column when temp is null. positionTemp is the rank of the
 * temperature among the numTemps distinct ones.
 */
public class HorizontalChildHour extends HorizontalChild {
    private String día;
    private String hora;
    /**
     * Kept as the text to display, not as a number.
     */
    private String temp;
    private String icon;
    private int marginBottom;
    private int numTemps;
    private int positionTemp;

    public String getDía() {
        return día;
    }

    public void setDía(String día) {
        this.día = día;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public int getNumTemps() {
        return numTemps;
    }

    public void setNumTemps(int numTemps) {
        this.numTemps = numTemps;
    }

    public int getPositionTemp() {
        return positionTemp;
    }

    public void setPositionTemp(int positionTemp) {
        this.positionTemp = positionTemp;
    }
}
