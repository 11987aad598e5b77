/*
 * Shows Menu entries in menu_item rows, each with a name, an icon drawable and an extra line of
 * text. Only the row's more view reacts to taps. A tap first writes the row position into the
 * shared Global.MENU_INDEX and then hands the same position to the listener supplied by the
 * fragment, so the listener can read either value. The list is kept by reference and never changed
 * here.
 */
package com.ixvavel.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavel.fragment.MenuFragment;
import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.models.Menu;

import java.util.List;

/**
 * Adapter for the menu list; taps are reported to the fragment listener by position.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ChatsViewHolder> {

    private Context mContext;
    private List<Menu> menus;
    private Activity mActivity;

    /**
     * Called on every tap with no null check, so it must be non-null before any row is tapped.
     */
    private MenuFragment.OnMenuFragmentInteractionListener mListener;

    public MenuAdapter(Activity activity, List<Menu> data, MenuFragment.OnMenuFragmentInteractionListener mListener) {
        this.mActivity = activity;
        this.mContext = activity;
        this.menus = data;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ChatsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.menu_item, null);
        Global.overrideFonts(mActivity,view);
        return new ChatsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatsViewHolder holder, int position) {

        final Menu item = getItem(position);

        holder.mName.setText(item.getName());
        // getIcon() goes straight to setImageResource, so it must hold a drawable resource id.
        holder.mIcon.setImageResource(item.getIcon());
        holder.mExtra.setText(item.getExtra());

        holder.mMore.setOnClickListener(view -> {
            // The position is captured when the row is bound. If items move without a rebind, a
            // tap reports the old index.
            Global.MENU_INDEX  = position;
            mListener.onMenuFragmentInteraction(position);
        });
    }

    public static class ChatsViewHolder extends RecyclerView.ViewHolder {


        View mCard;
        TextView mName, mExtra, mMore;
        AppCompatButton mOffline, mOnline;
        ImageView mIcon;

        public ChatsViewHolder(View itemView) {
            super(itemView);

            mIcon = itemView.findViewById(R.id.icon);
            mName = itemView.findViewById(R.id.name);
            mCard = itemView.findViewById(R.id.card);
            mExtra = itemView.findViewById(R.id.extra);
            mOffline = itemView.findViewById(R.id.offline);
            mOnline = itemView.findViewById(R.id.online);

            mMore = itemView.findViewById(R.id.more);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Menu getItem(int position) {
        // An out-of-range position throws IndexOutOfBoundsException from the list.
        return menus.get(position);
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

}
