/*
 * Closing step of the form that writes the entered comment into Global.cmTicket and hands on to
 * SaveFragment. Back branches on Global.mRadioGroup, the activity group kept by
 * ActivitiesFragment, and chooses between the GPS step and the photo step. onCreateView keeps one
 * inflated view in v, and onViewCreated wires the buttons only once, guarded by x, so typed text
 * survives a return through the back stack.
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
 * Last wizard step before saving: stores the entered text as the ticket's message and then goes to
 * the save step.
 */
public class CommentFragment extends Fragment {

    View v;
    /**
     * This is 0 until the buttons are wired, then stays 1 for the life of the instance.
     */
    int x = 0;
    private MainActivity mActivity;
    private Button mBack, mNext;
    private EditText mComment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast fails unless the host is a MainActivity, and all navigation goes through its
        // fragment manager.
        mActivity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        if (v == null) {
            v = inflater.inflate(R.layout.fragment_comment, container, false);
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
        mComment = view.findViewById(R.id.edit);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Leak detection and pressure measurement came from the GPS step, the others from
                // a photo.
                if (Global.mRadioGroup.getCheckedRadioButtonId() == R.id.leak_detection
                        || Global.mRadioGroup.getCheckedRadioButtonId() == R.id.pressure_measurement) {
                    // Back pushes a new step rather than popping the stack, so the GPS or photo
                    // step opens as a new fragment instance.
                    mActivity.getSupportFragmentManager().beginTransaction().replace(
                            R.id.place_holder,
                            new GPSFragment(),
                            GPSFragment.class.getName()
                    ).addToBackStack(null).commit();
                } else {
                    mActivity.getSupportFragmentManager().beginTransaction().replace(
                            R.id.place_holder,
                            new ImageFragment(),
                            ImageFragment.class.getName()
                    ).addToBackStack(null).commit();
                }
            }
        });

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // isEmpty only checks for zero characters, so a comment made of spaces alone is
                // accepted.
                if (TextUtils.isEmpty(mComment.getEditableText())) {

                    mComment.setError("Comment Required");
                    // The toast reads back the error just set on the field, so both show the same
                    // "Comment Required" text.
                    Global.showToast(mActivity, mComment.getError().toString(), Global.INFO_TOAST);
                } else {

                    // The message is stored as typed, so the save step pushed next runs with it
                    // already on the ticket.
                    Global.cmTicket.setTkMessage(mComment.getEditableText().toString());
                    mActivity.getSupportFragmentManager().beginTransaction().replace(
                            R.id.place_holder, new SaveFragment(), SaveFragment.class.getName()).
                            addToBackStack(null).commit();
                }
            }
        });
    }
}
