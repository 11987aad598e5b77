/*
 * Photo step whose title and next step depend on the activity type read from Global.mRadioGroup.
 * The save button hands the camera launch to Global.openCamera with requestCode. For pressure
 * measurement, the shared counter Global.pressure_measurement_photo counts the photo steps
 * entered. Together with Global.pressure_measurement_time, it drives a loop: photos 1 and 2 lead
 * to TimeFragment and photo 3 to GPSFragment. Back undoes one count and returns to the matching
 * earlier step. For other activity types, Back goes to BurstPipeSizeFragment and Next goes to
 * CommentFragment.
 */
package com.ixvavel.fragment.kobo;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;

public class ImageFragment extends Fragment {
    private MainActivity mActivity;
    private Button mBack, mNext;
    /**
     * Passed to Global.openCamera on each press of the save button.
     */
    public int requestCode = 1005;
    public ImageView mImageView;
    private Button mSave;
    private TextView mTitle;

    View v;
    int x = 0;
    /**
     * Set from System.currentTimeMillis() in onCreate, so each new instance gets its own
     * creation-time value.
     */
    public long IMAGE_NAME;
    /**
     * Starts true and is cleared on a Next press until the step has moved on, so repeated presses do
     * not stack navigations.
     */
    private boolean canNavigate = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IMAGE_NAME = System.currentTimeMillis();

        mActivity = (MainActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (v == null) {
            // Cached, so a fragment popped back from the stack shows the same view with its
            // earlier title and image.
            v = inflater.inflate(R.layout.fragment_image, container, false);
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
        mImageView = view.findViewById(R.id.image);
        mSave = view.findViewById(R.id.save);
        mTitle = view.findViewById(androidx.media.R.id.title);

        // Bulk meter servicing gets a fixed title, and types other than pressure measurement keep
        // the title from the layout.
        if (Global.mRadioGroup.getCheckedRadioButtonId() == R.id.bulk_meter_servicing) {
            mTitle.setText("Photo of Disassembled Meter");
        }
        else if (Global.mRadioGroup.getCheckedRadioButtonId() == R.id.pressure_measurement) {
            // The count rises only on the first setup of each new instance, so an instance
            // restored from the back stack is not counted again. Example: the first pressure photo
            // step reaches 1 and shows the running-pressure title, and the third reaches 3 and
            // shows the maximum-pressure title. A count above 3 leaves the layout's title.
            Global.pressure_measurement_photo++;
            Log.d("@@@", "pressure_measurement_photo : " + Global.pressure_measurement_photo + "-----");
            if(Global.pressure_measurement_photo == 1){
                mTitle.setText("Photo Running Pressure at Installation");
            }
            else if(Global.pressure_measurement_photo == 2){
                mTitle.setText("Picture for Minimum Pressure");
            }
            else if(Global.pressure_measurement_photo == 3){
                mTitle.setText("Photo for Maximum Pressure");
            }
        }

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global.openCamera(mActivity, requestCode);
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At a count of 0 there is nothing to undo, and Back does nothing for pressure
                // measurement.
                if (Global.mRadioGroup.getCheckedRadioButtonId() == R.id.pressure_measurement) {
                    // Going back lowers the counter by one, so returning from photo 2 gives 1 and
                    // opens the time step again; the time counter drops too, as that new time step
                    // raises it.
                    if(Global.pressure_measurement_photo > 0){
                        Global.pressure_measurement_photo --;
                        Log.d("@@@", "pressure_measurement_photo : " + Global.pressure_measurement_photo + "-----");
                        // Going from 1 to 0 undoes the first photo, so Back returns to
                        // DateFragment and leaves the time counter unchanged.
                        if(Global.pressure_measurement_photo == 0){
                            mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.place_holder,
                                    new DateFragment(), DateFragment.class.getName()).addToBackStack(null).commit();
                        }else if(Global.pressure_measurement_photo == 1){
                            Global.pressure_measurement_time--;
                            mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.place_holder,
                                    new TimeFragment(), TimeFragment.class.getName()).addToBackStack(null).commit();
                        }else if(Global.pressure_measurement_photo == 2) {
                            Global.pressure_measurement_time--;
                            mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.place_holder,
                                    new TimeFragment(), TimeFragment.class.getName()).addToBackStack(null).commit();
                        }
                    }

                } else {
                    mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.place_holder,
                            new BurstPipeSizeFragment(), BurstPipeSizeFragment.class.getName()).addToBackStack(null).commit();
                }
            }
        });

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigate();
            }
        });
    }

    /**
     * Runs after 500 ms; patrolling, fitting installation, illegal investigation and bulk meter
     * servicing go to comments, while pressure measurement goes to the time step after photos 1
     * and 2 and to GPS after photo 3.
     */
    public void navigate() {
        if (canNavigate == true) {
            canNavigate = false;
            // Posted on the main thread's looper, since navigate is called from a click.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Global.mRadioGroup.getCheckedRadioButtonId() == R.id.patrolling) {
                        mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.place_holder,
                                new CommentFragment(), CommentFragment.class.getName()).addToBackStack(null).commit();
                    } else if (Global.mRadioGroup.getCheckedRadioButtonId() == R.id.fitting_installation) {
                        mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.place_holder,
                                new CommentFragment(), CommentFragment.class.getName()).addToBackStack(null).commit();
                    } else if (Global.mRadioGroup.getCheckedRadioButtonId() == R.id.illegal_investigation) {
                        mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.place_holder,
                                new CommentFragment(), CommentFragment.class.getName()).addToBackStack(null).commit();
                    } else if (Global.mRadioGroup.getCheckedRadioButtonId() == R.id.bulk_meter_servicing) {
                        mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.place_holder,
                                new CommentFragment(), CommentFragment.class.getName()).addToBackStack(null).commit();
                    } else if (Global.mRadioGroup.getCheckedRadioButtonId() == R.id.pressure_measurement) {
                        // Example: after the second photo step the count is 2, so Next opens
                        // TimeFragment. A count outside 1 to 3 matches no branch, and Next only
                        // re-enables itself.
                        if (Global.pressure_measurement_photo == 1) {
                            mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.place_holder,
                                    new TimeFragment(), TimeFragment.class.getName()).addToBackStack(null).commit();
                        } else if (Global.pressure_measurement_photo == 2) {
                            mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.place_holder,
                                    new TimeFragment(), TimeFragment.class.getName()).addToBackStack(null).commit();
                        } else if(Global.pressure_measurement_photo == 3) {
                            mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.place_holder,
                                    new GPSFragment(), GPSFragment.class.getName()).addToBackStack(null).commit();
                        }
                    }
                    // Next works again once the user comes back to this step.
                    canNavigate = true;
                }
            }, 500);
        }
    }
}
