/*
 * Shows an array of strings in a RecyclerView, one row per entry, and reports a tapped row's
 * string to every registered listener. Both the array and the listener list are static, so all
 * instances share them. Constructing a new adapter replaces the array that every existing holder
 * reads on a tap. Taps go through fire, which calls each listener's startTrigerBejin in the order
 * the listeners were added.
 */
package tr.org.jalvolix.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tr.org.jalvolix.CallBackListeners.IDataTriger;
import tr.org.jalvolix.R;

public class DataAdapter  extends  RecyclerView.Adapter<DataAdapter.ContactViewHolder>{


    private static String[] beforeList;
    protected static List<IDataTriger> listeners=new ArrayList<>();

    public DataAdapter(String[] beforeList) {
        this.beforeList=beforeList;
    }

    public  static class ContactViewHolder extends RecyclerView.ViewHolder{

        protected TextView txt_title;


        public ContactViewHolder(View v) {

            super(v);
            txt_title = v.findViewById(R.id.title);

            txt_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is -1 while a layout is pending; such a tap is ignored.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        fire(beforeList[getAdapterPosition()]);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return beforeList.length;
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int i) {
        String fileUrl = beforeList[i];
        contactViewHolder.txt_title.setText(fileUrl);

    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.second_item, viewGroup, false);
        return new ContactViewHolder(itemView);
    }
    private static void fire(String str){
        try {
            if(!listeners.isEmpty())
                for (IDataTriger iTriger : listeners)
                {
                    iTriger.startTrigerBejin(str);
                }
        }catch (Exception e){
            // If any listener throws, the loop stops and every listener is removed, so later taps
            // reach none until listeners are added again.
            clearListener();
        }
    }
    public boolean addListener(IDataTriger iTriger) {

        // Adding a listener that is already present, compared by equals, leaves the list unchanged
        // and returns false.
        if(!listeners.contains(iTriger))
        {
            return listeners.add(iTriger);
        }
        return false;
    }

    public boolean removeListener(IDataTriger iTriger)
    {
        if(listeners.contains(iTriger))
        {
            return listeners.remove(iTriger);
        }
        return false;
    }
    public static void clearListener(){
        if(!listeners.isEmpty()){
            listeners.clear();
        }
    }

}
