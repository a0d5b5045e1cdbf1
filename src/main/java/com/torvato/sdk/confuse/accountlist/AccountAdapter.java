/*
 * Supplies a list view with saved account rows, each showing the account's display name and a
 * delete icon. The adapter reads the shared accounts list directly. AccountDeleteListener, created
 * for each row in getView, removes entries from that same list and from the store, then asks the
 * adapter to redraw. Row views are recycled through a holder kept in the view's tag, so child
 * lookups happen only when a row is first inflated.
 */
package com.torvato.sdk.confuse.accountlist;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvato.sdk.confuse.account.AccountInfo;
import com.torvato.sdk.framework.utils.CommonUtil;

import java.util.List;

public class AccountAdapter extends BaseAdapter {
    /**
     * Must be an Activity, because getView casts it to inflate rows; it is also handed to the
     * store when an account is deleted.
     */
    Context context;
    /**
     * Shared with AccountDeleteListener, which removes entries from it in place; when it is null
     * the list shows no rows.
     */
    List<AccountInfo> accounts;

    public AccountAdapter(Context context, List<AccountInfo> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    public int getCount() {
        if (this.accounts != null) {
            return this.accounts.size();
        }
        return 0;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public Object getItem(int position) {
        if (this.accounts != null) {
            return this.accounts.get(position);
        }
        return null;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        AccountViewHolder holder;
        View itemView = convertView;
        if (convertView == null) {
            itemView = ((Activity) this.context).getLayoutInflater().inflate(CommonUtil.getResourcesID("torvato_login_account_more_item", "layout", this.context), null);
            holder = new AccountViewHolder();
            holder.nameView = (TextView) itemView.findViewById(CommonUtil.getResourcesID("name", "id", this.context));
            holder.deleteView = (ImageView) itemView.findViewById(CommonUtil.getResourcesID("delete", "id", this.context));
            itemView.setTag(holder);
        } else {
            holder = (AccountViewHolder) itemView.getTag();
        }
        // Keeping both child views unfocusable lets the row itself still receive item clicks
        // inside the list.
        holder.nameView.setFocusable(false);
        holder.nameView.setText(this.accounts.get(position).getDisplayName());
        holder.deleteView.setFocusable(false);
        // A fresh listener is bound on every call because a recycled row may now show a different
        // position.
        holder.deleteView.setOnClickListener(new AccountDeleteListener(this, position));
        // The first row gets the gray background and every later row the white one; for example,
        // position 0 is gray while 1 and 2 are white.
        if (position == 0) {
            itemView.setBackgroundResource(CommonUtil.getResourcesID("torvato_sdk_listview_bg_gray", "drawable", this.context));
        } else {
            itemView.setBackgroundResource(CommonUtil.getResourcesID("torvato_sdk_listview_bg_white", "drawable", this.context));
        }
        return itemView;
    }

    public class AccountViewHolder {
        private TextView nameView;

        private ImageView deleteView;
    }
}
