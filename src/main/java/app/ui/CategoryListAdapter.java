/*
 * Renders a mixed list in which String entries become disabled section headers and any other entry
 * becomes a category row labelled from its toString text. getItemViewType separates the two kinds,
 * and getView inflates a new layout for every position instead of reusing convertView. Header
 * subtitles come from the headers list by fixed position: 0, 4 and 8; a header anywhere else shows
 * the literal "subtitle".
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldedor.sheikogold.R;

import app.billing.BillingUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CategoryListAdapter extends ArrayAdapter {

    public List items;

    public Context context;

    /**
     * Subtitles for the headers at positions 0, 4 and 8 in that order; getView picks them by
     * position, so the items list must keep its headers at those indexes.
     */
    public ArrayList<String> headers = new ArrayList<String>(Arrays.asList("How you measure progress", "Used to develop the competition lifts", "Used to develop supporting systems"));

    public CategoryListAdapter(Context context, List items) {
        super(context, R.layout.fragment_exercise_category_list_row, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end count as headers so getView can ask about position + 1 on the
        // last row without going out of range.
        if (position < items.size()) {
            if (items.get(position) instanceof String) {
                // Section header....
                return 1;
            } else {
                // Image View
                return 0;
            }
        } else {
            // Section header....
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return (Object) items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int layoutResourceId;

        int type=getItemViewType(position);

        if(getItemViewType(position)==0) {
            layoutResourceId = R.layout.fragment_exercise_category_list_row;
        } else {
            layoutResourceId = R.layout.section_header_list_row;
        }

        switch (type) {
            case 0:
                View view2 =  convertView;
                // A new view is inflated every time, so a recycled view's star icon or hidden
                // divider cannot carry over to another row.
                view2 = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
                TextView textViewName = (TextView) view2.findViewById(R.id.description);
                textViewName.setText(BillingUtils.formatName(items.get(position).toString()));
                // Any item whose text contains "Competition" gets the star icon; other rows keep
                // the layout's icon.
                if(items.get(position).toString().contains("Competition")) {
                    ImageView icon = (ImageView) view2.findViewById(R.id.icon);
                    icon.setImageResource(R.drawable.star);
                }

                //remove dividers on last elements
                if(getItemViewType(position + 1)==1){
                    view2.findViewById(R.id.divider).setVisibility(View.GONE);
                }
                return view2;
            case 1:

                View view3 =  convertView;
                view3 = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
                String subTitle="subtitle";
                switch(position){
                    case 0:
                        subTitle=headers.get(0);
                        break;
                    case 4:
                        subTitle=headers.get(1);
                        break;
                    case 8:
                        subTitle=headers.get(2);
                        break;
                }
                TextView textViewSectionHeader = (TextView) view3.findViewById(R.id.section_header);
                TextView textViewSubTitle = (TextView) view3.findViewById(R.id.subtitle);
                // The header text is the String item itself; the cast holds because type 1 inside
                // the range means the item is a String.
                textViewSectionHeader.setText((String) items.get(position));
                textViewSubTitle.setText(subTitle);

                // Headers are disabled and lose any click listener so they act as non-interactive
                // separators.
                view3.setEnabled(false);
                view3.setOnClickListener(null);
                view3.findViewById(R.id.divider_top).setVisibility(View.GONE);
                view3.findViewById(R.id.divider_bottom).setVisibility(View.GONE);
                return view3;

        }

        // Reached only for a type other than 0 or 1, which getItemViewType never returns.
        return convertView;
    }
}
