/*
 * Lists the phrases marked as favorites and opens the one tapped in ReflexaoActivity. The list
 * comes from FraseDia.getFavoritas. onCreate loads it to build the adapter, and onResume loads it
 * again so that favorites changed on another screen show on return. onStart reports a screen view
 * to the analytics tracker.
 */
package com.pelsavik.reflexaododia.telas;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.pelsavik.reflexaododia.R;
import com.pelsavik.reflexaododia.ReflexaoAplication;
import com.pelsavik.reflexaododia.basicas.FraseDia;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

import list.ActivityBack;
import list.AdapterReciclerViewGeneric;
import list.ElementReciclerView;

public class FavoritosActivity extends ActivityBack implements AdapterReciclerViewGeneric.OnClickItemListiner {

    /**
     * Built once in onCreate, then only given new lists, so onResume relies on onCreate having run
     * first.
     */
    private AdapterReciclerViewGeneric adapterReciclerViewGeneric;

    @Override
    public void onStart() {
        super.onStart();

        Tracker t = ((ReflexaoAplication) getApplication()).getTracker();
        // Set screen name.
        t.setScreenName("Tela Favoritos");
        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favoritos);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        RecyclerView rc = (RecyclerView) findViewById(R.id.recycler_view);
        setSupportActionBar(toolbar);
        rc.setLayoutManager(new LinearLayoutManager(this));
        List list = FraseDia.getFavoritas(this);
        adapterReciclerViewGeneric = new AdapterReciclerViewGeneric(this,list, this);
        rc.setAdapter(adapterReciclerViewGeneric);
    }

    @Override
    protected void onResume() {
        super.onResume();
        List list = FraseDia.getFavoritas(this);
        // The adapter reloads here because the reflection screen can toggle favorites while this
        // screen sits below it.
        adapterReciclerViewGeneric.setList(list);
    }

    /**
     * Other item types in the list are ignored; only a FraseDia opens the reflection screen.
     */
    @Override
    public void OnClickItemListiner(View v,int position,ElementReciclerView element) {
        Log.v("intent",""+element);
        if(element instanceof FraseDia){
            FraseDia frase = (FraseDia) element;
            Intent intent = new Intent(this, ReflexaoActivity.class);
            // Sends the phrase's Calendar as a Serializable extra. Its presence makes
            // ReflexaoActivity show that stored day and hide its navigation buttons.
            intent.putExtra(ReflexaoActivity.EXTRA_FRASE,frase.getDia());
            startActivity(intent);
            Log.v("intent",""+intent);
        }
    }



}
