package com.lanrovex.storysaver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Start screen: the statuses grid above the saved files. A tap on a status opens it full size.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        GridView gridView = (GridView) findViewById(R.id.status_grid);
        gridView.setAdapter(new ImageAdapter(this));
        // The grid's position is the index into the newest-first files that FullImageActivity uses.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent i = new Intent(MainActivity.this, FullImageActivity.class);
                i.putExtra("id", position);
                startActivity(i);
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, DownloadFragment.newInstance()).commit();
        }
        startService(new Intent(this, CustomService.class));
    }
}
