/*
 * Lists EData items in a RecyclerView, with the title on one line and the details plus artist on
 * another, and passes a tapped item to every registered ITriger listener. The item list and the
 * listener list are static fields shared by all instances. The most recent constructor call
 * therefore sets the list that getItemCount, binding and every view holder read. A tap on a row's
 * thumbnail, title or subtitle reaches fire with the same item.
 */
package tr.org.jalvolix.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tr.org.jalvolix.CallBackListeners.ITriger;
import tr.org.jalvolix.DataFile.EData;
import tr.org.jalvolix.R;

public class MaindAdapter extends RecyclerView.Adapter<MaindAdapter.ContactViewHolder>{


    private static List<EData> dataList;
    protected static List<ITriger> listeners=new ArrayList<>();

    public MaindAdapter(List<EData> dataList) {
        this.dataList=dataList;
    }

    /**
     * Holds the three views of a row. Each click handler looks up the item by the holder's current
     * adapter position at tap time rather than by the position it was bound at.
     */
    public  static class ContactViewHolder extends RecyclerView.ViewHolder{

        protected TextView txt_title;
        protected TextView txt_sub_title;
        protected ImageView thumbnail;

        public ContactViewHolder(View v) {

            super(v);
            txt_title = v.findViewById(R.id.title);
            txt_sub_title = v.findViewById(R.id.rating);

            thumbnail = v.findViewById(R.id.thumbnail);

            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is -1 while a layout is pending; such a tap is ignored.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        fire(dataList.get(getAdapterPosition()));
                }
            });

            txt_sub_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        fire(dataList.get(getAdapterPosition()));
                }
            });

            txt_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        fire(dataList.get(getAdapterPosition()));
                }
            });



        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int i) {
        EData data = dataList.get(i);
        contactViewHolder.txt_title.setText(data.getFileTitle());
        // The two fields are joined by four spaces, so details "3:20" and artist "X" show as "3:20
        // X".
        contactViewHolder.txt_sub_title.setText(data.getFileDetails() + "    " + data.getFileArtist());
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item, viewGroup, false);
        return new ContactViewHolder(itemView);
    }
    private static void fire(EData eData){
        try {
            if(!listeners.isEmpty())
                for (ITriger iTriger : listeners)
                {
                    iTriger.startTriger(eData);
                }
        }catch (Exception e){
            // If any listener throws, the loop stops and the whole shared listener list is
            // emptied, so later taps reach no one until listeners are added again.
            clearListener();
        }
    }
    public boolean addListener(ITriger iTriger) {

        // A listener already present, compared by equals, is not added twice, and the call returns
        // false.
        if(!listeners.contains(iTriger))
        {
            return listeners.add(iTriger);
        }
        return false;
    }

    public boolean removeListener(ITriger iTriger)
    {
        if(listeners.contains(iTriger))
        {
            return listeners.remove(iTriger);
        }
        return false;
    }
    /**
     * Static, so it empties the listener list for every adapter instance, not just one.
     */
    public static void clearListener(){
        if(!listeners.isEmpty()){
            listeners.clear();
        }
    }

}
