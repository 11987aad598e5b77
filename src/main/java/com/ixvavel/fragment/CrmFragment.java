/*
 * Lists CRM tickets for the logged-in user in a pull-to-refresh list. onCreate picks which list to
 * fetch from Global.MENU_INDEX and stores it in params along with the user id. Every resume
 * auto-refreshes, and each refresh restarts loader 1 with a CrmTask built from those params.
 * onLoadFinished fills the adapter and adds or removes the "no data" label.
 */
package com.ixvavel.fragment;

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
import com.ixvavel.adapter.CrmAdapter;
import com.ixvavel.domain.wrapper.CmTicketWrapper;
import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;
import com.ixvavel.revenue.SmartRevenueApplication;
import com.ixvavel.tasks.CrmTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrmFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<CmTicketWrapper>> {

    private RecyclerView recyclerView;
    private TextView noData;
    public CrmAdapter adapter;

    private RefreshLayout refreshLayout;

    private Activity mActivity;
    private ViewGroup viewGroup;

    private Map<String, Object> params;

    @Override
    public void onResume() {
        super.onResume();
        refreshLayout.autoRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        SmartRevenueApplication app = SmartRevenueApplication.getSmartRevenueApp(mActivity);
        params = new HashMap<>();
        String url = getString(R.string.BASE_URL) +getString(R.string.FETCH_CRM_MY_TASK);
        // MENU_INDEX is read once, here: 2 picks FETCH_CRM_HIS, 3 FETCH_OVERDUE, 4 FETCH_PROGRESS
        // and 5 FETCH_COMPLETED, while any other value keeps FETCH_CRM_MY_TASK. For example, an
        // index of 3 yields BASE_URL followed by FETCH_OVERDUE, and changing the index later does
        // not affect this instance.
        if(Global.MENU_INDEX == 2){
            url = getString(R.string.BASE_URL) +getString(R.string.FETCH_CRM_HIS);
        }else if(Global.MENU_INDEX == 3){
            url = getString(R.string.BASE_URL) +getString(R.string.FETCH_OVERDUE);
        }else if(Global.MENU_INDEX == 4){
            url = getString(R.string.BASE_URL) +getString(R.string.FETCH_PROGRESS);
        }else if(Global.MENU_INDEX == 5){
            url = getString(R.string.BASE_URL) +getString(R.string.FETCH_COMPLETED);
        }
        params.put("URL", url);
        // "-1" is sent when no user id has been saved.
        params.put(Global.USER_ID, app.getSharedPreferences().getString(Global.USER_ID, "-1"));

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // A new view is inflated on each call, so onViewCreated rebuilds the widgets and an
            // empty adapter every time, and the refresh in onResume fills the list again.
            return inflater.inflate(R.layout.fragment_master, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recyclerView);
        noData = view.findViewById(R.id.no_data);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        viewGroup = view.findViewById(R.id.content);

        noData.setText("No CRM Tasks Found");
        // The label starts detached and is attached only when a load returns nothing.
        viewGroup.removeView(noData);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setNestedScrollingEnabled(false);
        // The host activity must be a MainActivity, or this cast throws ClassCastException.
        adapter = new CrmAdapter((MainActivity) mActivity, new ArrayList<CmTicketWrapper>());
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getLoaderManager().restartLoader(1, null, this).forceLoad();
        });
        refreshLayout.setOnLoadmoreListener(refreshLayout -> {
            // No paging is done: load-more only closes its indicator after 2000 ms.
            refreshLayout.finishLoadmore(2000);
        });
    }

    @Override
    public Loader<List<CmTicketWrapper>> onCreateLoader(int id, Bundle args) {
        return new CrmTask(mActivity, params);
    }

    @Override
    public void onLoadFinished(Loader<List<CmTicketWrapper>> loader, List<CmTicketWrapper> data) {

        if(refreshLayout != null)
            refreshLayout.finishRefresh();

        if(data != null) {
            adapter.refresh(data);
            if(data.size() == 0){
                // The getParent checks stop the label being added twice, which addView rejects
                // with an exception.
                if(noData.getParent() == null) {
                    viewGroup.addView(noData);
                }
            }else{
                if(noData.getParent() != null)
                {
                    viewGroup.removeView(noData);
                }
            }
        }else{
            // On a null result the label is shown while the adapter keeps its previous rows.
            if(noData.getParent() == null) {
                viewGroup.addView(noData);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<List<CmTicketWrapper>> loader) {
        if(refreshLayout != null)
            refreshLayout.finishRefresh();
    }
}
