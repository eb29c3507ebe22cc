/*
 * Shows one phrase with its author, either the current day's or the day passed in EXTRA_FRASE, and
 * lets the user share it, mark it as a favorite, or open the favorites list or
 * VersaoCompletaActivity. A premium flag read from the "freeToUse" shared preference decides
 * whether an ad loads. It also decides whether the favorites button and checkbox work or send the
 * user to VersaoCompletaActivity. onCreate builds the views and fills in the current day's phrase.
 * onResume then loads the phrase again, from the extra when present, and resets the checkbox and
 * button visibility, so the screen matches the stored state each time it returns.
 */
package com.pelsavik.reflexaododia.telas;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsavik.reflexaododia.R;
import com.pelsavik.reflexaododia.ReflexaoAplication;
import com.pelsavik.reflexaododia.basicas.FraseDia;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import list.ActivityBack;

public class ReflexaoActivity extends ActivityBack implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {

    /**
     * Intent key for a Calendar; when present, the screen shows that stored day, as opened from
     * the favorites list.
     */
    public static String EXTRA_FRASE = "frase";


    private FragmentActivity context;
    private CoordinatorLayout coordinatorLayout;
    private TextView frase;
    private TextView autor;

    private View share;
    private CheckBox favorito;
    private View irFavorito;

    private View versaoCompleta;

    /**
     * Read again in onCreate, onClick and onResume, so a purchase made on another screen takes
     * effect on return.
     */
    private boolean premium;

    private AdView adView;

    /**
     * Replaced in onResume; the share and favorite actions use whichever phrase was loaded last.
     */
    private FraseDia fraseDoDia;

