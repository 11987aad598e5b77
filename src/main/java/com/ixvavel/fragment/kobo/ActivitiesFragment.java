package com.ixvavel.fragment.kobo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixvavel.domain.CmTicket;
import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;

/**
 * First step of the form wizard: picking an activity saves its label as the report type and opens
 * the first step of that activity's form.
 */
public class ActivitiesFragment extends Fragment {
    private MainActivity mActivity;
    private Button mBack, mNext;
    public RadioGroup mRadioGroup;

    /**
     * Cached view that onCreateView returns again after each back-stack return.
     */
    View v;
    /**
     * Set to 1 after the first onViewCreated so listeners are attached to the cached view only
     * once.
     */
    int x = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes only MainActivity hosts this fragment; any other host throws
        // ClassCastException here.
        mActivity = (MainActivity) getActivity();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across back-stack returns, so the checked activity survives.
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_activities, container, false);
        }
        return v;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every return to this step, before the x check: the form starts over with a new
        // ticket and photo and time counters at 0, and the later steps read this fragment's group,
        // which another instance may have replaced in the meantime.
        Global.cmTicket = new CmTicket();
        Global.pressure_measurement_photo = 0;
        Global.pressure_measurement_time = 0;
        Global.mRadioGroup = view.findViewById(R.id.radio_group);

        // The view is reused, so it is only set up the first time
        if (x == 1) {
            return;
        }

        x = 1;

        mBack = view.findViewById(R.id.back);
        mNext = view.findViewById(R.id.next);
        // Later steps branch on Global.mRadioGroup, which is set from this same group, so its
        // button ids must match their checks.
        mRadioGroup = view.findViewById(R.id.radio_group);
        // Checking an activity navigates at once; there is no separate confirm.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                navigate();
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.onBackPressed();
            }
        });

        // Picking the activity that is already checked fires no listener, so Next opens it again.
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigate();
            }
        });
    }

    /**
     * Saves the checked label on the ticket and opens the first step for it; with nothing checked
     * it only shows a toast.
     */
    private void navigate() {
        int id = mRadioGroup.getCheckedRadioButtonId();
        if (id == View.NO_ID) {
            // Shown only when Next is pressed with nothing checked, because the listener fires
            // only on a check.
            Global.showToast(mActivity, "Select an activity", Global.INFO_TOAST);
            return;
        }

        // Looked up in the cached view v, which is the view onViewCreated received.
        RadioButton mRadioButton = v.findViewById(id);
        // The label text, not the id, is stored, so renaming a radio button changes the saved
        // report type.
        Global.cmTicket.setTkReportType("" + mRadioButton.getText());

        // Each activity's first step is chosen by button id; a new button without its own branch
        // falls through to the serial number step.
        if (id == R.id.patrolling) {
            mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.place_holder,
                    new ZonesFragment(), ZonesFragment.class.getName()).addToBackStack(null).commit();
        } else if (id == R.id.leak_detection) {
            mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.place_holder,
                    new EquipmentUsedFragment(), EquipmentUsedFragment.class.getName()).addToBackStack(null).commit();
        } else if (id == R.id.fitting_installation) {
            mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.place_holder,
                    new InstalledFittingFragment(), InstalledFittingFragment.class.getName()).addToBackStack(null).commit();
        } else {
            // Illegal connection investigation, bulk meter servicing and pressure measurement all
            // start with the meter serial number.
            mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.place_holder,
                    new MeterSerialNumberFragment(), MeterSerialNumberFragment.class.getName()).addToBackStack(null).commit();
        }
    }
}
