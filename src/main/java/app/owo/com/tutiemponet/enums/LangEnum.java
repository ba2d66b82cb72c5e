/*
 * Six language constants with codes 0 to 5; get(int) scans for a code and getLang returns the
 * two-letter text.
 */
package app.owo.com.tutiemponet.enums;

public enum LangEnum {
    ES(0),
    EN(1),
    FR(2),
    PT(3),
    DE(4),
    IT(5);

    private int code;

    LangEnum(int code) {
        this.code = code;
    }

    /**
     * Linear scan in declaration order, e.g. get(3) returns PT, while get(6) or get(-1) returns
     * null.
     */
    public static LangEnum get(int code) {
        for (LangEnum ce : LangEnum.values()) {
            if (ce.code == code)
                return ce;
        }
        return null;
    }

    /**
     * Each case returns the constant's own name, so getLang(EN) equals EN.name(); a null argument
     * throws NullPointerException.
     */
    public static String getLang(LangEnum lang) {
        String name = "";
        switch (lang) {
            case ES:
                name = "ES";
                break;
            case EN:
                name = "EN";
                break;
            case FR:
                name = "FR";
                break;
            case PT:
                name = "PT";
                break;
            case DE:
                name = "DE";
                break;
            case IT:
                name = "IT";
                break;
        }
        return name;
    }

    public int getCode() {
        return code;
    }
}
