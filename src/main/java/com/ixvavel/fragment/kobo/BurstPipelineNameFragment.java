/*
 * Leak-detection step between the equipment step and the cause-of-fault step, whose only output is
 * the pipeline number written to the shared Global.cmTicket. onCreateView keeps the inflated view
 * in v, and onViewCreated wires the back and next buttons once per instance, guarded by x. Next
 * checks the field before writing, so the ticket field is set only when the field holds text.
 */
package com.ixvavel.fragment.kobo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;

/**
 * Leak-detection step that stores the entered text as the ticket's pipeline number and then goes to
 * the cause-of-fault step.
 */
public class BurstPipelineNameFragment extends Fragment {

    View v;
    /**
     * This is 0 until the first onViewCreated wires the buttons, then 1; a view restored from the
     * back stack keeps its listeners and the text already entered.
     */
    int x = 0;
    private MainActivity mActivity;
    private Button mBack, mNext;
    private EditText mPipelineName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        if (v == null) {
            v = inflater.inflate(R.layout.fragment_burst_pipeline_name, container, false);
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
        mPipelineName = view.findViewById(R.id.edit);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Back pushes a new EquipmentUsedFragment rather than popping the stack.
                mActivity.getSupportFragmentManager().beginTransaction().replace(
                        R.id.place_holder,
                        new EquipmentUsedFragment(),
                        EquipmentUsedFragment.class.getName()).addToBackStack(null).commit();
            }
        });

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // TextUtils.isEmpty is true only for a field with no characters, so any character,
                // even a single space, passes the check.
                if (TextUtils.isEmpty(mPipelineName.getEditableText())) {

                    mPipelineName.setError("Pipeline Name Required");
                    Global.showToast(mActivity, mPipelineName.getError().toString(), Global.INFO_TOAST);
                } else {

                    // The text is stored as typed, with no trimming, before the next step is
                    // pushed.
                    Global.cmTicket.setTkPipelineNo(mPipelineName.getEditableText().toString());
                    mActivity.getSupportFragmentManager().beginTransaction().replace(
                            R.id.place_holder, new CauseOfFaultFragment(), CauseOfFaultFragment.class.getName()).
                            addToBackStack(null).commit();
                }
            }
        });
    }
}
