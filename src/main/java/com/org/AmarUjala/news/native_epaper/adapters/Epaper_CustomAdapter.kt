/*
 * Lists city editions in a RecyclerView and narrows them by a search string. The full list mList
 * stays the source for every search. getFilter builds a filtered copy in performFiltering, and
 * publishResults then makes it the new countryFilterList, which binding and the item count read
 * from. A tap on a row or on its text sends the row's position, edition, id and two slug values to
 * the Epaper_CitylistItemClick callback.
 */
package com.org.AmarUjala.news.native_epaper.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.native_epaper.interfaces.Epaper_CitylistItemClick
import com.org.AmarUjala.news.native_epaper.model.CityListData

class Epaper_CustomAdapter(private val mList: ArrayList<CityListData>, val epaperMainActivity: Epaper_CitylistItemClick) : RecyclerView.Adapter<Epaper_CustomAdapter.ViewHolder>(), Filterable {
    private var filteredData: List<CityListData>


    /**
     * Starts as the very same list object as mList. After each filter pass it points to a new
     * list, and every bind reads from it.
     */
    var  countryFilterList: ArrayList<CityListData> = mList
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_list_epaper, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // capitalize uppercases only the first character, so an edition of agra is shown as Agra.
        holder.textView.text = countryFilterList[position].edition.capitalize()
        // The text view and its enclosing layout send the same click. In both cases the position
        // is the index in the current filtered list, not in mList.
        holder.textView.setOnClickListener {
            epaperMainActivity.clickList(position, countryFilterList[position].edition, countryFilterList[position].id, countryFilterList[position].auwebCityFullSlug, countryFilterList[position].auwebCitySlug)
        }
        holder.epaer_city_item_lay.setOnClickListener {
            epaperMainActivity.clickList(position, countryFilterList[position].edition, countryFilterList[position].id, countryFilterList[position].auwebCityFullSlug, countryFilterList[position].auwebCitySlug)
        }
    }

    init {
        // restore all of the data to a filtered list
        filteredData = mList.toMutableList()
    }

    override fun getItemCount(): Int {
        return countryFilterList.size
    }


    class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        val textView: TextView = itemView.findViewById(R.id.textView_main)
        val epaer_city_item_lay: LinearLayout = itemView.findViewById(R.id.epaer_city_item_lay)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val results = FilterResults()
                val FilteredArrList = ArrayList<CityListData>()

                // A null or empty query returns every city. Otherwise the query is lowercased and
                // trimmed, and a city is kept if its lowercased edition contains the query
                // anywhere. For example, ra matches both Agra and Varanasi, and a query of only
                // spaces trims to empty and so matches every city.
                if (constraint == null || constraint.length == 0) {
                    FilteredArrList.addAll(mList)
                } else {
                    val filterPattern = constraint.toString().lowercase().trim()
                    for (item in mList) {
                        val str = item.edition.lowercase()
                        if (str.contains(filterPattern)) {
                            FilteredArrList.add(item)
                        }
                    }
                }
                results.values = FilteredArrList
                results.count = FilteredArrList.size
                return results
            }

            /**
             * Runs after performFiltering has finished, and the cast expects the ArrayList built
             * there.
             */
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                countryFilterList = results?.values as ArrayList<CityListData>
                notifyDataSetChanged()
            }
        }
    }
}
