/*
 * Patrolling step between the cause-of-fault and GPS steps that writes a chosen size into the
 * shared Global.cmTicket. onCreateView keeps the inflated view in v, and onViewCreated wires the
 * radio group and the two buttons only while x is still 0, so each instance is set up once.
 * Choosing a size records it and moves on at once, Next moves on without recording anything, and
 * Back opens a fresh cause-of-fault step.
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
 * Patrolling step of a radio-button form; picking a size saves its label as the alternate pipe
 * diameter and jumps to the GPS step.
 */
public class BurstPipeSizeFragment extends Fragment {
    private MainActivity mActivity;
    private Button mBack, mNext;
    public RadioGroup mRadioGroup;

    /**
     * The inflated view is kept for the life of the instance, so a return through the back stack
     * shows the same checked size.
     */
    View v;
    /**
     * Set-up flag: 0 until onViewCreated has wired the listeners, then 1 so that later calls skip
     * the wiring.
     */
    int x = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast fails unless the host is a MainActivity, and every navigation here goes through
        // its fragment manager.
        mActivity = (MainActivity) getActivity();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_burst_pipe_size, container, false);
        }
        return v;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is reused, so it is only set up the first time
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
                // The listener fires only when the checked button changes, so picking the size
                // that is already checked does nothing; Next covers that case.
                RadioButton mRadioButton = view.findViewById(radioGroup.getCheckedRadioButtonId());
                Log.d("@@@", mRadioButton.getText() + "-----");
                // The alternate diameter is text, so the label is stored as shown.
                Global.cmTicket.setTkPipeDiameterAlt("" + mRadioButton.getText());
                mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.place_holder,
                        new GPSFragment(), GPSFragment.class.getName()).addToBackStack(null).commit();
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This pushes a new CauseOfFaultFragment instead of popping the stack, so that
                // step opens with nothing checked.
                mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.place_holder,
                        new CauseOfFaultFragment(), CauseOfFaultFragment.class.getName()).addToBackStack(null).commit();
            }
        });

        // Next goes to GPS without writing a size, so any size recorded earlier stays on the
        // ticket.
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.place_holder,
                        new GPSFragment(), GPSFragment.class.getName()).addToBackStack(null).commit();
            }
        });
    }
}
