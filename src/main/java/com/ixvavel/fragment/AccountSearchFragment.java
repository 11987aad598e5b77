/*
 * Searches customer accounts by typed text and shows the matches in a pull-to-refresh list. The
 * search icon, a pull, and the automatic refresh on each resume all restart loader 1. That loader
 * gets an SRAccountTask built from the shared params map, which holds the URL and, once a search
 * has run, its text. onLoadFinished passes the rows to the adapter and attaches or detaches the
 * "no data" label. The root view and its widgets are set up once per instance and reused after a
 * back-stack return.
 */
package com.ixvavel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixvavel.adapter.SRAccountAdapter;
import com.ixvavel.domain.wrapper.SRCustomerAccountWrapper;
import com.ixvavel.kiwasco.R;
import com.ixvavel.revenue.MainActivity;
import com.ixvavel.revenue.SmartRevenueApplication;
import com.ixvavel.tasks.SRAccountTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountSearchFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<SRCustomerAccountWrapper>> {

    private MaterialDialog dialog;

    private RecyclerView recyclerView;
    View rootView;
    private TextView noData;
    public SRAccountAdapter adapter;

    private RefreshLayout refreshLayout;
    private Button mBack;
    private Button mNext;
    private MainActivity mActivity;
    private ViewGroup viewGroup;

    /**
     * Passed to every SRAccountTask the loader creates. "URL" is set in onCreate and the search
     * text is stored under String.class.getName(), so a later refresh repeats the last search.
     */
    private Map<String, Object> params;
    private ImageView mSearch;
    private EditText mText;

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh shows the pull animation and runs the refresh listener set in onViewCreated,
        // so each return to this screen re-runs the query with whatever params now hold.
        refreshLayout.autoRefresh();
    }

    int x = 0;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // x is per instance, so this only stops a repeated onCreate on the same object from
        // replacing params and dropping any stored search text.
        if(x == 1){ return;}
        x = 1;
        mActivity = (MainActivity) getActivity();
        SmartRevenueApplication app = SmartRevenueApplication.getSmartRevenueApp(mActivity);
        params = new HashMap<>();
        String url = getString(R.string.BASE_URL_USR) +getString(R.string.FETCH_SEARCH_ACC);
        params.put("URL", url);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The tree is inflated on the first call only; later calls return the same view, which is
        // why onViewCreated can skip setup when its widgets already exist.
        if(rootView == null)
            rootView = inflater.inflate(R.layout.fragment_master_search, container, false);

        return rootView;
    }

    public void search(String text){
        dialog = new MaterialDialog.Builder(getActivity())
                .canceledOnTouchOutside(false)
                .titleColorRes(R.color.colorGreen)
                .content("Searching.  Please wait...")
                .theme(Theme.DARK)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .build();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationUpDown;
        dialog.show();
        params.put(String.class.getName(), text);
        // restartLoader drops any loader with id 1 still running and asks onCreateLoader for a new
        // task built from params; forceLoad starts it. The progress dialog stays up until
        // onLoadFinished dismisses it.
        getLoaderManager().restartLoader(1, null, this).forceLoad();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cached view is set up once per instance: a view coming back from the back stack
        // keeps its widgets, listeners and adapter, while a recreated instance sets up its own.
        if(refreshLayout != null){ return; }
        mBack = view.findViewById(R.id.back);
        mNext = view.findViewById(R.id.next);

        recyclerView = view.findViewById(R.id.recyclerView);
        noData = view.findViewById(R.id.no_data);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        viewGroup = view.findViewById(R.id.content);
        mSearch = view.findViewById(R.id.search);
        mText = view.findViewById(R.id.text);

        noData.setText("No CRM Tasks Found");
        // The label starts detached and is only attached when a load returns no rows, so its
        // presence in viewGroup is the empty state.
        viewGroup.removeView(noData);

        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search(mText.getEditableText().toString());
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new SRAccountAdapter(mActivity, new ArrayList<SRCustomerAccountWrapper>());
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getLoaderManager().restartLoader(1, null, this).forceLoad();
        });
        refreshLayout.setOnLoadmoreListener(refreshLayout -> {
            // No further page is fetched; this only closes the load-more indicator after 2000 ms.
            refreshLayout.finishLoadmore(2000);
        });
    }

    @Override
    public Loader<List<SRCustomerAccountWrapper>> onCreateLoader(int id, Bundle args) {
        return new SRAccountTask(mActivity, params);
    }

    @Override
    public void onLoadFinished(Loader<List<SRCustomerAccountWrapper>> loader, List<SRCustomerAccountWrapper> data) {

        // dialog is still null when the first load comes from a refresh rather than a search.
        if(dialog != null)
            dialog.dismiss();

        if(refreshLayout != null)
            refreshLayout.finishRefresh();

        if(data != null) {
            adapter.refresh(data);
            if(data.size() == 0){
                // The getParent checks keep the label from being added twice, since addView throws
                // when the child already has a parent.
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
            // A null result shows the label but leaves the adapter's previous rows in place.
            if(noData.getParent() == null) {
                viewGroup.addView(noData);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<List<SRCustomerAccountWrapper>> loader) {
        // Only the refresh animation is stopped; the adapter keeps its rows.
        if(refreshLayout != null)
            refreshLayout.finishRefresh();
    }
}
