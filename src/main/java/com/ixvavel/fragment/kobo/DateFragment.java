/*
 * Pressure-measurement step between the meter serial number and the first photo. Tapping or
 * focusing the date field opens popDatePicker, whose callback writes the chosen day into the field
 * as text. Next then copies that text into the shared Global.cmTicket and pushes ImageFragment.
 * onCreateView keeps the inflated view in v, and onViewCreated attaches the listeners once per
 * instance, guarded by x.
 */
package com.ixvavel.fragment.kobo;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;

import java.util.Calendar;

/**
 * Pressure-measurement step that asks for a date, stores it as the ticket's place holder and then
 * goes to the first photo.
 */
public class DateFragment extends Fragment {

    View v;
    /**
     * This flips to 1 after the first set-up, so a view back from the back stack keeps its
     * listeners and the chosen date.
     */
    int x = 0;
    private MainActivity mActivity;
    private Button mBack, mNext;
    private EditText mDate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        if (v == null) {
            v = inflater.inflate(R.layout.fragment_date, container, false);
        }

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (x == 1) {
            return;
        }
        x = 1;

        mBack = view.findViewById(R.id.back);
        mNext = view.findViewById(R.id.next);
        mDate = view.findViewById(R.id.edit);

        mDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popDatePicker();
            }
        });

        mDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // A tap on an unfocused EditText first gives it focus without a click, so gaining
                // focus triggers the click handler and the picker opens on the first tap. Losing
                // focus does nothing.
                if (b) {

                    mDate.performClick();
                }
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new serial number step is pushed.
                mActivity.getSupportFragmentManager().beginTransaction().replace(
                        R.id.place_holder,
                        new MeterSerialNumberFragment(),
                        MeterSerialNumberFragment.class.getName()
                ).addToBackStack(null).commit();
            }
        });

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only an empty field is refused; the text is not parsed, so whatever the field
                // holds is stored.
                if (TextUtils.isEmpty(mDate.getEditableText())) {

                    mDate.setError("Date Required");
                    Global.showToast(mActivity, mDate.getError().toString(), Global.INFO_TOAST);
                } else {

                    // The date goes into the ticket's place holder field as a plain string, not as
                    // a date type.
                    Global.cmTicket.setTkPlaceHolder(mDate.getEditableText().toString());
                    mActivity.getSupportFragmentManager().beginTransaction().replace(
                            R.id.place_holder,
                            new ImageFragment(),
                            ImageFragment.class.getName()
                    ).addToBackStack(null).commit();
                }
            }
        });

    }

    /**
     * This opens a date dialog preset to the device's current day. The picked date reaches the
     * ticket only through the field and Next, never directly.
     */
    private void popDatePicker() {
        Calendar mCalendar = Calendar.getInstance();
        int year, month, day;
        year = mCalendar.get(Calendar.YEAR);
        month = mCalendar.get(Calendar.MONTH);
        day = mCalendar.get(Calendar.DAY_OF_MONTH);
        // Picking the fifth day of the third month calls onDateSet with month 2, which the
        // callback turns into the text 5/3/ followed by the year.
        DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                // Written in Global.DATE_FORMAT (d/M/yyyy); the picker's month counts from 0.
                mDate.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
            }
        }, year, month, day);
        datePickerDialog.show();
    }
}
