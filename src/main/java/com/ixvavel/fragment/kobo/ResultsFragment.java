/*
 * Collects a free-text result and stores it in the ticket's pipeline number field. It then moves
 * forward to GPSFragment, or back to BurstPipelineNameFragment, with explicit replace
 * transactions. The root view is inflated once and cached. The field x makes onViewCreated bind
 * the widgets only on its first run, so the listeners set then stay attached to the reused view.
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

public class ResultsFragment extends Fragment {

    View v;
    int x = 0;
    private MainActivity mActivity;
    private Button mBack, mNext;
    private EditText mResult;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        if (v == null) {
            v = inflater.inflate(R.layout.fragment_results, container, false);
        }

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On a repeat call the cached view already has its listeners, and returning early keeps
        // them from being bound twice.
        if (x == 1) {
            return;
        }
        x = 1;

        mBack = view.findViewById(R.id.back);
        mNext = view.findViewById(R.id.next);
        mResult = view.findViewById(R.id.edit);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Back adds a new BurstPipelineNameFragment on top of the stack instead of popping
                // this one, so every Back press adds one more back-stack entry.
                mActivity.getSupportFragmentManager().beginTransaction().replace(
                        R.id.place_holder,
                        new BurstPipelineNameFragment(),
                        BurstPipelineNameFragment.class.getName()).addToBackStack(null).commit();
            }
        });

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (TextUtils.isEmpty(mResult.getEditableText())) {

                    mResult.setError("Pipeline Name Required");
                    Global.showToast(mActivity, mResult.getError().toString(), Global.INFO_TOAST);
                } else {

                    // Only non-empty text reaches this point, and it is stored on the ticket as a
                    // string.
                    Global.cmTicket.setTkPipelineNo(mResult.getEditableText().toString());
                    mActivity.getSupportFragmentManager().beginTransaction().replace(
                            R.id.place_holder, new GPSFragment(), GPSFragment.class.getName()).
                            addToBackStack(null).commit();
                }
            }
        });
    }
}
