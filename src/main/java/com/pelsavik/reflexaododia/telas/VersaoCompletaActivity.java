package com.pelsavik.reflexaododia.telas;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.vending.billing.InAppBilling;
import com.pelsavik.reflexaododia.R;

import list.ActivityBack;

/**
 * Offers the full version, with no ads and with favourites, and buys it through in-app billing.
 * Only a bought SKU sets "freeToUse" in the "com.reflexaododia" preferences.
 */
public class VersaoCompletaActivity extends ActivityBack implements View.OnClickListener {

    public static final String SKU = "subscribed.version";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_versao_completa);
        findViewById(R.id.comprar).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (InAppBilling.buy(SKU)) {
            getSharedPreferences("com.reflexaododia", Context.MODE_PRIVATE).edit().putBoolean("freeToUse", true).apply();
            finish();
        } else {
            Toast.makeText(this, R.string.compra_nao_concluida, Toast.LENGTH_LONG).show();
        }
    }
}
