/*
 * Supplies AuCity suggestions to a searchable list view. Each row shows the English and Hindi
 * titles joined by " | ". ListFilter keeps a snapshot of the first list it sees and answers each
 * query with at most six cities whose English or Hindi title contains the query, ignoring case. An
 * empty query returns the whole snapshot. publishResults swaps the result into dataList, and
 * getCount, getItem and getView all read from that list. Android's Filter runs performFiltering
 * off the main thread and publishResults on it.
 */
package com.org.AmarUjala.news.src.ui.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.org.AmarUjala.news.R;
import com.org.AmarUjala.news.src.entity.AuCity;

import java.util.ArrayList;
import java.util.List;

public class OnboardingSearchAdapter extends ArrayAdapter<AuCity> {
    /**
     * The list currently shown. It starts as the constructor's list and is replaced by each filter
     * result.
     */
    private List<AuCity> dataList;
    private Context context;
    private int itemLayout;
    /**
     * A lazily built copy of dataList, taken on the first filtering pass. Every later search runs
     * against this snapshot, not against the narrowed dataList.
     */
    private List<AuCity> dataListAllItems;
    private ListFilter listFilter = new ListFilter();

    public OnboardingSearchAdapter(@NonNull Context context, int resource, @NonNull List<AuCity> objects) {
        super(context, resource, objects);
        this.dataList = objects;
        this.context = context;
        itemLayout = resource;
    }

    @Override
    public int getCount() {
        // Counts dataList rather than ArrayAdapter's own storage, so the filtered list is what the
        // view displays.
        return this.dataList.size();
    }

    @Override
    public AuCity getItem(int position) {
        return this.dataList.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.onboarding_search_dialog);
        AuCity item = getItem(position);
        if (item != null) {
            // Example: a city with title "Agra" and Hindi title "आगरा" shows as "Agra | आगरा".
            textView.setText(item.getTitle() + " | " + item.getTitleHindi());
        } else {
            textView.setText("Default City");
        }
        return convertView;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return listFilter;
    }

    public class ListFilter extends Filter {
        private final Object lock = new Object();

        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // The snapshot must be taken before any result replaces dataList. Otherwise a later,
            // broader query could only search an already-narrowed list.
            if (dataListAllItems == null) {
                synchronized (lock) {
                    dataListAllItems = new ArrayList<AuCity>(dataList);
                }
            }

            if (constraint == null || constraint.length() == 0) {
                synchronized (lock) {
                    results.values = dataListAllItems;
                    results.count = dataListAllItems.size();
                }
            } else {
                // Both the query and each title are lower-cased, so matching is a case-insensitive
                // substring test on either title.
                String searchStrLowerCase = constraint.toString().toLowerCase();
                ArrayList<AuCity> matchValues = new ArrayList<>();

                for (AuCity dataItem : dataListAllItems) {
                    if (dataItem.getTitle().toLowerCase().contains(searchStrLowerCase) || dataItem.getTitleHindi().toLowerCase().contains(searchStrLowerCase)) {
                        matchValues.add(dataItem);
                        // Example: if eight cities contain "pur", only the first six in snapshot
                        // order are returned.
                        if (matchValues.size() >= 6) break;
                    }
                }
                results.values = matchValues;
                results.count = matchValues.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results.values != null) {
                dataList = (ArrayList<AuCity>) results.values;
            } else {
                dataList = null;
            }

            // An empty result invalidates the data set instead of just signalling a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
