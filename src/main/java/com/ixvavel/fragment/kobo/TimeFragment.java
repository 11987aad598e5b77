/*
 * Collects a time of day with a TimePickerDialog, stores it in the ticket's second placeholder
 * field, and then moves on according to the service type. For pressure measurement this screen is
 * visited twice, and the shared counter Global.pressure_measurement_time tells the two visits
 * apart. The counter goes up each time a new view is bound, chooses the title (1 for minimum, 2
 * for maximum) and decides where Next leads. Back lowers it together with
 * Global.pressure_measurement_photo. Leak detection moves on to ResultsFragment. Next uses a 500
 * ms delayed replace guarded by canNavigate.
 */
package com.ixvavel.fragment.kobo;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;

import java.util.Calendar;

public class TimeFragment extends Fragment {

    View v;
    int x = 0;
    private MainActivity mActivity;
    private Button mBack, mNext;
    private EditText mTime;
    private TextView mTitle;
    /**
     * False while a delayed screen change from navigate() is pending.
     */
    private boolean canNavigate = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        if (v == null) {
            v = inflater.inflate(R.layout.fragment_time, container, false);
        }

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A reused cached view already has its listeners, and returning early also keeps the
        // counter below from being raised twice for one view.
        if (x == 1) {
            return;
        }
        x = 1;

        mBack = view.findViewById(R.id.back);
        mNext = view.findViewById(R.id.next);
        mTime = view.findViewById(R.id.edit);
        mTitle = view.findViewById(R.id.title);


        if (Global.mRadioGroup.getCheckedRadioButtonId() == R.id.pressure_measurement) {

            // The counter lives in Global and outlasts this fragment; each new TimeFragment bound
            // under pressure measurement adds one to it. Example: starting from 0, the first visit
            // makes it 1 and shows the minimum title, and the second makes it 2 and shows the
            // maximum title. At 3 or more, neither title is set.
            Global.pressure_measurement_time++;
            Log.d("@@@", "pressure_measurement : " + Global.pressure_measurement_time);
            if (Global.pressure_measurement_time == 1) {
                mTitle.setText("Time for Minimum Pressure");
            } else if (Global.pressure_measurement_time == 2) {
                mTitle.setText("Time for Maximum Pressure");
            }

        }

        // Tapping the field opens the picker, and the picked time replaces the field text.
        mTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popTimePicker();
            }
        });

        // When the field gains focus it calls performClick, so focusing the field also opens the
        // picker through the click listener above.
        mTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {

                    mTime.performClick();
                }
            }
        });


        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Global.mRadioGroup.getCheckedRadioButtonId() == R.id.pressure_measurement) {
                    if (Global.pressure_measurement_time > 0) {

                        // Both counters go down by one together. Back from the second visit leaves
                        // the time counter at 1; Back from the first visit leaves it at 0.
                        Global.pressure_measurement_time--;
                        Global.pressure_measurement_photo--;

                        Log.d("@@@", "pressure_measurement_time : " + Global.pressure_measurement_time + "-----");
                        // Both remaining counts lead to the image step; a counter that was
                        // already 0 does nothing at all.
                        if (Global.pressure_measurement_time == 0) {

                            mActivity.getSupportFragmentManager().beginTransaction().replace(
                                    R.id.place_holder,
                                    new ImageFragment(),
                                    ImageFragment.class.getName()

                            ).addToBackStack(null).commit();
                        } else if (Global.pressure_measurement_time == 1) {
                            mActivity.getSupportFragmentManager().beginTransaction().replace(
                                    R.id.place_holder,
                                    new ImageFragment(),
                                    ImageFragment.class.getName()

                            ).addToBackStack(null).commit();
                        }
                    }


                } else {

                    // Other service types go back by placing a new CauseOfFaultFragment on the
                    // stack instead of popping this one.
                    mActivity.getSupportFragmentManager().beginTransaction().replace(
                            R.id.place_holder,
                            new CauseOfFaultFragment(),
                            CauseOfFaultFragment.class.getName()
                    ).addToBackStack(null).commit();
                }
            }
        });

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A time exists only after the picker has been used or text has been typed; an
                // empty field stops the step here.
                if (TextUtils.isEmpty(mTime.getEditableText())) {

                    mTime.setError("Time Required");
                    Global.showToast(mActivity, mTime.getError().toString(), Global.INFO_TOAST);
                } else {

                    // The date step fills the first placeholder; the time goes in the second.
                    Global.cmTicket.setTkPlaceHolderTwo(mTime.getEditableText().toString());
                    navigate();
                }
            }
        });

    }

    public void navigate() {
        // Presses made before the step has moved on do nothing.
        if (canNavigate) {
            canNavigate = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The counter value from when this view was bound picks the branch. Values 1
                    // and 2 both lead to ImageFragment, and any other value leaves the screen
                    // unchanged.
                    if (Global.mRadioGroup.getCheckedRadioButtonId() == R.id.pressure_measurement) {

                        if (Global.pressure_measurement_time == 1) {

                            mActivity.getSupportFragmentManager().beginTransaction().replace(
                                    R.id.place_holder,
                                    new ImageFragment(),
                                    ImageFragment.class.getName()

                            ).addToBackStack(null).commit();

                        } else if (Global.pressure_measurement_time == 2) {

                            mActivity.getSupportFragmentManager().beginTransaction().replace(
                                    R.id.place_holder,
                                    new ImageFragment(),
                                    ImageFragment.class.getName()

                            ).addToBackStack(null).commit();

                        }
                    } else if (Global.mRadioGroup.getCheckedRadioButtonId() == R.id.leak_detection) {

                        mActivity.getSupportFragmentManager().beginTransaction().replace(
                                R.id.place_holder, new ResultsFragment(), ResultsFragment.class.getName()
                        ).addToBackStack(null).commit();
                    }
                    // Next works again once the user comes back to this step.
                    canNavigate = true;
                }
            }, 500);
        }
    }

    private void popTimePicker() {
        // The picker opens at the device's current time, in 12-hour display because the last
        // argument is false.
        Calendar mCalendar = Calendar.getInstance();
        int hour, minute;
        hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        minute = mCalendar.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener() {
            // hourOfDay is 0–23 even in 12-hour display, so 2:07 pm is stored as 14:07; the hour
            // is never padded with a zero.
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                // Minutes take two digits, so 9:05 is written as "9:05".
                mTime.setText(hourOfDay + ":" + (minute < 10 ? "0" : "") + minute);
            }
        }, hour, minute, false);
        timePickerDialog.show();
    }
}
