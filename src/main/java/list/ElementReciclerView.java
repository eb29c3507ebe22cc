/*
 * Row contract: which layout id to inflate, and how to fill it.
 */
package list;

import android.view.View;

public interface ElementReciclerView {
    int getXMLid();
    void bindView(View itemView, AdapterReciclerViewGeneric adapter, int position);

}
