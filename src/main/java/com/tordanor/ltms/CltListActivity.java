/*
 * Lists the logged-in user's stored CLT records, newest LTDATE first, read once from the local
 * database when the screen is created.
 */
package com.tordanor.ltms;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pixplicity.easyprefs.library.Prefs;
import com.tordanor.ltms.database.CltListAdapter;
import com.tordanor.ltms.database.DBAdapter;

/**
 * Report of every stored record of the logged-in user, newest first.
 */
public class CltListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clt_list);

        RecyclerView recyclerView = findViewById(R.id.recyclerviewcltlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DBAdapter dbAdapter = new DBAdapter(this);
        // The id is bound as a query parameter from the USERID preference. With none saved, the
        // empty default matches only rows whose LTUSER is empty. Records saved later appear only
        // once the screen is created again.
        recyclerView.setAdapter(new CltListAdapter(this,
                dbAdapter.queryCltData("SELECT * FROM CLT WHERE LTUSER = ? ORDER BY LTDATE DESC", Prefs.getString("USERID", ""))));
    }
}
