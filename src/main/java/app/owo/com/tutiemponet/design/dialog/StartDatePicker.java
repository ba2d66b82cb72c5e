/*
 * Builds an AlertDialog holding two NumberPickers side by side, months labelled from string
 * resources and years from 1900 to 2100, both seeded from the fragment's arguments. newInstance
 * puts the year and month in the arguments and the callback in a field. Pressing OK sends the
 * chosen year and the month index to that callback.
 */
package app.owo.com.tutiemponet.design.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import app.owo.com.tutiemponet.Constants;
import app.owo.com.tutiemponet.R;
import app.owo.com.tutiemponet.enums.MonthEnum;

/**
 * Month and year picker. It opens on the 1-based month given to newInstance and reports the
 * chosen month 0-based to clickOk.
 */
public class StartDatePicker extends DialogFragment {

    private static final String ARG_YEAR = "year";
    private static final String ARG_MONTH = "month";

    /**
     * Kept in a field, not in the arguments, so it is lost when the dialog is recreated.
     */
    private PickerInterface pickerInterface;

    public static StartDatePicker newInstance(int year, int month, PickerInterface pickerInterface) {
        StartDatePicker fragment = new StartDatePicker();
        Bundle args = new Bundle();
        args.putInt(ARG_YEAR, year);
        args.putInt(ARG_MONTH, month);
        fragment.setArguments(args);
        fragment.pickerInterface = pickerInterface;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Each label goes in slot getCode() - 1, so picker value v, which runs from 1, shows
        // months[v - 1]. The label's resource is found by the name MonthEnum.getMonth returns.
        String[] months = new String[12];
        for (MonthEnum month : MonthEnum.values()) {
            months[month.getCode() - 1] = getString(getResources().getIdentifier(MonthEnum.getMonth(month), Constants.STRING, getActivity().getPackageName()));
        }

        final NumberPicker monthPicker = new NumberPicker(getActivity());
        // The 1-based range lets the month argument be used as the picker value with no
        // conversion.
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setDisplayedValues(months);
        monthPicker.setValue(getArguments().getInt(ARG_MONTH));

        final NumberPicker yearPicker = new NumberPicker(getActivity());
        yearPicker.setMinValue(1900);
        yearPicker.setMaxValue(2100);
        yearPicker.setValue(getArguments().getInt(ARG_YEAR));

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setGravity(Gravity.CENTER);
        layout.addView(monthPicker);
        layout.addView(yearPicker);

        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setPositiveButton(R.string.ok_geo, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After the dialog is recreated the field is null, so OK only closes the
                        // dialog.
                        if (pickerInterface != null) {
                            // Converts back to 0-based: picker value 3, the third month, is
                            // reported as 2.
                            pickerInterface.clickOk(yearPicker.getValue(), monthPicker.getValue() - 1);
                        }
                    }
                }).create();
    }
}
