// Stand-in for Android-PickerView's TimePickerView (not served): a dialog with an hour/minute picker;
// select(date) delivers a chosen time to the listener as the confirm button does.
package pickerview;

import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

import picker.TimePickerBuilder;

public class TimePickerView {

    public interface OnDismissListener {
        void onDismiss(Object o);
    }

    private final TimePickerBuilder builder;
    private final Dialog dialog;
    private final LinearLayout dialogContainerLayout;
    private final TimePicker timePicker;
    private Calendar date = Calendar.getInstance();

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        // A Dialog is always built here, but the library makes one only in dialog mode; otherwise
        // it adds the picker to the activity's root view, and getDialog gives null.
        dialog = new Dialog(builder.context);
        FrameLayout root = new FrameLayout(builder.context);
        dialogContainerLayout = new LinearLayout(builder.context);
        dialogContainerLayout.setOrientation(LinearLayout.VERTICAL);
        timePicker = new TimePicker(builder.context);
        timePicker.setIs24HourView(true);
        dialogContainerLayout.addView(timePicker);
        Button confirm = new Button(builder.context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            Calendar chosen = (Calendar) date.clone();
            chosen.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            chosen.set(Calendar.MINUTE, timePicker.getMinute());
            select(chosen.getTime());
        });
        dialogContainerLayout.addView(confirm);
        root.addView(dialogContainerLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        dialog.setCancelable(builder.cancelable);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return dialogContainerLayout;
    }

    public TimePickerView setOnDismissListener(OnDismissListener listener) {
        dialog.setOnDismissListener(d -> listener.onDismiss(this));
        return this;
    }

    public void setDate(Calendar date) {
        this.date = date;
        timePicker.setHour(date.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(date.get(Calendar.MINUTE));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Hands the chosen time to the builder's listener and closes the picker. */
    public void select(Date chosen) {
        builder.timeSelectListener.onTimeSelect(chosen, null);
        dismiss();
    }
}
