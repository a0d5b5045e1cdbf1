/*
 * Puts the tapped saved account's user name into the phone field and closes the popup. Position
 * indexes owner.accountList, so that list must be in display order.
 */
package com.torvato.sdk.confuse.login;

import android.view.View;
import android.widget.AdapterView;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final PhoneLoginView owner;

    AccountItemClickListener(PhoneLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.phoneInput.setText(owner.accountList.get(position).getUserName());
        owner.accountPopup.dismiss();
    }
}
