/*
 * Builds menu entries from Global.titles and Global.images and shows them in a vertical
 * RecyclerView. The hosting context must implement OnMenuFragmentInteractionListener, and that
 * listener is handed to MenuAdapter along with the entries.
 */
package com.ixvavel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavel.adapter.MenuAdapter;
import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.models.Menu;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends Fragment {
    private OnMenuFragmentInteractionListener mListener;
    private RecyclerView recyclerView;
    private List<Menu> menus;
    private MenuAdapter adapter;

    public MenuFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        menus = new ArrayList<>();
        // Entry i takes titles[i][0], images[i] and titles[i][1]. images must have at least as
        // many entries as titles, and each titles row needs two elements.
        for (int i = 0; i < Global.titles.length; i++) {
            Menu homeContent = new Menu(Global.titles[i][0], Global.images[i], Global.titles[i][1]);
            menus.add(homeContent);
        }
        // onAttach runs before onCreate, so mListener is already set when the adapter is built
        // here.
        adapter = new MenuAdapter(getActivity(), menus, mListener);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails at attach time with a
        // RuntimeException.
        if (context instanceof OnMenuFragmentInteractionListener) {
            mListener = (OnMenuFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnMenuFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is cleared on detach, but the adapter built in onCreate still holds its own
        // reference.
        mListener = null;
    }

    public interface OnMenuFragmentInteractionListener {
        void onMenuFragmentInteraction(int position);
    }

}
