package com.pelsavik.reflexaododia.telas;

import android.os.Bundle;

import com.pelsavik.reflexaododia.R;

import list.ActivityBack;

/**
 * Offers the full version, with no ads and with favourites.
 */
public class VersaoCompletaActivity extends ActivityBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_versao_completa);
    }
}
