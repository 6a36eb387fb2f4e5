/*
 * Lets the user pick phone contacts from a checkable list and returns the picks as JSON. initView
 * sets up a vertical RecyclerView over the shared contacts list and starts ContactLoadTask;
 * loadContacts fills that list from the phone-number rows of the contacts provider. Each entity's
 * select flag drives both the row's checkbox and what sure puts in the result. sure returns a JSON
 * array in the "contacts" extra with RESULT_OK and closes the screen.
 */
package com.valrizo.webappframe.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrizo.webappframe.R;
import com.valrizo.webappframe.frame.model.ContactEntity;
import com.valrizo.webappframe.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *联系人
 */
public class ContactActivity extends BaseActivity {

    RecyclerView recyclerView;
    ContactAdapter adapter;
    /**
     * Backing list for ContactAdapter, which reads it by position; loadContacts appends to it
     * without notifying the adapter.
     */
    List<ContactEntity> contacts=new ArrayList<>();
    List<ContactEntity> selectedContacts=new ArrayList<>();
    @Override
    protected void initData() {

    }

    @SuppressLint("StaticFieldLeak")
    @Override
    protected void initView() {
        recyclerView=findViewById(R.id.recyclerView);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter=new ContactAdapter();
        recyclerView.setAdapter(adapter);
        //----加载联系人---
        new ContactLoadTask(this).execute();
    }



    public void loadContacts(){
        // Phone.CONTENT_URI yields one row per phone number, so a person with two numbers becomes
        // two entries with the same name; the null projection returns every column.
        Cursor cursor=  getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,null,null,null);
        if(cursor!=null){
            while (cursor.moveToNext()){
                //获取联系人姓名
                String name=cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                ContactEntity contact=new ContactEntity();
                contact.name=name;
                //获取联系人电话号码
                String phoneNumber=cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Only non-empty numbers are cleaned, e.g. "555-123 4567" becomes "5551234567"; a
                // null number is kept as null.
                if(!TextUtils.isEmpty(phoneNumber)){
                    phoneNumber=phoneNumber.replace("-","");
                    phoneNumber=phoneNumber.replace(" ","");
                }
                contact.phone=phoneNumber;
                contacts.add(contact);
            }
            cursor.close();
        }
    }
    @Override
    public void leftClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
    }
    /**
     * Sets every entry's select flag and redraws all rows, so sure will return the whole list.
     */
    public void selectAll(View v){
        for (ContactEntity entity:contacts){
            entity.select=true;
            selectedContacts.add(entity);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only entries whose select flag is true are written, in list order, each as {"name","phone"};
     * with none selected the extra is "[]". org.json's put with a null value removes the key, so
     * an entry without a number has no "phone" field.
     */
    public void sure(View v){
        JSONArray jsonArray=new JSONArray();
        for (ContactEntity entity:contacts){
            if(entity.select){
                try {
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("name",entity.name);
                    jsonObject.put("phone",entity.phone);
                    jsonArray.put(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        String contactJson=jsonArray.toString();
        Intent intent=new Intent();
        intent.putExtra("contacts",contactJson);
        setResult(RESULT_OK,intent);
        finish();
    }


    /**
     * 联系人 RecycleView 适配器 Holder
     */
    class ContactAdapter extends RecyclerView.Adapter<ContactViewHolder>{
        final ContactActivity activity=ContactActivity.this;


        @Override
        public void onBindViewHolder(@NonNull ContactViewHolder holder, final int position) {

            // The checkbox is reset from the entity on every bind because holders are recycled and
            // may still show the state of an earlier row.
            final ContactEntity entity = contacts.get(position);
            holder.nameView.setText(entity.name);
            holder.phoneView.setText(entity.phone);
            holder.checkBox.setChecked(entity.select);
            // A fresh listener per bind ties clicks to the entity now shown, not to whatever the
            // recycled holder showed before.
            holder.container.setOnClickListener(new ContactItemClickListener(this, entity, holder));

        }

        @Override
        public int getItemCount() {
            return contacts.size();
        }

        @NonNull
        @Override
        public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passing the parent with false gives the row layout params from the RecyclerView
            // while leaving attachment to the RecyclerView itself.
            View view=LayoutInflater.from(ContactActivity.this).inflate(R.layout.item_contact,parent,false);
            return new ContactViewHolder(view);
        }

    }
    /**
     * 联系人 RecycleView 适配器 数据封装
     */
    class ContactViewHolder extends RecyclerView.ViewHolder{
       LinearLayout container;
       CheckBox checkBox;
       TextView nameView;
       TextView phoneView;

        /**
         * The four child views are looked up once per holder so binds avoid repeated findViewById
         * calls.
         */
        public ContactViewHolder(@NonNull View itemView) {
            super(itemView);
            container=itemView.findViewById(R.id.ll_contact);
            checkBox=itemView.findViewById(R.id.checkbox);
            nameView=itemView.findViewById(R.id.tv_name);
            phoneView=itemView.findViewById(R.id.tv_phone);
        }
    }
}
