package com.valrizo.webappframe.ui;

import android.view.View;

import com.valrizo.webappframe.frame.model.ContactEntity;

/**
 * 联系人条目点击监听
 */
class ContactItemClickListener implements View.OnClickListener {
	final ContactActivity.ContactAdapterHolder adapterHolder;
	final ContactEntity contact;
	final ContactActivity.ContactLoader loadTask;

	ContactItemClickListener(ContactActivity.ContactAdapterHolder contactAdapterHolder,
							 ContactEntity contactModel, ContactActivity.ContactLoader load) {
		adapterHolder = contactAdapterHolder;
		contact = contactModel;
		loadTask = load;
	}

	@Override
	public void onClick(View view) {
		// Each click flips the selection state; the checkbox and selectedContacts are then brought
		// into line with it.
		contact.select = !contact.select;
		loadTask.checkBox.setChecked(contact.select);
		if (contact.select) {
			// A contact is added once per select and removed on deselect; a double add would only
			// happen if select were changed elsewhere.
			adapterHolder.activity.selectedContacts.add(contact);
		} else {
			adapterHolder.activity.selectedContacts.remove(contact);
		}
	}
}
