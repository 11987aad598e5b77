/*
 * Shows a radio list of installed fittings and writes the chosen label into Global.cmTicket
 * through setTkPipeDiameterAlt, then leads on to FittingSizeFragment. A listed option stores its
 * text and navigates at once. "Other" reveals a text box that Next reads and stores before
 * navigating. The inflated view is cached in v and its listeners are attached once, guarded by x,
 * so a return from the back stack keeps the previous choice. Back goes to ActivitiesFragment.
 */
package com.ixvavel.fragment.kobo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;

public class InstalledFittingFragment extends Fragment {
    private MainActivity mActivity;
    private Button mBack, mNext;
    private EditText mSpecify;
    public RadioGroup mRadioGroup;

    /**
     * Inflated once and reused on later onCreateView calls, keeping the radio state across
     * back-stack returns.
     */
    View v;
    /**
     * Flips to 1 after the first setup; later onViewCreated calls skip rewiring.
     */
    int x = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (MainActivity) getActivity();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_installed_fitting, container, false);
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
        mSpecify = view.findViewById(R.id.specify);
        mRadioGroup = view.findViewById(R.id.radio_group);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any listed option both stores its label and moves on, so only "Other" waits for
                // Next.
                if (radioGroup.getCheckedRadioButtonId() != R.id.other_specify) {
                    RadioButton mRadioButton = view.findViewById(radioGroup.getCheckedRadioButtonId());
                    // The label text is written as displayed, with no trimming or mapping.
                    Global.cmTicket.setTkPipeDiameterAlt("" + mRadioButton.getText());
                    mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.place_holder,
                            new FittingSizeFragment(), FittingSizeFragment.class.getName()).addToBackStack(null).commit();
                } else {
                    // Once shown, the text box stays visible even if a listed option is picked
                    // later.
                    mSpecify.setVisibility(View.VISIBLE);
                }
            }
        });
        // Back starts a new ActivitiesFragment rather than popping, so the back stack keeps every
        // step visited.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.place_holder,
                        new ActivitiesFragment(), ActivitiesFragment.class.getName()).addToBackStack(null).commit();
            }
        });

        // Next with nothing checked, or with a listed option, navigates without changing the
        // stored value.
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With "Other" chosen, the typed text is what is stored.
                if (mRadioGroup.getCheckedRadioButtonId() == R.id.other_specify)
                    Global.cmTicket.setTkPipeDiameterAlt(mSpecify.getEditableText().toString());
                mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.place_holder,
                        new FittingSizeFragment(), FittingSizeFragment.class.getName()).addToBackStack(null).commit();
            }
        });
    }
}
