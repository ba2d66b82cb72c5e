/*
 * Serializable value of a date, a moon icon code and a label resolved once from the app's string
 * resources through App.getContext().
 */
package app.owo.com.tutiemponet.design.calendar;

import app.owo.com.tutiemponet.App;
import app.owo.com.tutiemponet.Constants;

import java.io.Serializable;
import java.util.Date;

public class MoonInfo implements Serializable{
    final Date date;
    final String icoMoon;
    final String stateMoon;

    public MoonInfo(Date date, String icoMoon) {
        this.date = date;
        this.icoMoon = icoMoon;
        // Substring checks in order: a code containing "15" gets the string llena, else one
        // containing "29" gets nueva, else an empty label, which MoonViewHolder hides.
        if (icoMoon.contains("15")) {
            int id = App.getContext().getResources().getIdentifier("llena", Constants.STRING, App.getContext().getPackageName());
            this.stateMoon = App.getContext().getString(id);
        } else if(icoMoon.contains("29")) {
            int id = App.getContext().getResources().getIdentifier("nueva", Constants.STRING, App.getContext().getPackageName());
            this.stateMoon = App.getContext().getString(id);
        } else {
            this.stateMoon = "";
        }
    }
}
