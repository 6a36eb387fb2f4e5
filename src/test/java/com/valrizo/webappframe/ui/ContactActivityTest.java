package com.valrizo.webappframe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrizo.webappframe.ConfigRule;
import com.valrizo.webappframe.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** Job 1: the page's contactAll() opens the contact picker, and the ticked rows come back to the page. */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {
    @Rule
    public final ConfigRule config = new ConfigRule();
    private PageHost host;

    /**
     * The phone's contacts: the phone rows ContactActivity.loadContacts queries, and contact 7
     * (李四, 10010) as the system picker hands it back.
     */
    public static class PhoneRows extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.getPath().startsWith("/contacts/7")) {
                MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
                contact.addRow(new Object[]{"7", "李四"});
                return contact;
            }
            MatrixCursor rows = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            if ((ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=7").equals(selection)) {
                rows.addRow(new Object[]{"李四", "10010"});
            } else if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                rows.addRow(new Object[]{"Alice", "555-123 4567"});
                rows.addRow(new Object[]{"Bob", "13800000000"});
                rows.addRow(new Object[]{"Carol", "010 8888-0000"});
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PhoneRows.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        host = new PageHost();
    }

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    /** The page calls contactAll(); the picker is started for request 6 and shows the phone's rows. */
    private ContactActivity openPicker(ShadowActivity.IntentForResult[] started) throws Exception {
        host.bridge().contactAll();
        started[0] = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(6, started[0].requestCode);
        ActivityController<ContactActivity> controller = host.follow(ContactActivity.class, started[0].intent);
        ContactActivity picker = controller.get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        PageHost.waitFor(() -> list.getChildCount() == 3);
        return picker;
    }

    private static View button(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private static CheckBox box(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.checkbox);
    }

    @Test
    public void tickedRowsReturnToThePageAsNamePhoneJson() throws Exception {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        ContactActivity picker = openPicker(started);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        View first = list.getChildAt(0);
        assertEquals("Alice", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("5551234567", ((TextView) first.findViewById(R.id.tv_phone)).getText().toString());

        first.performClick();
        list.getChildAt(1).performClick();
        list.getChildAt(1).performClick(); // a second tap unticks the row
        list.getChildAt(2).performClick();
        assertTrue(box(list, 0).isChecked());
        assertFalse(box(list, 1).isChecked());
        assertTrue(box(list, 2).isChecked());

        button(picker, "确定").performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        host.returnResult(started[0].intent, picker);
        assertEquals("javascript:contactAllCallBack([{\"name\":\"Alice\",\"phone\":\"5551234567\"},"
                + "{\"name\":\"Carol\",\"phone\":\"01088880000\"}])", host.lastJs());
    }

    @Test
    public void selectAllReturnsEveryRowAndNoneTickedReturnsAnEmptyList() throws Exception {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        ContactActivity picker = openPicker(started);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        button(picker, "全选").performClick();
        ShadowLooper.idleMainLooper();
        for (int row = 0; row < 3; row++) {
            assertTrue(box(list, row).isChecked());
        }
        button(picker, "确定").performClick();
        host.returnResult(started[0].intent, picker);
        assertEquals("javascript:contactAllCallBack([{\"name\":\"Alice\",\"phone\":\"5551234567\"},"
                + "{\"name\":\"Bob\",\"phone\":\"13800000000\"},{\"name\":\"Carol\",\"phone\":\"01088880000\"}])",
                host.lastJs());

        picker = openPicker(started);
        button(picker, "确定").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        host.returnResult(started[0].intent, picker);
        assertEquals("javascript:contactAllCallBack([])", host.lastJs());
    }
}
