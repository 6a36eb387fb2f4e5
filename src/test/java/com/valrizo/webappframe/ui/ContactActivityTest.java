package com.valrizo.webappframe.ui;

import static com.valrizo.webappframe.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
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
import com.valrizo.webappframe.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** Job 1: the page's contactAll() opens the contact picker, and the ticked rows come back to the page. */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {
    @Rule
    public final ConfigRule config = new ConfigRule();
    @Rule
    public final Screens screens = new Screens();
    private MainActivity main;

    /**
     * The phone's contacts: the phone rows ContactActivity.loadContacts queries, and contact 7
     * (李四, 10010) as the system picker hands it back.
     */
    public static class PhoneRows extends QueryProvider {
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
    }

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PhoneRows.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        main = screens.main().get();
    }

    /** The page calls contactAll(); the picker is started for request 6 and shows the phone's rows. */
    private ContactActivity openPicker(ShadowActivity.IntentForResult[] started) {
        call(bridge(main)::contactAll);
        started[0] = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(6, started[0].requestCode);
        ContactActivity picker = screens.start(ContactActivity.class, started[0].intent).get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 3);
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
    public void tickedRowsReturnToThePageAsNamePhoneJson() {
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
        returnResult(main, started[0].intent, picker);
        assertEquals("javascript:contactAllCallBack([{\"name\":\"Alice\",\"phone\":\"5551234567\"},"
                + "{\"name\":\"Carol\",\"phone\":\"01088880000\"}])", shadowOf(web(main)).getLastLoadedUrl());
    }

    @Test
    public void selectAllReturnsEveryRowAndNoneTickedReturnsAnEmptyList() {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        ContactActivity picker = openPicker(started);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        button(picker, "全选").performClick();
        idle();
        for (int row = 0; row < 3; row++) {
            assertTrue(box(list, row).isChecked());
        }
        button(picker, "确定").performClick();
        returnResult(main, started[0].intent, picker);
        assertEquals("javascript:contactAllCallBack([{\"name\":\"Alice\",\"phone\":\"5551234567\"},"
                + "{\"name\":\"Bob\",\"phone\":\"13800000000\"},{\"name\":\"Carol\",\"phone\":\"01088880000\"}])",
                shadowOf(web(main)).getLastLoadedUrl());

        picker = openPicker(started);
        button(picker, "确定").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        returnResult(main, started[0].intent, picker);
        assertEquals("javascript:contactAllCallBack([])", shadowOf(web(main)).getLastLoadedUrl());
    }
}
