/*
 * Toggles one contact's selection on each click, keeping its select flag, its row's checkbox and
 * the activity's selectedContacts in step.
 */
package com.valrizo.webappframe.ui;

import android.view.View;

import com.valrizo.webappframe.frame.model.ContactEntity;

/**
 * 联系人条目点击监听
 */
class ContactItemClickListener implements View.OnClickListener {
	final ContactActivity.ContactAdapter adapter;
	final ContactEntity contact;
	final ContactActivity.ContactViewHolder viewHolder;

	ContactItemClickListener(ContactActivity.ContactAdapter contactAdapter,
							 ContactEntity contactModel, ContactActivity.ContactViewHolder holder) {
		adapter = contactAdapter;
		contact = contactModel;
		viewHolder = holder;
	}

	@Override
	public void onClick(View view) {
		// The flipped flag decides both the checkbox state and whether the contact is added or
		// removed, so a second click undoes the first.
		contact.select = !contact.select;
		viewHolder.checkBox.setChecked(contact.select);
		if (contact.select) {
			adapter.activity.selectedContacts.add(contact);
		} else {
			adapter.activity.selectedContacts.remove(contact);
		}
	}
}
