/*
 * Base activity that installs the view with id toolbar as the support action bar each time content
 * is set. Every setContentView overload calls initBar after the layout is attached, because the
 * toolbar can only be found once the views exist. getSupportToolBar repeats the lookup on demand.
 */
package list;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.pelsavik.reflexaododia.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityToolBar extends AppCompatActivity
{
    private boolean anterior = true;

    private List<View> fila = new ArrayList<>();

    public ActivityToolBar()
    {

    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        initBar();
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        initBar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        initBar();
    }

    protected void initBar(){

        View v = findViewById(R.id.toolbar);
        // Skipped when the layout has no such id or it names another kind of view, so the theme's
        // own action bar stays.
        if (v != null && v instanceof Toolbar)
            setSupportActionBar((Toolbar)v);

        anterior = false;
    }


    @Override
    protected void onPause()
    {
        super.onPause();
        anterior = true;
    }

    public Toolbar getSupportToolBar(){
        View v = findViewById(R.id.toolbar);
        // Returns null when the view is absent or not a Toolbar, so the cast cannot fail.
        if (!(v instanceof Toolbar))
            v = null;
        return  (Toolbar)v;
    }

}
