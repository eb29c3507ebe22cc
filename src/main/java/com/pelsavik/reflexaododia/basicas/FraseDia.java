/*
 * Holds one date's phrase, author and favourite flag, and hands every lookup and every flag change
 * to the object returned by Database.getDatabase(context), fetched anew on each call. The same
 * object also serves as a row of the favourites list, binding its phrase and author into the
 * item_frase layout.
 */
package com.pelsavik.reflexaododia.basicas;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelsavik.reflexaododia.R;
import com.pelsavik.reflexaododia.dados.Database;

import java.util.Calendar;
import java.util.List;

import list.AdapterReciclerViewGeneric;
import list.ElementReciclerView;

/**
 * The phrase of one date, with its favourite flag. It is also a row of the favourites list.
 */
public class FraseDia implements ElementReciclerView {

    private int id;
    private String autor;
    private String frase;
    private Calendar dia;
    private boolean favorita;

    public FraseDia(int id, String autor, String frase, Calendar dia, boolean favorita) {
        this.id = id;
        this.autor = autor;
        this.frase = frase;
        this.dia = dia;
        this.favorita = favorita;
    }

    public static FraseDia getFrase(Context context) {
        return Database.getDatabase(context).getFrase();
    }

    public static FraseDia getFrase(Context context, Calendar calendar) {
        return Database.getDatabase(context).getFrase(calendar);
    }

    public static List<FraseDia> getFavoritas(Context context) {
        return Database.getDatabase(context).getFavoritas();
    }

    /**
     * The flag is set before the update, so updateFavorite is handed this object already carrying
     * its new state; the tests then find it, or no longer find it, through getFavoritas.
     */
    public void makeFavorita(Context context) {
        favorita = true;
        Database.getDatabase(context).updateFavorite(this);
    }

    public void deleteFavorita(Context context) {
        favorita = false;
        Database.getDatabase(context).updateFavorite(this);
    }

    public String getAutor() {
        return autor;
    }

    public String getFrase() {
        return frase;
    }

    public Calendar getDia() {
        return dia;
    }

    public boolean isFavorite() {
        return favorita;
    }

    @Override
    public int getXMLid() {
        return R.layout.item_frase;
    }

    /**
     * Wraps the phrase in double quotes, so a phrase Be kind is shown as "Be kind"; the tests add
     * the same quotes to getFrase() before comparing it with the screen.
     */
    @Override
    public void bindView(View itemView, AdapterReciclerViewGeneric adapter, int position) {
        ((TextView) itemView.findViewById(R.id.frase)).setText("\"" + frase + "\"");
        ((TextView) itemView.findViewById(R.id.autor)).setText(autor);
    }
}
