/*
 * Shows users in members_fancy_item rows with a search filter and single selection. Two lists are
 * kept: users is the caller's list and is what the rows show, while _users is a full copy made in
 * the constructor and replaced by refresh(). filter() rebuilds users from _users and saves the
 * search text, which onBindViewHolder uses to bold and colour the match inside each name. A tap
 * stores the user in Global.selectedUser and Global.USR_ID and then rebinds all rows so the
 * selected row gets the accent colours.
 */
package com.ixvavel.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvavel.domain.User;
import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UsersAdapter extends RecyclerView.Adapter<UsersAdapter.ChatsViewHolder> {

    private Context mContext;
    /**
     * users is the displayed subset and _users the full set that filter() reads from; both are
     * emptied and refilled, never reassigned.
     */
    private List<User> users, _users;
    private MainActivity mActivity;
    private MaterialDialog dialog;
    private String mSearchText;
    private TextView mCaretaker;

    public UsersAdapter(MainActivity activity, List<User> users) {
        this.mActivity = activity;
        this.mContext = activity;
        // The caller's list is kept, so filter() and refresh() change it in place.
        this.users = users;
        this._users = new ArrayList<>();
        this._users.addAll(users);
    }

    @NonNull
    @Override
    public ChatsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.members_fancy_item, null);
        return new ChatsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatsViewHolder holder, int position) {
        final User item = getItem(position);

        holder.mPhone.setText(item.getUsrMobileNumber() + " ..." + item.getUsrId());

        if (mSearchText != null && !mSearchText.isEmpty()) {

            String mTarget = item.getUsrFirstName() + " " + item.getUsrLastName();

            // Both strings are lowercased with Locale.US, so the match ignores case the same way
            // on every device. For example, search "b" in "ab cd" gives start 1 and end 2.
            int startPos = mTarget.toLowerCase(Locale.US).indexOf(mSearchText.toLowerCase(Locale.US));
            int endPos = startPos + mSearchText.length();

            // A highlighted name keeps its original case and one space. An unmatched or unsearched
            // name is shown uppercased with two spaces.
            if (startPos != -1) {
                Spannable spannable = new SpannableString(mTarget);
                ColorStateList colour = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                // A null family and a size of -1 keep the font and size as they are; only bold
                // style and blue colour are applied.
                TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, colour, null);
                spannable.setSpan(highlightSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mName.setText(spannable);
            } else {
                holder.mName.setText((item.getUsrFirstName() + "  " + item.getUsrLastName()).toUpperCase());
            }

        } else {
            holder.mName.setText((item.getUsrFirstName() + "  " + item.getUsrLastName()).toUpperCase());
        }

        // "" + name turns a null first name into "null", which gives "n". An empty first name
        // makes substring(0, 1) throw.
        holder.mIcon.setText(("" + item.getUsrFirstName()).substring(0, 1));

        // With nothing selected, the row colours are left untouched, so a row keeps whatever
        // colours its view already had.
        if(Global.selectedUser != null){
            if (item.getUsrId().intValue() == Global.selectedUser.getUsrId().intValue()) {
                holder.mCard.setBackgroundResource(R.color.colorAccent);
                holder.mName.setTextColor(ContextCompat.getColor(mActivity, android.R.color.white));
                holder.mPhone.setTextColor(ContextCompat.getColor(mActivity, android.R.color.white));
            }else {
                holder.mCard.setBackgroundResource(android.R.color.white);
                holder.mName.setTextColor(ContextCompat.getColor(mActivity, android.R.color.black));
                holder.mPhone.setTextColor(ContextCompat.getColor(mActivity, android.R.color.black));
            }
        }

        // Setting the globals and then calling notifyDataSetChanged rebinds every row, so the old
        // selection loses its accent and the new one gains it.
        holder.mCard.setOnClickListener(view -> {

            Global.selectedUser = item;
            Global.USR_ID = item.getUsrId().longValue();
            notifyDataSetChanged();
            Log.d("@@@",item.getUsrId()+"--USER ID ---");

            Log.d("@@@","ID user : " + Global.selectedUser.getUsrId()+"  ---ID user " + item.getUsrId());

        });
    }

    public static class ChatsViewHolder extends RecyclerView.ViewHolder {

        TextView mName, mPhone, mIcon;
        View mCard;

        public ChatsViewHolder(View itemView) {
            super(itemView);

            mIcon = itemView.findViewById(R.id.member_image);
            mName = itemView.findViewById(R.id.member_name);
            mPhone = itemView.findViewById(R.id.member_info);
            mCard = itemView.findViewById(R.id.card);
        }
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public User getItem(int position) {
        return users.get(position);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Replaces both the shown list and the full copy that filter() reads from.
     */
    public void refresh(List<User> data) {
        users.clear();
        users.addAll(data);
        _users.clear();
        _users.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * text must be non-null. An empty string restores every user from _users.
     */
    public void filter(String text) {

        mSearchText = text;

        users.clear();

        if (text.isEmpty()) {

            users.addAll(_users);

        } else {

            for (User item : _users) {

                // Joins first and last name with no space, and a null part becomes "null". For
                // example, first "ab" and last "cd" give "abcd", so a search for "bc" keeps the
                // row, but bind looks in "ab cd", finds nothing and shows the name uppercased
                // without a highlight.
                String target = item.getUsrFirstName() + "".concat(item.getUsrLastName() + "");

                // The lowercasing here uses the device's default locale, not Locale.US as in bind.
                if (target.toLowerCase().contains(text.toLowerCase()))
                    users.add(item);

            }
        }

        notifyDataSetChanged();
    }
}
