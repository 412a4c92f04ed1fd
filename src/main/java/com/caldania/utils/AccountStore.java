/*
 * Keeps a login history in a private SharedPreferences file. saveAccount rewrites a JSON array of
 * {account, password, uid} objects, moving the saved account to the end, and also stores each
 * password under the account name itself, where getString reads it back. getAccounts turns the
 * array into maps for display. Both methods parse the stored array afresh on each call, so the
 * preferences handle is the only state held.
 */
package com.caldania.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The saved accounts, in SharedPreferences: each account's password under its name, and the list
 * of accounts (oldest first) under ACCOUNTS_KEY.
 */
public class AccountStore {
	private static final String PREFS_NAME = "jq_accounts";
	private static final String ACCOUNTS_KEY = "jq_account_list";
	private final SharedPreferences preferences;

	public AccountStore(Context context) {
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Reads any key of this file; with an account name as the key it returns that account's
	 * password, as written by saveAccount.
	 */
	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	/**
	 * Saves the account as the newest one; an account saved again moves to the end.
	 */
	public void saveAccount(String account, String password, String uid) {
		try {
			// A missing list reads as "[]", so the first save starts from an empty array.
			JSONArray saved = new JSONArray(preferences.getString(ACCOUNTS_KEY, "[]"));
			JSONArray accounts = new JSONArray();
			for (int i = 0; i < saved.length(); i++) {
				// Copies every other entry in order and drops the one with the same name; for
				// saved [a, b], saving a gives [b, a].
				if (!account.equals(saved.getJSONObject(i).getString("account"))) {
					accounts.put(saved.getJSONObject(i));
				}
			}
			accounts.put(new JSONObject().put("account", account).put("password", password).put("uid", uid));
			// Both values go in one edit, and commit writes before returning. A parse error above
			// skips this line, so the stored data stays as it was.
			preferences.edit().putString(account, password)
					.putString(ACCOUNTS_KEY, accounts.toString()).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The saved accounts, oldest first, each with "account", "password" and "uid"; null when there
	 * is none.
	 */
	public List<HashMap<String, String>> getAccounts() {
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		try {
			JSONArray accounts = new JSONArray(preferences.getString(ACCOUNTS_KEY, "[]"));
			for (int i = 0; i < accounts.length(); i++) {
				JSONObject object = accounts.getJSONObject(i);
				HashMap<String, String> account = new HashMap<String, String>();
				account.put("account", object.getString("account"));
				account.put("password", object.getString("password"));
				account.put("uid", object.getString("uid"));
				list.add(account);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Entries read before a parse error are still returned; no list, or an error on the first
		// entry, gives null.
		return list.isEmpty() ? null : list;
	}
}
