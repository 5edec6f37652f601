/*
 * Loads every result saved on this device, sorts the list with RecordComparator and shows it
 * through a ResultAdapter.
 */
package com.evnorex.game.quiz;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.evnorex.game.quiz.adapter.ResultAdapter;
import com.evnorex.game.quiz.entity.GameResult;
import com.evnorex.game.quiz.storage.ResultsDatabase;

import java.util.Collections;
import java.util.List;

/**
 * The results saved on this device, best first.
 */
public class PersonalRecordsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.personal_records_activity);

        // A new ResultsDatabase is made with version 1 each time the screen is created, so the
        // list is loaded again on every visit.
        List<GameResult> results = new ResultsDatabase(getBaseContext(), 1).loadResults();
        // Sorted in place before the adapter gets the list, so rows appear in the comparator's
        // order.
        Collections.sort(results, new RecordComparator(this));

        ListView resultsView = (ListView) findViewById(R.id.records);
        resultsView.setAdapter(new ResultAdapter(this, R.layout.personal_game_result_list_item, results));
    }
}
