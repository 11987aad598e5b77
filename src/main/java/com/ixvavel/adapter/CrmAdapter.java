/*
 * Binds a list of customer tickets to crm_item rows in a RecyclerView shown by MainActivity. Each
 * bind fills the text fields, formats the reported, assigned and resolved dates, and picks the
 * action button's label and enabled state and the status colour from the status text. Three
 * controls are wired per row: history starts a HistoryTask with a URL built from the ticket id,
 * resolve and map both store the ticket in the shared Global.cmTicketWrapper before navigating.
 * The list given to the constructor is kept by reference, so refresh() changes the caller's list
 * too.
 */
package com.ixvavel.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvavel.dao.Epesi;
import com.ixvavel.domain.wrapper.CmTicketWrapper;
import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;
import com.ixvavel.revenue.MapActivity;
import com.ixvavel.revenue.SmartRevenueApplication;
import com.ixvavel.tasks.HistoryTask;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

/**
 * Implements Epesi.OnDownloadListener so the adapter can pass itself to HistoryTask as its
 * listener; both callbacks below do nothing.
 */
public class CrmAdapter extends RecyclerView.Adapter<CrmAdapter.ChatsViewHolder> implements Epesi.OnDownloadListener {

    private Context mContext;
    /**
     * The caller's list itself, not a copy; refresh() empties and refills this same object.
     */
    private List<CmTicketWrapper> tickets;
    private SmartRevenueApplication app;
    private MaterialDialog dialog;
    private MainActivity mActivity;

    public CrmAdapter(MainActivity activity, List<CmTicketWrapper> data) {
        this.mActivity = activity;
        this.mContext = activity;
        app = SmartRevenueApplication.getSmartRevenueApp(mActivity);
        this.tickets = data;
    }

