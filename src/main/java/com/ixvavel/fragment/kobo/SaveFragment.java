/*
 * Final step of the form: sends the shared Global.cmTicket through an IssueTask loader while a
 * modal progress dialog is shown. onCreate fills params with the endpoint URL, keyed by String's
 * class name, and sets the signed-in user id on the ticket. Save adds the ticket itself under
 * CmTicket's class name and restarts loader 1. When the task finishes, the loader callback closes
 * the dialog. Next is hidden on this screen, and Back returns to the comment step.
 */
package com.ixvavel.fragment.kobo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.ixvavel.domain.CmTicket;
import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;
import com.ixvavel.revenue.SmartRevenueApplication;
import com.ixvavel.tasks.IssueTask;

import java.util.HashMap;
import java.util.Map;

public class SaveFragment extends Fragment implements LoaderManager.LoaderCallbacks<CmTicket> {

    View v;
    int x = 0;
    private MaterialDialog dialog;
    private MainActivity mActivity;
    private Button mBack, mNext, mSave;
    /**
     * The same map is passed to IssueTask; its entries are keyed by class names.
     */
    private Map<String, Object> params;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (MainActivity) getActivity();
        params = new HashMap<>();
        SmartRevenueApplication mApp = SmartRevenueApplication.getSmartRevenueApp(mActivity);
        // The user id is kept in shared preferences as a string. With no saved id the default "-1"
        // parses to -1, and a non-numeric value would throw NumberFormatException.
        Global.cmTicket.setTkUsrId(Long.parseLong(mApp.getSharedPreferences().getString(Global.USER_ID, "-1")));
        params.put(String.class.getName(), mActivity.getString(R.string.BASE_URL) + mActivity.getString(R.string.SAVE_CRM_ISSUE));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        if (v == null) {
            v = inflater.inflate(R.layout.fragment_save, container, false);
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
        mSave = view.findViewById(R.id.save);

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // canceledOnTouchOutside(false) keeps the dialog open until onLoadFinished
                // dismisses it.
                dialog = new MaterialDialog.Builder(getActivity())

                        .canceledOnTouchOutside(false)
                        .titleColorRes(R.color.colorGreen)
                        .content("Posting form.  Please wait...")
                        .theme(Theme.DARK)
                        .progress(true, 0)
                        .progressIndeterminateStyle(false)
                        .build();

                // The animation style is set on the dialog window's attributes before show() is
                // called.
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationUpDown;
                dialog.show();

                // The ticket is added when Save is pressed, so any fields filled after onCreate
                // are included.
                params.put(CmTicket.class.getName(), Global.cmTicket);
                // restartLoader drops any earlier loader with id 1 and builds a new IssueTask
                // through onCreateLoader; forceLoad then starts it, so each press runs the task
                // again.
                getLoaderManager().restartLoader(1, null, SaveFragment.this).forceLoad();
            }
        });

        mNext.setVisibility(View.GONE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mActivity.getSupportFragmentManager().beginTransaction().replace(
                        R.id.place_holder,
                        new CommentFragment(),
                        CommentFragment.class.getName()
                ).addToBackStack(null).commit();
            }
        });
    }


    @NonNull
    @Override
    public Loader<CmTicket> onCreateLoader(int i, @Nullable Bundle bundle) {
        return new IssueTask(mActivity, params);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<CmTicket> loader, CmTicket cmTicket) {
        // dialog stays null until Save has been pressed. The returned ticket is not read here.
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    @Override
    public void onLoaderReset(@NonNull Loader<CmTicket> loader) {

    }
}
