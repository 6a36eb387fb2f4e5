/*
 * Runs the activity's loadContacts off the main thread, then refreshes the list adapter on the
 * main thread once loading returns.
 */
package com.valrizo.webappframe.ui;

import android.os.AsyncTask;

class ContactLoadTask extends AsyncTask<Void, Void, Void> {
	final ContactActivity activity;

	ContactLoadTask(ContactActivity contactActivity) {
		activity = contactActivity;
	}

	@Override
	protected Void doInBackground(Void... voids) {
		activity.loadContacts();
		return null;
	}

	@Override
	protected void onPostExecute(Void avoid) {
		activity.adapter.notifyDataSetChanged();
	}
}