    @NonNull
    @Override
    public ChatsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.crm_item, null);
        // Fonts are overridden once per inflated row view, not on every bind, since holders are
        // reused.
        Global.overrideFonts(mActivity, view);
        return new ChatsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatsViewHolder holder, int position) {
        final CmTicketWrapper item = getItem(position);

        Log.d("@@@@", item.getIcatName() + "  .---()" + item.getTkIcatId());

        holder.mScheme.setText(item.getTkuMessage());
        holder.mLevel.setText(item.getTkStatus());
        holder.mStartDate.setText(item.getcAccountName());
        holder.mEndDate.setText(item.getTkMobile());

        // Date views are set when the value is non-null and cleared otherwise, so a recycled holder
        // shows none of the previous row's dates.
        if (item.getTkReportedOn() != null) {
            // Output is two-digit month, day and four-digit year joined by dashes, with no time
            // part, unlike the two timestamps below.
            DateFormat format = new SimpleDateFormat("MM-dd-yyyy");
            String reportedOn = format.format(item.getTkReportedOn());
            holder.mTimeline.setText(("" + reportedOn).replaceAll("/", "-"));
        } else {
            holder.mTimeline.setText("");
        }

        if (item.getTkAssignTime() != null) {
            // Assigned and resolved times use the same pattern plus a 24-hour time to the second.
            DateFormat format = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
            format.setTimeZone(TimeZone.getDefault());

            String assignedTime = format.format(item.getTkAssignTime());
            holder.mAssigned.setText(format.format(item.getTkAssignTime()));
            Log.d("@@@", assignedTime);

        } else {
            holder.mAssigned.setText("");
        }

        if (item.getTkResolvedTime() != null) {

            DateFormat format = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
            format.setTimeZone(TimeZone.getDefault());

            String resolvedTime = format.format(item.getTkResolvedTime());
            holder.mCompleted.setText(format.format(item.getTkResolvedTime()));
            Log.d("@@@", "----------------------------------------------" + resolvedTime);
        } else {
            holder.mCompleted.setText("");
        }

        // Concatenating with "" turns any value into text, and a null code shows as the word
        // "null".
        holder.mCode.setText("" + item.getTkCode());
        // The ticket's own pipeline number wins; TextUtils.isEmpty is true for both null and "",
        // and either case falls back to the customer's pipeline code.
        holder.mPipelineCode.setText(TextUtils.isEmpty(item.getTkPipelineNo()) ? item.getcPipelineCode() : item.getTkPipelineNo());
        holder.mMtrCode.setText(item.getcMtrNo());
        holder.mOldAcc.setText(item.getcLegacyAccNo());
        holder.mAccNo.setText(item.getcAccNumber());

        holder.mHistory.setOnClickListener(view -> {
            // The parts are joined with no separator added, so the two string resources must
            // already supply any slashes before the ticket id.
            String URL = mActivity.getString(R.string.BASE_URL_MAIN) + mActivity.getString(R.string.TK_HISTORY) + item.getTkId();
            // Each tap starts a new HistoryTask, with this adapter passed as the listener.
            new HistoryTask(mActivity, this, URL).execute();
        });

        // Matching is a case-insensitive substring test on "" + status, so a null status becomes
        // "null", matches nothing, and gets the dark default look. For example "In Progress"
        // misses both tests here and reaches the else branch.
        if (("" + item.getTkStatus()).toLowerCase().contains("completed")) {
            holder.mDownload.setEnabled(false);
            holder.mDownload.setText("Completed");
            holder.mLevel.setTextColor(ContextCompat.getColor(mActivity, R.color.colorGreen));
        } else if (("" + item.getTkStatus()).toLowerCase().contains("pending")) {
            holder.mDownload.setEnabled(true);
            holder.mDownload.setText("Resolve");
            holder.mLevel.setTextColor(ContextCompat.getColor(mActivity, android.R.color.holo_red_dark));
        } else {
            holder.mDownload.setEnabled(true);
            holder.mDownload.setText("Resolve");
            holder.mLevel.setTextColor(Color.parseColor("#212121"));
        }

        // Checked separately after the chain, so a status containing both "pending" and "prog"
        // ends with the dark green colour; a status matching none keeps the look set in the
        // else branch above.
        if (("" + item.getTkStatus()).toLowerCase().contains("prog")) {
            holder.mDownload.setEnabled(true);
            holder.mDownload.setText("Resolve");
            holder.mLevel.setTextColor(ContextCompat.getColor(mActivity, android.R.color.holo_green_dark));
        }

        holder.mDownload.setOnClickListener(view -> {

            // The ticket is stored before switchMenu(33) runs, so the global already holds this
            // row's ticket when the switch happens.
            Global.cmTicketWrapper = item;
            mActivity.switchMenu(33);
        });

        holder.mMap.setOnClickListener(view -> {

            Global.cmTicketWrapper = item;

            Log.d("@@@", Global.cmTicketWrapper.getTkId() + "-9|99999--");

            // Only when both ticket coordinates are null are the customer coordinates consulted.
            // For example, a ticket with latitude null but longitude set opens the map directly,
            // while the fallback needs both customer values to be non-null.
            if(Global.cmTicketWrapper.getTkLati() == null && Global.cmTicketWrapper.getTkLongi() == null){

                if(Global.cmTicketWrapper.getCustomerLat() != null && Global.cmTicketWrapper.getCustomerLong() != null){
                    mActivity.startActivity(new Intent(mActivity, MapActivity.class));
                }else{
                    Global.showToast(mActivity,"Ticket has no coordinates");
                }
            }else{
                mActivity.startActivity(new Intent(mActivity, MapActivity.class));
            }
        });
    }

    @Override
    public void onDownloadError(String message) {

    }

    @Override
    public void onDownloadCompleted() {


    }

    /**
     * Field names follow the layout ids, not what bind puts in them: mStartDate shows the account
     * name, mEndDate the mobile number, mScheme the message and mTimeline the reported date.
     */
    public static class ChatsViewHolder extends RecyclerView.ViewHolder {

        TextView mStartDate, mEndDate, mCompleted, mLevel, mCode, mAssigned, mScheme, mTimeline, mOldAcc, mAccNo, mMtrCode, mPipelineCode;
        AppCompatButton mHistory, mDownload;
        ImageView mMap;

        public ChatsViewHolder(View itemView) {
            super(itemView);

            mStartDate = itemView.findViewById(R.id.start_date);
            mEndDate = itemView.findViewById(R.id.end_date);
            mCompleted = itemView.findViewById(R.id.completed);
            mLevel = itemView.findViewById(R.id.level);
            mHistory = itemView.findViewById(R.id.history);
            mCode = itemView.findViewById(R.id.code);
            mAssigned = itemView.findViewById(R.id.assigned);
            mScheme = itemView.findViewById(R.id.scheme);
            mDownload = itemView.findViewById(R.id.download);
            mMap = itemView.findViewById(R.id.map);
            mTimeline = itemView.findViewById(R.id.timeline);
            mOldAcc = itemView.findViewById(R.id.old_acc_no);
            mAccNo = itemView.findViewById(R.id.acc_no);
            mMtrCode = itemView.findViewById(R.id.mtr_no);
            mPipelineCode = itemView.findViewById(R.id.pipeline_code);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public CmTicketWrapper getItem(int position) {
        return tickets.get(position);
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    /**
     * If data is the same object as tickets, clear() empties it before addAll, and the adapter
     * ends up with no rows.
     */
    public void refresh(List<CmTicketWrapper> data) {

        tickets.clear();
        tickets.addAll(data);

        notifyDataSetChanged();
    }

}
