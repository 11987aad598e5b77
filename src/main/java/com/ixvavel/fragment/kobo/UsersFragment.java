/*
 * Shows a pull-to-refresh list of users that a UsersTask loader fetches into a RecyclerView.
 * onCreate builds the loader params: the URL and the saved user id. Every onResume calls
 * autoRefresh, whose refresh listener restarts loader 1. onLoadFinished ends the refresh, passes
 * the list to UsersAdapter, and adds or removes the empty-state label. The label is detached from
 * its parent while unused and added back only when the result is null or empty.
 */
package com.ixvavel.fragment.kobo;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixvavel.adapter.UsersAdapter;
import com.ixvavel.domain.User;
import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;
import com.ixvavel.revenue.SmartRevenueApplication;
import com.ixvavel.tasks.UsersTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UsersFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<User>> {
    public UsersAdapter adapter;
    View v;
    /**
     * Set to 1 once the view is bound, so a reused cached view is not bound again.
     */
    int x = 0;
    private Activity mActivity;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private ViewGroup viewGroup;
    private TextView noData;
    private Map<String, Object> params;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = getActivity();
        SmartRevenueApplication mApp = SmartRevenueApplication.getSmartRevenueApp(mActivity);
        params = new HashMap<>();
        String url = getString(R.string.BASE_URL) + getString(R.string.FETCH_USER);
        params.put("URL", url);
        // Without a saved id, the string "-1" is put under the user-id key.
        params.put(Global.USER_ID, mApp.getSharedPreferences().getString(Global.USER_ID, "-1"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onViewCreated, so refreshLayout is already set; autoRefresh starts
        // the load through the refresh listener set there.
        refreshLayout.autoRefresh();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        if (v == null) {
            v = inflater.inflate(R.layout.fragment_master_alt, container, false);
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

        recyclerView = view.findViewById(R.id.recyclerView);
        noData = view.findViewById(R.id.no_data);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        viewGroup = view.findViewById(R.id.content);

        // The label starts detached, and onLoadFinished adds it back only for an empty or null
        // result.
        noData.setText("No CRM Tasks Found");
        viewGroup.removeView(noData);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new UsersAdapter((MainActivity) mActivity, new ArrayList<>());
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(refreshLayout -> {

            // Inside the lambda, this is the fragment, so the fragment serves as the loader
            // callbacks.
            getLoaderManager().restartLoader(1, null, this).forceLoad();
        });

        refreshLayout.setOnLoadmoreListener(refreshLayout -> {
            // Load-more fetches nothing; it only ends the load-more indicator after 2000 ms.
            refreshLayout.finishLoadmore(2000);
        });

    }

    @NonNull
    @Override
    public Loader<List<User>> onCreateLoader(int i, @Nullable Bundle bundle) {

        return new UsersTask(mActivity, params);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<User>> loader, List<User> users) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        if (users != null) {

            // The adapter gets the list even when it is empty, so earlier rows are replaced.
            adapter.refresh(users);
            if (users.size() == 0) {
                // The parent checks ensure the label is added only when detached and removed only
                // when attached; adding a view that already has a parent throws
                // IllegalStateException.
                if (noData.getParent() == null) {
                    viewGroup.addView(noData);
                }
            } else {
                if (noData.getParent() != null) {
                    viewGroup.removeView(noData);
                }
            }
        } else {

            // A null result leaves the adapter's earlier rows in place but still shows the label.
            if (noData.getParent() == null) {
                viewGroup.addView(noData);
            }
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<User>> loader) {
        // Ends any running refresh animation when the loader is reset.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }
}
