/*
 * Step shared by patrolling and leak detection that writes a chosen cause into the shared
 * Global.cmTicket and then branches on Global.mRadioGroup, the activity group that
 * ActivitiesFragment registers. navigate and the Back handler both read that group, so the checked
 * activity decides the next and previous steps: patrolling goes on to the pipe size and back to
 * the fault type, and leak detection goes on to the time and back to the pipeline name. With any
 * other activity checked, neither Next nor Back does anything. The view and its listeners are set
 * up once per instance, guarded by v and x.
 */
package com.ixvavel.fragment.kobo;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;

/**
 * Wizard step choosing the cause of the fault; picking an option records it and moves to the pipe
 * size in patrolling or to the time in leak detection.
 */
public class CauseOfFaultFragment extends Fragment {

    View v;
    /**
     * This becomes 1 after the first set-up, so returning through the back stack does not add the
     * listeners again.
     */
    int x = 0;
    public RadioGroup mRadioGroup;
    private MainActivity mActivity;
    private Button mBack, mNext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        if (v == null) {
            v = inflater.inflate(R.layout.fragment_cause_of_fault, container, false);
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
        mRadioGroup = view.findViewById(R.id.radio_group);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // After a change, the group's checked id is the button just picked.
                RadioButton mRadioButton = view.findViewById(radioGroup.getCheckedRadioButtonId());
                Log.d("@@@", mRadioButton.getText() + "-----");
                // The label is stored as shown and before navigate runs, so the next step finds
                // the cause already on the ticket.
                Global.cmTicket.setTkCauseOfFault(mRadioButton.getText() + "");
                navigate();
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Patrolling came from the fault type, leak detection from the pipeline name.
                if (Global.mRadioGroup.getCheckedRadioButtonId() == R.id.patrolling) {
                    // A new fragment is pushed rather than popping the stack, so the earlier step
                    // opens with a fresh view.
                    mActivity.getSupportFragmentManager().beginTransaction().replace(
                            R.id.place_holder,
                            new TypeOfFaultFragment(),
                            TypeOfFaultFragment.class.getName()
                    ).addToBackStack(null).commit();
                } else if (Global.mRadioGroup.getCheckedRadioButtonId() == R.id.leak_detection) {
                    mActivity.getSupportFragmentManager().beginTransaction().replace(
                            R.id.place_holder,
                            new BurstPipelineNameFragment(),
                            BurstPipelineNameFragment.class.getName()
                    ).addToBackStack(null).commit();
                }
            }
        });

        // Next moves on without recording a cause.
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigate();
            }
        });

    }

    /**
     * This picks the next step from the activity checked on the first step. With neither
     * patrolling nor leak detection checked, no transaction is made and the screen stays as it is.
     */
    private void navigate() {
        if (Global.mRadioGroup.getCheckedRadioButtonId() == R.id.patrolling) {
            mActivity.getSupportFragmentManager().beginTransaction().replace(
                    R.id.place_holder,
                    new BurstPipeSizeFragment(),
                    BurstPipeSizeFragment.class.getName()
            ).addToBackStack(null).commit();
        } else if (Global.mRadioGroup.getCheckedRadioButtonId() == R.id.leak_detection) {
            mActivity.getSupportFragmentManager().beginTransaction().replace(
                    R.id.place_holder,
                    new TimeFragment(),
                    TimeFragment.class.getName()
            ).addToBackStack(null).commit();
        }
    }

}
