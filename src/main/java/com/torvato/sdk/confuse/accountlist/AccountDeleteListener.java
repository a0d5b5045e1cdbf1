/*
 * Deletes one saved account when its row's delete icon is tapped, first from the store, then from
 * the adapter's list, and then refreshes the list.
 */
package com.torvato.sdk.confuse.accountlist;

import android.view.View;

import com.torvato.sdk.confuse.account.AccountStore;

class AccountDeleteListener implements View.OnClickListener {
    final AccountAdapter adapter;
    final int position;

    AccountDeleteListener(AccountAdapter accountAdapter, int position) {
        this.adapter = accountAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        new AccountStore(this.adapter.context).deleteAccount(this.adapter.context, this.adapter.accounts.get(this.position).getAccountId());
        // Removing by index shifts later entries down, and the refresh rebinds each row's listener
        // with its new position.
        this.adapter.accounts.remove(this.position);
        this.adapter.notifyDataSetChanged();
    }
}
