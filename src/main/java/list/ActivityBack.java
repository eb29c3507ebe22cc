/*
 * Gives an activity an up arrow in its action bar and makes tapping that arrow behave like the
 * back button.
 */
package list;

import android.view.Menu;
import android.view.MenuItem;

public class ActivityBack extends ActivityToolBar {


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // No menu is inflated here; the call only turns on the title and up arrow, and returning
        // true keeps the options menu enabled.
        restoreActionBar();

        return true;
    }

    public android.support.v7.app.ActionBar restoreActionBar() {

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();

        if (actionBar != null)
        {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        return actionBar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {

        switch (menuItem.getItemId())
        {

            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }

    }


}
