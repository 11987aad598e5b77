/*
 * Collects a meter serial number as one step of a multi-screen form and stores it in the shared
 * Global.cmTicket. The next screen depends on which service type is checked in the shared
 * Global.mRadioGroup. The root view is inflated once and kept in v, so coming back through the
 * back stack reuses the same layout and the text already typed in it. onViewCreated binds the
 * widgets and listeners again on every call. When the field is filled, Next writes the ticket and
 * then calls navigate(), which posts a delayed fragment replace guarded by canNavigate.
 */
package com.ixvavel.fragment.kobo;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;

public class MeterSerialNumberFragment extends Fragment {

    /**
     * Cached root view: it is inflated only on the first onCreateView, and every later call
     * returns this same instance.
     */
    View v;
    int x = 0;
    private MainActivity mActivity;
    private Button mBack, mNext;
    private EditText mMeterSerialNo;
    private TextView mTitle;
    /**
     * Guard used by navigate(); it is false while a delayed screen change is pending.
     */
    private boolean canNavigate = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be a MainActivity; any other host throws
        // ClassCastException here.
        mActivity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        if (v == null) {
            v = inflater.inflate(R.layout.fragment_meter_serial_number, container, false);
        }

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        x = 1;

        mBack = view.findViewById(R.id.back);
        mNext = view.findViewById(R.id.next);
        mMeterSerialNo = view.findViewById(R.id.edit);
        mTitle = view.findViewById(R.id.title);

        // The title follows the service type chosen earlier; for any other type the layout's own
        // title text stays.
        if (Global.mRadioGroup.getCheckedRadioButtonId() == R.id.bulk_meter_servicing) {
            mTitle.setText("Bulk Meter Serial Number");
        } else if (Global.mRadioGroup.getCheckedRadioButtonId() == R.id.pressure_measurement) {

            mTitle.setText("Meter Serial Number");
        }

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Back goes through the activity's back handling instead of replacing the screen
                // with a fixed fragment.
                mActivity.onBackPressed();
            }
        });

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // TextUtils.isEmpty treats null and zero-length text as empty, so input made only
                // of spaces passes this check.
                if (TextUtils.isEmpty(mMeterSerialNo.getEditableText())) {

                    mMeterSerialNo.setError("Meter Serial Number Required");
                    // The toast shows the same message that was just set as the field error.
                    Global.showToast(mActivity, mMeterSerialNo.getError().toString(), Global.INFO_TOAST);
                } else {

                    // The serial is written to the ticket before navigate() runs, so it is stored
                    // even if no branch in the delayed runnable matches.
                    Global.cmTicket.setTkMeterserial(mMeterSerialNo.getEditableText().toString());
                    navigate();
                }
            }
        });
    }

    public void navigate() {
        // canNavigate is cleared until the step has moved on, so valid Next presses meanwhile do
        // nothing.
        if (canNavigate) {
            canNavigate = false;
            // The Handler is created on the click's thread, the main thread, and the screen change
            // runs 500 ms after the press.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // For service types other than these three, the runnable does nothing and the
                    // user stays on this screen.
                    if (Global.mRadioGroup.getCheckedRadioButtonId() == R.id.illegal_investigation) {
                       // Each branch adds its transaction to the back stack under the target class
                       // name, so leaving the next screen with Back returns to this step.
                       mActivity.getSupportFragmentManager().beginTransaction().
                               replace(

                                       R.id.place_holder,
                                       new GPSFragment(),

                                       GPSFragment.class.getName()

                               )
                               .addToBackStack(GPSFragment.class.getName())
                               .commit();
                    } else if (Global.mRadioGroup.getCheckedRadioButtonId() == R.id.pressure_measurement) {

                        mActivity.getSupportFragmentManager().beginTransaction().
                                replace(

                                        R.id.place_holder,
                                        new DateFragment(),
                                        DateFragment.class.getName()

                                )
                                .addToBackStack(DateFragment.class.getName())
                                .commit();
                    } else if (Global.mRadioGroup.getCheckedRadioButtonId() == R.id.bulk_meter_servicing) {
                        mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.place_holder,
                                new ImageFragment(), ImageFragment.class.getName()).addToBackStack(ImageFragment.class.getName()).commit();
                    }
                    // Next works again once the user comes back to this step.
                    canNavigate = true;
                }
            }, 500);
        }
    }


}
