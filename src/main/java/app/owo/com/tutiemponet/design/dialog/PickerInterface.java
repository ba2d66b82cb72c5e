/*
 * Callback taking a year and month; implementers must also be Serializable.
 */
package app.owo.com.tutiemponet.design.dialog;

import java.io.Serializable;

public interface PickerInterface extends Serializable {
    public void clickOk(int year, int month);
}
