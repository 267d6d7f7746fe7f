/*
 * Keeps saved accounts in a private SQLite table named account, one row per user name. An
 * AUTOINCREMENT _id makes the most recently saved row sort first. A single instance opens the
 * database on the Application from LxxdApplication.getApplication, so it stays open for the
 * process. insertOrUpdate and delete write rows. queryTokenByUser, findAll and getFirst read them,
 * and each closes its cursor before returning.
 */
package com.welvezo.own.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garlador.sdk.LxxdApplication;
import com.welvezo.own.bean.AccountDatas;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存登录过的账号（账号、密码、token），最新保存的在前。数据库在应用的 Application 里打开。
 */
public class AccountDao {
	private static AccountDao instance;
	private SQLiteDatabase db;

	private AccountDao(Context context) {
		db = context.openOrCreateDatabase("lxxd_own_account.db", Context.MODE_PRIVATE, null);
		// IF NOT EXISTS lets this run on every start; the UNIQUE constraint on user is what lets
		// INSERT OR REPLACE swap an existing row.
		db.execSQL("CREATE TABLE IF NOT EXISTS account (_id INTEGER PRIMARY KEY AUTOINCREMENT, user TEXT UNIQUE, pwd TEXT, token TEXT)");
	}

	public static AccountDao getInstance() {
		if (instance == null) {
			// Created on first use, so the Application must already be available when getInstance
			// is first called.
			instance = new AccountDao(LxxdApplication.getApplication());
		}
		return instance;
	}

	/**
	 * 已有的账号先删除再插入，所以它变成最新的一条
	 */
	public void insertOrUpdate(String user, String pwd, String token) {
		// REPLACE deletes the old row and inserts a new one with a fresh _id, and AUTOINCREMENT
		// never reuses ids. Example: save a (id 1), then b (id 2), then a again. a now has id 3
		// and is listed first.
		db.execSQL("INSERT OR REPLACE INTO account (user, pwd, token) VALUES (?, ?, ?)", new Object[] { user, pwd, token });
	}

	/**
	 * 没有保存过的账号返回 ""
	 */
	public String queryTokenByUser(String user) {
		Cursor cursor = db.rawQuery("SELECT token FROM account WHERE user = ?", new String[] { user });
		// At most one row can match because user is unique; both no row and a stored null token
		// give "".
		String token = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return token == null ? "" : token;
	}

	public List<AccountDatas> findAll() {
		List<AccountDatas> list = new ArrayList<AccountDatas>();
		// Only user, pwd and token are filled, so the int flags of each returned AccountDatas stay
		// 0; an empty table gives an empty list.
		Cursor cursor = db.rawQuery("SELECT user, pwd, token FROM account ORDER BY _id DESC", null);
		while (cursor.moveToNext()) {
			AccountDatas data = new AccountDatas();
			data.setUser(cursor.getString(0));
			data.setPwd(cursor.getString(1));
			data.setToken(cursor.getString(2));
			list.add(data);
		}
		cursor.close();
		return list;
	}

	/**
	 * 最新一条的 [账号, 密码]，没有时为空列表
	 */
	public List<String> getFirst() {
		List<String> account = new ArrayList<String>();
		// Same order as findAll, limited to the first row, so the result has either no entries or
		// exactly two, user then pwd.
		Cursor cursor = db.rawQuery("SELECT user, pwd FROM account ORDER BY _id DESC LIMIT 1", null);
		if (cursor.moveToFirst()) {
			account.add(cursor.getString(0));
			account.add(cursor.getString(1));
		}
		cursor.close();
		return account;
	}

	public void delete(String user) {
		// A user with no row changes nothing and throws nothing.
		db.execSQL("DELETE FROM account WHERE user = ?", new Object[] { user });
	}
}
