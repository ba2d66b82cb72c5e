/*
 * Mutable model for one day row, read by HorizontalChildDaysViewHolder: day name, date text and
 * max and min temperatures are shown as given, and the three icon fields are drawable resource
 * names for the 08:00, 15:00 and 22:00 slots.
 */
package app.owo.com.tutiemponet.design.expandableRecycler;

public class HorizontalChildDays extends HorizontalChild {
    private String dayName;
    private String day;
    private String tempMax;
    private String tempMin;
    /**
     * A null or empty icon name is allowed: the view holder shows icono_pequeno_nd instead, or,
     * with ahora, skips that slot when looking for the current one.
     */
    private String iconFirst;
    private String iconSecond;
    private String iconThird;
    /**
     * When true, the view holder labels the first slot with a non-empty icon as now_time and hides
     * the slots before it.
     */
    private boolean ahora;

    /**
     * Leaves every string null and ahora false until the setters are called.
     */
    public HorizontalChildDays() {

    }

    public HorizontalChildDays(String dayName, String day, String tempMax, String tempMin, String iconFirst, String iconSecond, String iconThird, boolean ahora) {
        this.dayName = dayName;
        this.day = day;
        this.tempMax = tempMax;
        this.tempMin = tempMin;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.ahora = ahora;
    }

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTempMax() {
        return tempMax;
    }

    public void setTempMax(String tempMax) {
        this.tempMax = tempMax;
    }

    public String getTempMin() {
        return tempMin;
    }

    public void setTempMin(String tempMin) {
        this.tempMin = tempMin;
    }

    public String getIconFirst() {
        return iconFirst;
    }

    public void setIconFirst(String iconFirst) {
        this.iconFirst = iconFirst;
    }

    public String getIconSecond() {
        return iconSecond;
    }

    public void setIconSecond(String iconSecond) {
        this.iconSecond = iconSecond;
    }

    public String getIconThird() {
        return iconThird;
    }

    public void setIconThird(String iconThird) {
        this.iconThird = iconThird;
    }

    public boolean isAhora() {
        return ahora;
    }

    public void setAhora(boolean ahora) {
        this.ahora = ahora;
    }
}
