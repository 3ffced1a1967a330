/*
 * Wraps another SpinnerAdapter and puts a header row at position 0, shifting every wrapped row
 * down by one. Each position query checks for the header first and otherwise forwards position-1
 * to the wrapped adapter, while emptiness, stable ids and observer registration go straight to it.
 * The header is never selectable, and a dropdown header resource of -1 yields an empty plain View.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

/**
 * Simple SpinnerAdapter to easily add a header at the first row of a Spinner.
 * 
 */
public class HeaderSpinnerAdapter implements SpinnerAdapter, ListAdapter {

	protected LayoutInflater inflater;
	protected SpinnerAdapter wrappedAdapter;
	protected int headerResource;
	protected Context context;
	protected int dropDownResource;

	public HeaderSpinnerAdapter(SpinnerAdapter adapter, int headerResource, Context context){
		// -1 marks that no dropdown header layout is given.
		this(adapter, headerResource, -1, context);
	}
	
	public HeaderSpinnerAdapter(SpinnerAdapter adapter, int headerResource, int dropDownResource, Context context) {
		this.wrappedAdapter = adapter;
		this.context = context;
		this.headerResource = headerResource;
		this.dropDownResource = dropDownResource;
		
		inflater = LayoutInflater.from(context);
	}
	
	//Header methods
	/** Inflate the header view from the resource */
	protected View createDropDownHeaderView(ViewGroup parent){
		View view = inflater.inflate(
				dropDownResource,
				parent,false);
		
		return view;
	}
	
	/** Inflate the header view from the resource */
	protected View createHeaderView(ViewGroup parent){
		View view = inflater.inflate(
				headerResource,
				parent,false);
		
		return view;
	}
	
	@Override
	public int getCount() {
		int count = wrappedAdapter.getCount();
		// An empty wrapped adapter gives no rows at all, so the header is never shown alone; with
		// 3 wrapped rows the count is 4.
		if(count == 0)
			return 0;
		else
			return count+1;
	}
	
	@Override
	public View getDropDownView(int position, View convertView,ViewGroup parent) {
		if(position == 0){
			if(dropDownResource == -1)
				return new View(context);
			else
				return createDropDownHeaderView(parent);
		}else{
			// Passing null as the convert view means wrapped dropdown rows are inflated anew each
			// time.
			return wrappedAdapter.getDropDownView(position-1,null,parent);
		}
	}

	@Override
	public Object getItem(int position) {
		if(position == 0)
			return null;
		else
			return wrappedAdapter.getItem(position-1);
	}

	@Override
	public long getItemId(int position) {
		// The header's id is position-1, so position 0 reports -1.
		if(position >=1)
			return wrappedAdapter.getItemId(position-1);
		else
			return position-1;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		/**
		 * Itemviews are not recycled!
		 */
		if(position == 0)
			return createHeaderView(parent);
		else
			return wrappedAdapter.getView(position-1,null,parent);
	}

	@Override
	public boolean hasStableIds() {
		return wrappedAdapter.hasStableIds();
	}

	@Override
	public boolean isEmpty() {
		return wrappedAdapter.isEmpty();
	}


	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		wrappedAdapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		wrappedAdapter.unregisterDataSetObserver(observer);
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		// False because the header at position 0 is disabled.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		if(position==0)
			return false;
		else
			return true;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Header and wrapped rows share one view type; getView ignores convert views, so the type
		// does not drive recycling here.
		return 0;
	}
	
	@Override
	public int getViewTypeCount() {
		return 1;
	}
}
