/*
 * On creation it logs the page visit and sets up a four-column grid bound to a GameGridAdapter.
 * After every edit of the search field it runs GameInfoRepository.search again and hands the
 * result list to the adapter under the fixed "search" context.
 */
package com.cmcm.cmgame.search;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.cube.grid.GameGridAdapter;
import com.cmcm.cmgame.gamedata.GameInfoRepository;
import com.cmcm.cmgame.report.ReportManager;

/**
 * Game search: the games whose name holds the typed text, as tiles that open the game.
 */
public class CmSearchActivity extends Activity {
    /**
     * Used by both the layout manager and the adapter, so the two agree on the column count.
     */
    private static final int SPAN_COUNT = 4;
    private final GameGridAdapter adapter = new GameGridAdapter(SPAN_COUNT);
    private final CubeContext cubeContext = new CubeContext("search", "search");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmgame_sdk_activity_search);
        // Logs the launching intent's "source" extra, which is 0 when the extra is absent.
        ReportManager.getInstance().reportEvent("search_page", 1, "source=" + getIntent().getIntExtra("source", 0), "");
        RecyclerView resultView = findViewById(R.id.cmgame_sdk_search_result);
        resultView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        resultView.setAdapter(adapter);
        EditText searchEdit = findViewById(R.id.cmgame_sdk_search_edit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every keystroke. Trimming means leading or trailing spaces do not
                // change the keyword.
                showResult(s.toString().trim());
            }
        });
        // Fills the grid with the result for an empty keyword before any typing.
        showResult("");
    }

    private void showResult(String keyword) {
        adapter.setGames(cubeContext, "search", GameInfoRepository.search(keyword));
    }
}
