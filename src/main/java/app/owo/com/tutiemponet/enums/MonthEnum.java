/*
 * Names the twelve months with codes 1 to 12; get turns a month number into a constant and
 * getMonth returns its lowercase name.
 */
package app.owo.com.tutiemponet.enums;

/**
 * Codes are one-based while ordinal() is zero-based, so enero has code 1 but ordinal 0; convert
 * through getCode() or get(int).
 */
public enum MonthEnum {
    enero(1),
    febrero(2),
    marzo(3),
    abril(4),
    mayo(5),
    junio(6),
    julio(7),
    agosto(8),
    septiembre(9),
    octubre(10),
    noviembre(11),
    diciembre(12);

    private int code;

    MonthEnum(int code) {
        this.code = code;
    }

    /**
     * get(0) and get(13) return null. A zero-based index such as java.util.Calendar.MONTH needs 1
     * added first, so Calendar value 0 becomes get(1), enero.
     */
    public static MonthEnum get(int code) {
        for (MonthEnum ce : MonthEnum.values()) {
            if (ce.code == code)
                return ce;
        }
        return null;
    }

    /**
     * Each case returns text equal to the constant name, e.g. getMonth(get(9)) gives septiembre; a
     * null argument throws NullPointerException.
     */
    public static String getMonth(MonthEnum month) {
        String name = "";
        switch (month) {
            case enero:
                name = "enero";
                break;
            case febrero:
                name = "febrero";
                break;
            case marzo:
                name = "marzo";
                break;
            case abril:
                name = "abril";
                break;
            case mayo:
                name = "mayo";
                break;
            case junio:
                name = "junio";
                break;
            case julio:
                name = "julio";
                break;
            case agosto:
                name = "agosto";
                break;
            case septiembre:
                name = "septiembre";
                break;
            case octubre:
                name = "octubre";
                break;
            case noviembre:
                name = "noviembre";
                break;
            case diciembre:
                name = "diciembre";
                break;
        }
        return name;
    }

    public int getCode() {
        return code;
    }
}
