/*
 * Keeps saved login accounts as one JSON array string under a single PrefsStore key, newest first.
 * Each change reads the whole list, edits it in memory and writes it all back. Entries are matched
 * by user name, and save moves an existing entry to the front.
 */
package com.torvato.sdk.confuse.account;

import android.content.Context;
import android.text.TextUtils;

import com.torvato.sdk.confuse.store.PrefsStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 本机登录过的账号列表，最近登录的在前
 */
public class AccountStore {
    private static final String KEY_ACCOUNTS = "sdk_account_list";

    /**
     * The context is not kept; every method takes its own.
     */
    public AccountStore(Context context) {
    }

    /** 读取账号列表 */
    public List<AccountInfo> getAccounts(Context context) {
        List<AccountInfo> accounts = new ArrayList<AccountInfo>();
        try {
            // A missing key parses as an empty array, which gives an empty list.
            JSONArray array = new JSONArray(PrefsStore.getStringData(context, KEY_ACCOUNTS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                AccountInfo info = new AccountInfo();
                info.userName = item.optString("uname");
                info.userVname = item.optString("vname");
                info.userPassword = item.optString("pwd");
                accounts.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return accounts;
    }

    /** 保存账号，同名账号移到最前 */
    public void save(Context context, AccountInfo accountInfo) {
        List<AccountInfo> accounts = getAccounts(context);
        // Removing first keeps one entry per user name; for example, saving "b" into [a, b, c]
        // gives [b, a, c].
        removeAccount(accounts, accountInfo.getAccountId());
        accounts.add(0, accountInfo);
        write(context, accounts);
    }

    /** 删除账号 */
    public void deleteAccount(Context context, String accountId) {
        List<AccountInfo> accounts = getAccounts(context);
        removeAccount(accounts, accountId);
        write(context, accounts);
    }

    private void removeAccount(List<AccountInfo> accounts, String accountId) {
        // Walks backwards so that removing an index does not shift entries still to be checked,
        // and every duplicate is removed.
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(accounts.get(i).getAccountId(), accountId)) {
                accounts.remove(i);
            }
        }
    }

    private void write(Context context, List<AccountInfo> accounts) {
        JSONArray array = new JSONArray();
        try {
            for (AccountInfo info : accounts) {
                JSONObject item = new JSONObject();
                item.put("uname", info.userName);
                item.put("vname", info.userVname);
                item.put("pwd", info.userPassword);
                array.put(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Replaces the stored list with the whole rewritten array, which is "[]" after the last
        // delete.
        PrefsStore.setStringData(context, KEY_ACCOUNTS, array.toString());
    }
}
