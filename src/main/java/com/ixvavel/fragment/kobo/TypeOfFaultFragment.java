/*
 * Asks for the fault type with a radio group and stores the chosen label as the ticket's cause
 * before moving on to CauseOfFaultFragment. Choosing any preset option stores its text and
 * navigates at once from the checked-change listener. Choosing other_specify only shows a
 * free-text field, and Next then stores that text. Back replaces this screen with ZonesFragment.
 * The view is inflated once, and x makes it bound only once.
 */
package com.ixvavel.fragment.kobo;

import android.os.Bundle;
import android.util.Log;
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

public class TypeOfFaultFragment extends Fragment {

    View v;
    int x = 0;
    /**
     * Public, so other code holding this fragment can read the selection; it is set only in
     * onViewCreated and is null before that.
     */
    public RadioGroup mRadioGroup;
    private MainActivity mActivity;
    private Button mBack, mNext;
    private EditText mSpecify;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        if (v == null) {
            v = inflater.inflate(R.layout.fragment_type_of_fault, container, false);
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
        mSpecify = view.findViewById(R.id.specify);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                if (radioGroup.getCheckedRadioButtonId() != R.id.other_specify) {

                    // The button is looked up in the view passed to onViewCreated, which the
                    // listener captures, and its visible text becomes the cause.
                    RadioButton mRadioButton = view.findViewById(radioGroup.getCheckedRadioButtonId());
                    Log.d("@@@", mRadioButton.getText() + "-----");
                    Global.cmTicket.setTkCause(mRadioButton.getText()+"");
                    // Unlike Next, this transaction gives no tag, so a CauseOfFaultFragment added
                    // this way cannot be found by class name.
                    mActivity.getSupportFragmentManager().beginTransaction().replace(
                            R.id.place_holder,
                            new CauseOfFaultFragment(),
                            null
                    ).addToBackStack(null).commit();
                } else {

                    // "Other" only reveals the specify field; Next saves its text as the cause.
                    mSpecify.setVisibility(View.VISIBLE);
                }
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mActivity.getSupportFragmentManager().beginTransaction().replace(
                        R.id.place_holder,
                        new ZonesFragment(),
                        ZonesFragment.class.getName()
                ).addToBackStack(null).commit();
            }
        });

        // For a preset option Next stores nothing, because the listener already stored it; with
        // nothing checked it navigates without setting a cause.
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With "Other" chosen, the typed text is what is stored.
                if (mRadioGroup.getCheckedRadioButtonId() == R.id.other_specify)
                    Global.cmTicket.setTkCause(mSpecify.getEditableText().toString());

                // Next always navigates, whatever is checked or typed; an empty specify field
                // stores an empty string as the cause.
                mActivity.getSupportFragmentManager().beginTransaction().replace(
                        R.id.place_holder,
                        new CauseOfFaultFragment(),
                        CauseOfFaultFragment.class.getName()
                ).addToBackStack(null).commit();
            }
        });

    }

}
