/*
 * Lists the summary questions for one channel: the channel code comes from the "chnlCode" extra,
 * ProductDbHelper.loadVisitTargets returns the CreatorItem rows for it, and QuestionsAdapter shows
 * them in a vertical RecyclerView under a toolbar titled with the summary string.
 */
package com.lantalio.productsfa.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CreatorItem;
import unnamed.ProductDbHelper;
import unnamed.QuestionsAdapter;

public class SummaryQuestionsList extends BaseActivity {

    RecyclerView questionsRecycler;
    QuestionsAdapter adapter;
    List<CreatorItem> questions;
    ProductDbHelper database;
    /**
     * Starts empty, and the "chnlCode" lookup also defaults to empty, so the query gets an empty
     * code rather than null when the extra is absent.
     */
    private String channelCode = "";
    private Toolbar toolbar;

    @Override
    public Toolbar getBaseToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.questions_activity_layout);
        toolbar = findViewById(R.id.custom_toolbar);
        questionsRecycler = findViewById(R.id.summaryQuslist);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            channelCode = bundle.getString("chnlCode", "");
        }

        initToolbar();
        // The title is set after initToolbar has prepared the toolbar, with no second title.
        setBaseToolbarTitle(getResources().getString(R.string.summary_que), null);

        database = ProductDbHelper.getInstance(this);
        questions = new ArrayList<>();
        // This result replaces the empty list created on the line above; the adapter gets whatever
        // the database returns.
        questions = database.loadVisitTargets(channelCode);

        questionsRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QuestionsAdapter(questions, this);
        questionsRecycler.setAdapter(adapter);

    }
}
