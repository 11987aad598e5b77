/*
 * Lists customer accounts in account_item rows, showing each account's number, holder name, meter
 * number and status as plain text. Rows have no tap handling in this adapter. The constructor
 * keeps the caller's list by reference, and refresh() swaps its contents in place and then redraws
 * every row.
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

import com.ixvavel.domain.wrapper.SRCustomerAccountWrapper;
import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;

import java.util.List;

public class SRAccountAdapter extends RecyclerView.Adapter<SRAccountAdapter.ChatsViewHolder> {

    private Context mContext;
    /**
     * Shared with the caller: refresh() empties and refills this same object.
     */
    private List<SRCustomerAccountWrapper> accounts;
    private MainActivity mActivity;

    public SRAccountAdapter(MainActivity activity, List<SRCustomerAccountWrapper> data) {
        this.mActivity = activity;
        this.mContext = activity;
        this.accounts = data;
    }

    @NonNull
    @Override
    public ChatsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.account_item, null);
        Global.overrideFonts(mActivity, view);
        return new ChatsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatsViewHolder holder, int position) {
        final SRCustomerAccountWrapper item = getItem(position);

        // TextView shows null values as empty text, so an account with missing fields shows
        // blanks.
        holder.mAcc.setText(item.getcAccNumber());
        holder.mName.setText(item.getcAccountName());
        holder.mMtr.setText(item.getcMtrNo());
        holder.mStatus.setText(item.getcAccountStatus());

    }

    /**
     * Bind fills only mAcc, mName, mMtr and mStatus.
     */
    public static class ChatsViewHolder extends RecyclerView.ViewHolder {

        TextView mAcc, mStatus, mMtr, mName,  mTimeline;
        AppCompatButton  mDownload;

        public ChatsViewHolder(View itemView) {
            super(itemView);

            mAcc = itemView.findViewById(R.id.acc);
            mStatus = itemView.findViewById(R.id.status);
            mMtr = itemView.findViewById(R.id.mtr);
            mName = itemView.findViewById(R.id.name);
            mDownload = itemView.findViewById(R.id.download);
            mTimeline = itemView.findViewById(R.id.timeline);
        }
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public SRCustomerAccountWrapper getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    /**
     * Passing the same list object that is already held empties it during clear(), which leaves
     * the adapter with no rows.
     */
    public void refresh(List<SRCustomerAccountWrapper> data) {
        accounts.clear();
        accounts.addAll(data);

        notifyDataSetChanged();
    }
}
