/*
 * Pairs two temperature-unit constants with codes 0 and 1 and lowercase names; get(int) returns
 * null for any other code.
 */
package app.owo.com.tutiemponet.enums;

public enum DegressEnum {
    celsius(0),
    fahrenheit(1);

    private int code;

    DegressEnum(int code) {
        this.code = code;
    }

    public static DegressEnum get(int code) {
        for (DegressEnum ce : DegressEnum.values()) {
            if (ce.code == code)
                return ce;
        }
        return null;
    }

    /**
     * Returns the same text as name() for both constants; a null argument throws
     * NullPointerException.
     */
    public static String getDegress(DegressEnum degress) {
        String name = "";
        switch (degress) {
            case celsius:
                name = "celsius";
                break;
            case fahrenheit:
                name = "fahrenheit";
                break;
        }
        return name;
    }

    public int getCode() {
        return code;
    }
}