    @Override
    public void onStart() {
        super.onStart();
        Tracker t = ((ReflexaoAplication) getApplication()).getTracker();

        // Set screen name.
        t.setScreenName("Tela Reflexão");

        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());

    }

    /**
     * With the date extra the parent's action bar setup is kept; without it, the title and up
     * button are hidden on the main daily screen.
     */
    @Override
    public ActionBar restoreActionBar() {
        ActionBar actionBar;
        if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey(EXTRA_FRASE)){
            actionBar = super.restoreActionBar();
        } else{
            actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
        return actionBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reflexao_do_dia);
        this.context = this;

        // Loaded here only to fill the texts during creation; onResume loads it again, taking the
        // date extra into account.
        fraseDoDia = FraseDia.getFrase(context);

        SharedPreferences preferences = getSharedPreferences("com.reflexaododia", Context.MODE_PRIVATE);
        premium =  preferences.getBoolean("freeToUse", false);


        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B1A3B5F42D96586A406BDA4ED4506C92").build();

        adView = ((AdView)findViewById(R.id.view_anuncio));
        // For a premium user the ad view is removed from its parent, which must be a LinearLayout
        // for this cast to hold.
        if(!premium) {
            adView.loadAd(adRequest);
        } else {
            ((LinearLayout)adView.getParent()).removeView(adView);
            adView.setVisibility(View.GONE);
        }


        coordinatorLayout = (CoordinatorLayout)findViewById(R.id.coordinator);
        frase = (TextView)super.findViewById(R.id.frase);
        autor =  (TextView)super.findViewById(R.id.autor);
        irFavorito = findViewById(R.id.button);
        versaoCompleta = findViewById(R.id.remover_anuncio);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        share = super.findViewById(R.id.compartilhar);
        favorito = (CheckBox)findViewById(R.id.favorito);


        frase.setText("\""+fraseDoDia.getFrase()+"\"");
        autor.setText(fraseDoDia.getAutor());


        share.setOnClickListener(this);
        favorito.setOnCheckedChangeListener(this);
        irFavorito.setOnClickListener(this);
        versaoCompleta.setOnClickListener(this);

        toolbar.setTitle(null);
    }


    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()){

            case R.id.compartilhar:
                btnCompartilharTapped();

                break;

            // The preference is read again at click time so the choice between favorites and
            // VersaoCompletaActivity uses the current value.
            case R.id.button:
                SharedPreferences preferences = getSharedPreferences("com.reflexaododia", Context.MODE_PRIVATE);
                premium =  preferences.getBoolean("freeToUse", false);


                if(premium) {
                    intent = new Intent(this,FavoritosActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(this,VersaoCompletaActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.remover_anuncio:
                intent = new Intent(this,VersaoCompletaActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Back closes this screen directly and the event is reported as consumed; other keys go to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int iKeyCode, KeyEvent event) {
        switch (iKeyCode) {
            case KeyEvent.KEYCODE_BACK: {
                super.finish();
                return true;
            }
            default: {
                return super.onKeyDown(iKeyCode, event);
            }
        }
    }


    /**
     * The shared text is the quoted phrase, its author and a credit line with the app name,
     * offered through a system chooser.
     */
    public void btnCompartilharTapped()
    {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        String textToShare = "\""+fraseDoDia.getFrase()+"\"\n"+fraseDoDia.getAutor()+"\n"+"(via "+getResources().getString(R.string.app_name) +" - http://goo.gl/ijC5bh)";
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, textToShare);
        sharingIntent.setType("text/plain");
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.compartilhar_via)));
    }


    /**
     * Returns a list with a single product identifier.
     */
    public ArrayList<String> queryAvailableItemsToPurchase()
    {
        ArrayList<String> lista = new ArrayList<String>();
        lista.add("subscribed.version");
        return lista;
    }

    /**
     * Builds a 16-character string, each character from a SecureRandom index in 0 to 66 mapped
     * through convert.
     */
    public String developerPayloadGenerator()
    {
        String retorno = "";
        for(int i = 0;i<16;i++)
        {
            Random r = new SecureRandom();
            retorno += convert(r.nextInt(67));
        }
        return retorno;
    }

    /**
     * Maps 0-9 to digits, 10-35 to a-z, 36-61 to A-Z, 62-65 to four symbols, and anything else,
     * here only 66, to "-".
     */
    private String convert(int x)
    {
        return x==0?"0":x==1?"1":x==2?"2":x==3?"3":x==4?"4":x==5?"5":x==6?"6":x==7?"7":x==8?"8":x==9?"9":
                x==10?"a":x==11?"b":x==12?"c":x==13?"d":x==14?"e":x==15?"f":x==16?"g":x==17?"h":x==18?"i":x==19?"j":x==20?"k":x==21?"l":x==22?"m":x==23?"n":
                        x==24?"o":x==25?"p":x==26?"q":x==27?"r":x==28?"s":x==29?"t":x==30?"u":x==31?"v":x==32?"w":x==33?"x":x==34?"y":x==35?"z":x==36?"A":
                                x==37?"B":x==38?"C":x==39?"D":x==40?"E":x==41?"F":x==42?"G":x==43?"H":x==44?"I":x==45?"J":x==46?"K":x==47?"L":x==48?"M":x==49?"N":
                                        x==50?"O":x==51?"P":x==52?"Q":x==53?"R":x==54?"S":x==55?"T":x==56?"U":x==57?"V":x==58?"W":x==59?"X":x==60?"Y":x==61?"Z":x==62?"#":
                                                x==63?"/":x==64?"+":x==65?"=":"-";
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = getSharedPreferences("com.reflexaododia", Context.MODE_PRIVATE);
        premium = preferences.getBoolean("freeToUse", false);
        // The listener is detached first so that the setChecked below only shows the stored state
        // and does not fire onCheckedChanged, which would write the flag or open
        // VersaoCompletaActivity.
        favorito.setOnCheckedChangeListener(null);
        boolean intent = false;
        if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey(EXTRA_FRASE)){
            // The extra is read back as a Calendar, matching what FavoritosActivity puts in.
            fraseDoDia = FraseDia.getFrase(this, (Calendar) getIntent().getExtras().getSerializable(EXTRA_FRASE));
            intent = true;
        } else{
            fraseDoDia = FraseDia.getFrase(this);
        }

        frase.setText("\""+fraseDoDia.getFrase()+"\"");
        autor.setText(fraseDoDia.getAutor());


        favorito.setChecked(fraseDoDia.isFavorite());

        // A stored day opened from favorites hides the favorites button, and the upgrade button is
        // also hidden for premium users.
        irFavorito.setVisibility(intent ? View.GONE : View.VISIBLE);
        versaoCompleta.setVisibility(intent || premium ?  View.GONE : View.VISIBLE);
        favorito.setVisibility(View.VISIBLE);

        share.setOnClickListener(this);
        favorito.setOnCheckedChangeListener(this);
        irFavorito.setOnClickListener(this);
        versaoCompleta.setOnClickListener(this);



    }

    /**
     * Runs only for user changes, since onResume detaches this listener while it sets the stored
     * state. Premium users get the favorite written through FraseDia and a short Snackbar. Others
     * are sent to VersaoCompletaActivity, and the box is not reset here; onResume sets it from the
     * stored flag on return.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(premium) {
            Log.v("favorita", "premium");
            String mensagem;
            if (isChecked) {
                mensagem = getResources().getString(R.string.frase_adicionada);
                fraseDoDia.makeFavorita(this);
            } else {
                mensagem = getResources().getString(R.string.frase_removida);
                fraseDoDia.deleteFavorita(this);
            }
            Snackbar.make(coordinatorLayout, mensagem, Snackbar.LENGTH_SHORT).setAction("ok", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }).show();
        } else {
            Log.v("favorita","free");
            Intent intent = new Intent(this,VersaoCompletaActivity.class);
            startActivity(intent);
        }
    }
}
