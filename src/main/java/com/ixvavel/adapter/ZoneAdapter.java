/*
 * Lists zones in termination_item rows, showing each zone's name. Tapping a row's button writes
 * that zone's id into the shared Global.cmTicket. It then replaces the contents of the
 * place_holder container with a new TypeOfFaultFragment and adds the transaction to the back
 * stack, so Back returns to this zone list. The list is kept by reference, and refresh() changes
 * the caller's list in place.
 */
package com.ixvavel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavel.domain.SRZone;
import com.ixvavel.fragment.kobo.TypeOfFaultFragment;
import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;

import java.util.List;

public class ZoneAdapter extends RecyclerView.Adapter<ZoneAdapter.ChatsViewHolder> {

    private Context mContext;
    private List<SRZone> zones;
    private MainActivity mActivity;

    public ZoneAdapter(MainActivity activity, List<SRZone> data) {
        this.mActivity = activity;
        this.mContext = activity;
        this.zones = data;
    }

    @NonNull
    @Override
    public ChatsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.termination_item, null);
        Global.overrideFonts(mActivity, view);
        return new ChatsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatsViewHolder holder, int position) {
        final SRZone item = getItem(position);

        holder.mScheme.setText(item.getZnName());

        holder.mDownload.setOnClickListener(view -> {
            // Global.cmTicket must already be non-null when a row is tapped, because its zone is
            // set directly with no check.
            Global.cmTicket.setTkZoneId(item.getZnId());

            // Each tap commits a new fragment instance, tagged with its class name so it can be
            // looked up with findFragmentByTag. addToBackStack(null) records the transaction
            // without a name.
            mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.place_holder, new TypeOfFaultFragment(), TypeOfFaultFragment.class.getName()).addToBackStack(null).commit();
        });

    }

    public static class ChatsViewHolder extends RecyclerView.ViewHolder {

        /**
         * Bind fills only mScheme and wires mDownload.
         */
        TextView mStartDate, mEndDate,  mLevel, mScheme, mTimeline;
        AppCompatButton  mDownload;

        public ChatsViewHolder(View itemView) {
            super(itemView);

            mStartDate = itemView.findViewById(R.id.start_date);
            mEndDate = itemView.findViewById(R.id.end_date);
            mLevel = itemView.findViewById(R.id.level);
            mScheme = itemView.findViewById(R.id.scheme);
            mDownload = itemView.findViewById(R.id.download);
            mTimeline = itemView.findViewById(R.id.timeline);
        }
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public SRZone getItem(int position) {
        return zones.get(position);
    }

    @Override
    public int getItemCount() {
        return zones.size();
    }

    /**
     * If data is the same object as zones, clear() empties it before addAll, and no rows remain.
     */
    public void refresh(List<SRZone> data) {
        zones.clear();
        zones.addAll(data);

        notifyDataSetChanged();
    }
}
