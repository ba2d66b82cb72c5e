/*
 * Holds the strings for one astronomy child row: a day label, four up/down times for sun and moon,
 * and the name of a moon drawable. HorizontalChildStarViewHolder.bind reads every field through
 * the getters, and HorizontalExpandableStarAdapter casts child items to this type before binding.
 */
package app.owo.com.tutiemponet.design.expandableRecycler;

public class HorizontalChildStar extends HorizontalChild {

    private String day;
    /**
     * Not shown as text: the view holder resolves it as a drawable resource name in the app
     * package, so it has to match an existing drawable.
     */
    private String icoMoon;
    private String upSun;
    private String downSun;
    private String upMoon;
    private String downMoon;

    public HorizontalChildStar() {
    }

    public HorizontalChildStar(String day, String icoMoon, String upSun, String downSun,
                               String upMoon, String downMoon)
    {
        this.day = day;
        this.icoMoon = icoMoon;
        this.upSun = upSun;
        this.downSun = downSun;
        this.upMoon = upMoon;
        this.downMoon = downMoon;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getIcoMoon() {
        return icoMoon;
    }

    public void setIcoMoon(String icoMoon) {
        this.icoMoon = icoMoon;
    }

    public String getUpSun() {
        return upSun;
    }

    public void setUpSun(String upSun) {
        this.upSun = upSun;
    }

    public String getDownSun() {
        return downSun;
    }

    public void setDownSun(String downSun) {
        this.downSun = downSun;
    }

    public String getUpMoon() {
        return upMoon;
    }

    public void setUpMoon(String upMoon) {
        this.upMoon = upMoon;
    }

    public String getDownMoon() {
        return downMoon;
    }

    public void setDownMoon(String downMoon) {
        this.downMoon = downMoon;
    }
}
