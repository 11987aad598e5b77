/*
 * Shows a list of zones in a pull-to-refresh list, with back and next buttons that swap in other
 * fragments. onCreate builds the request parameters once, and onViewCreated wires the cached view
 * once. Each onResume calls autoRefresh, whose listener restarts loader 1, which onCreateLoader
 * builds as a ZonesTask from those parameters. onLoadFinished stops the refresh animation, fills
 * the adapter and shows or hides the empty-state view by attaching or detaching it from its
 * container.
 */
package com.ixvavel.fragment.kobo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixvavel.adapter.ZoneAdapter;
import com.ixvavel.domain.SRZone;
import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;
import com.ixvavel.revenue.SmartRevenueApplication;
import com.ixvavel.tasks.ZonesTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZonesFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<SRZone>> {

    /**
     * Root view cached after the first inflation, so later onCreateView calls on this instance
     * return the same hierarchy.
     */
    View v;
    private MainActivity mActivity;
    private TextView noData;
    private RecyclerView recyclerView;
    public ZoneAdapter adapter;
    private ViewGroup viewGroup;
    private RefreshLayout refreshLayout;
    private Button mBack;
    private Button mNext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // only initialise once per instance
        if (x == 1)
            return;
        x = 1;

        // The host must be a MainActivity, otherwise this cast throws ClassCastException.
        mActivity = (MainActivity) getActivity();
        SmartRevenueApplication app = SmartRevenueApplication.getSmartRevenueApp(mActivity);
        String appUrl = mActivity.getString(R.string.BASE_URL_USR);
        // The literal "1" is appended directly after the fetch path, with no separator.
        String url = appUrl+ getString(R.string.FETCH_ZONES) + "1";
        params = new HashMap<>();
        params.put("URL", url);
        // Falls back to the text "-1" when no user id is stored.
        params.put(Global.USER_ID, app.getSharedPreferences().getString(Global.USER_ID, "-1"));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the zones, because autoRefresh fires the refresh listener set in
        // onViewCreated.
        refresh();
    }

    private void refresh() {
        refreshLayout.autoRefresh();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (v == null)
            v = inflater.inflate(R.layout.fragment_master, container, false);
        return v;
    }

    /**
     * Built once in onCreate and handed to every ZonesTask that onCreateLoader creates.
     */
    private Map<String, Object> params;

    /**
     * Stays 0 until the first onCreate, then 1, so later onCreate calls on this instance keep the
     * existing params.
     */
    int x = 0;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // the cached view is set up once per instance, a recreated instance sets up its own
        if (refreshLayout != null)
            return;

        mBack = view.findViewById(R.id.back);
        mNext = view.findViewById(R.id.next);
        recyclerView = view.findViewById(R.id.recyclerView);
        noData = view.findViewById(R.id.no_data);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        viewGroup = view.findViewById(R.id.content);

        noData.setText("No CRM Tasks Found");
        // remove no data
        viewGroup.removeView(noData);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new ZoneAdapter(mActivity, new ArrayList<>());
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // restartLoader drops any earlier loader with id 1 and builds a new one through
            // onCreateLoader, and forceLoad starts the load at once.
            getLoaderManager().restartLoader(1, null, this).forceLoad();
        });

        refreshLayout.setOnLoadmoreListener(refreshLayout -> {
            // Load-more fetches nothing and only ends its animation after 2000 ms.
            refreshLayout.finishLoadmore(2000);
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding to the back stack lets system back return to this fragment.
                mActivity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.place_holder, new ActivitiesFragment(), ActivitiesFragment.class.getName())
                        .addToBackStack(null)
                        .commit();
            }
        });

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.place_holder, new TypeOfFaultFragment(), TypeOfFaultFragment.class.getName())
                        .addToBackStack(null)
                        .commit();
            }
        });

    }

    @NonNull
    @Override
    public Loader<List<SRZone>> onCreateLoader(int i, Bundle bundle) {
        // The id and bundle are ignored, so every load uses the same params.
        return new ZonesTask(mActivity, params);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<SRZone>> loader, List<SRZone> objects) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }

        // A non-empty list fills the adapter and hides noData. An empty list clears the adapter
        // and shows noData. A null result leaves the adapter unchanged and shows noData.
        if (objects != null) {
            adapter.refresh(objects);
            if (objects.size() == 0) {
                // The parent check avoids adding a view that already has a parent, which addView
                // rejects with an exception.
                if (noData.getParent() == null)
                    viewGroup.addView(noData);
            } else {
                if (noData.getParent() != null)
                    viewGroup.removeView(noData);
            }
        } else {
            if (noData.getParent() == null)
                viewGroup.addView(noData);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<SRZone>> loader) {
        // A reset only stops the animation, and the adapter keeps its last list.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }
}
