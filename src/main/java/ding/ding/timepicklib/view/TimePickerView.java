package ding.ding.timepicklib.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker on the platform's DatePickerDialog: it picks a year, month and day, and setCyclic has
 * no effect.
 */
public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private Context mContext;
    private Calendar mCalendar = Calendar.getInstance();
    private boolean mCancelable = true;
    private OnTimeSelectListener mOnTimeSelectListener;

    public TimePickerView(Context context, Type type) {
        mContext = context;
    }

    public void setTime(Date date) {
        mCalendar.setTime(date == null ? new Date() : date);
    }

    public void setCyclic(boolean cyclic) {
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mOnTimeSelectListener = listener;
    }

    /**
     * Opens on the set time; the chosen day goes to the listener at the set time of day.
     */
    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                mCalendar.set(year, month, dayOfMonth);
                if (mOnTimeSelectListener != null) {
                    mOnTimeSelectListener.onTimeSelect(mCalendar.getTime());
                }
            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mCancelable);
        dialog.show();
    }
}
