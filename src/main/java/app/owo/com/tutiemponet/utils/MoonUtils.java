package app.owo.com.tutiemponet.utils;

public class MoonUtils {

    // Returns the day of the lunar cycle (1-29) for the given date
    public static int obtainAgeMoon(int year, int month, int day){
        // Integer division gives 1 for January and February and 0 otherwise, so those two months
        // use the previous year.
        double adjustedYear = year - Math.floor((12 - month) / 10);
        double adjustedMonth = month + 9;
        if (adjustedMonth >= 12) adjustedMonth -= 12;
        double yearDays = Math.floor(365.25* (4712 + adjustedYear));
        double monthDays = Math.floor(30.6 * adjustedMonth + 0.5);
        double gregorianCorrection = Math.floor(Math.floor((adjustedYear / 100) + 49) * 0.75) -38;
        // Julian day number
        double jd = yearDays + monthDays + day + 59;

        // Only values above 2299160 get the Gregorian correction.
        if (jd > 2299160) jd = jd - gregorianCorrection;
        // Fraction of the synodic month elapsed since the reference new moon
        double ip = (jd - 2451550.1) / 29.530588853;
        ip = ip - Math.floor(ip);
        if (ip < 0) ip = ip + 1;

        double xage = 2 * Math.PI * ip;
        // The 2π factors cancel, leaving floor(29 * ip), which runs from 0 to 28.
        xage = Math.floor(29 * xage / 2 / Math.PI);
        xage = xage + 1;

        return (int) xage;
    }
}
