/*
 * Feeds a list of drawer titles into a ListView. A drawer_list_item row is inflated only when no
 * recycled view is offered, and its views are cached in a holder kept as the row's tag. Count,
 * item and id all come straight from the title list.
 */
package in.co.dorbero.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.co.dorbero.first_screen.R;

import java.util.ArrayList;

public class CustomAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> menuTitles;
	private String listBackgroundColor = "#F60228";

	CustomAdapter(Context context, ArrayList<String> menuTitles) {
		this.context = context;
		this.menuTitles = menuTitles;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.drawer_list_item, null);

			holder = new ViewHolder();
			holder.title = ((TextView) convertView
					.findViewById(android.support.design.R.id.title));
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.drawerListItem);

			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder, so no findViewById is repeated.
			holder = (ViewHolder) convertView.getTag();
		}

		holder.title.setText(menuTitles.get(position));

		return convertView;
	}

	private class ViewHolder {
		TextView title;
		RelativeLayout layout;
	}

	@Override
	public int getCount() {
		return menuTitles.size();
	}

	@Override
	public Object getItem(int position) {
		return menuTitles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// indexOf returns the first match, so duplicate titles share an id; for example titles A,
		// B, A get ids 0, 1, 0.
		return menuTitles.indexOf(getItem(position));
	}

}
