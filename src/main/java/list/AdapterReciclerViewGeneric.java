/*
 * Generic RecyclerView adapter in which each list element supplies its own row layout and fills
 * its own view. getItemViewType returns the element's layout id, and onCreateViewHolder inflates
 * that id directly, so rows with different layouts get separate holders. Each holder keeps the
 * element last bound to it and passes it, with the click, to the optional listener.
 */
package list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class AdapterReciclerViewGeneric extends RecyclerView.Adapter<AdapterReciclerViewGeneric.MyHolder> {

    private List<ElementReciclerView> list;
    private OnClickItemListiner listiner;
    private LayoutInflater layoutInflater;

    public OnClickItemListiner getListiner() {
        return listiner;
    }

    public void setListiner(OnClickItemListiner listiner) {
        this.listiner = listiner;
    }

    public AdapterReciclerViewGeneric(Context context, List<ElementReciclerView> list, OnClickItemListiner listiner) {
        this.list = list;
        this.listiner= listiner;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public AdapterReciclerViewGeneric.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout resource id from getItemViewType, so it is inflated as is;
        // attachToRoot is false so RecyclerView adds the view itself.
        View itemView = layoutInflater.inflate(viewType, parent, false);
        return new MyHolder(itemView);
    }

    public int getItemViewType(int position){
        ElementReciclerView e = list.get(position);
        return e.getXMLid();
    }

    @Override
    public void onBindViewHolder(AdapterReciclerViewGeneric.MyHolder holder, int position) {
        holder.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setList(List<ElementReciclerView> list) {
        // The new list is kept by reference, and notifyDataSetChanged makes every visible row bind
        // again.
        this.list = list;
        notifyDataSetChanged();
    }

//HOLDER
//HOLDER

    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private ElementReciclerView elementReciclerView;
        private View view;

        public MyHolder(View itemView) {
            super(itemView);
            view = itemView;
            // The click listener is set once per holder, while the element it reports changes with
            // each bind.
            itemView.setOnClickListener(this);
        }

        public void bind(ElementReciclerView elementReciclerView){
            this.elementReciclerView= elementReciclerView;
            elementReciclerView.bindView(view, AdapterReciclerViewGeneric.this, this.getAdapterPosition());
        }

        @Override
        public void onClick(View v) {
            if (listiner != null) {
                // The position is read at click time, so it follows the holder's current place in
                // the adapter.
                listiner.OnClickItemListiner(v, this.getAdapterPosition(), elementReciclerView);
            }
        }

    }

//INTAERFACES
//INTAERFACES

    public  interface  OnClickItemListiner{
        void OnClickItemListiner(View v, int posicion, ElementReciclerView elementReciclerView);
    }
}
