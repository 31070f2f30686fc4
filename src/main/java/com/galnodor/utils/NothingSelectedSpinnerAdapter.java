/*
 * Wraps another SpinnerAdapter and adds a placeholder row at position 0, so a Spinner can show a
 * prompt until a real entry is picked. Every later position maps to the wrapped adapter's position
 * minus EXTRA. Position 0 returns a null item and an id of -1, and it is disabled so it can't be
 * chosen from the dropdown. Observers and emptiness are delegated to the wrapped adapter, so its
 * data changes reach the Spinner with no extra bookkeeping here.
 */
package com.galnodor.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

public class NothingSelectedSpinnerAdapter implements SpinnerAdapter, ListAdapter {
    /**
     * Number of rows placed before the wrapped items; every index translation subtracts it.
     */
    protected static final int EXTRA = 1;

    protected SpinnerAdapter spinnerAdapter;
    protected LayoutInflater layoutInflater;
    protected int nothingSelectedLayout;
    /**
     * A value of -1 means the dropdown shows a blank View for the placeholder instead of inflating
     * a layout.
     */
    protected int nothingSelectedDropdownLayout;
    protected Context context;

    /**
     * Use this constructor to show an empty first row in the dropdown
     * instead of a 'Select One...' item.
     */
    public NothingSelectedSpinnerAdapter(
            SpinnerAdapter spinnerAdapter,
            int nothingSelectedLayout,
            Context context) {
        // Passes -1 as the dropdown layout, the sentinel getDropDownView checks.
        this(spinnerAdapter, nothingSelectedLayout, -1, context);
    }

    /**
     * Use this constructor to define a 'Select One...' layout for the first
     * row in the spinner and custom dropdown layout.
     *
     * @param spinnerAdapter
     * @param nothingSelectedLayout layout for the first row e.g. 'Select...'
     * @param context           used for accessing styles and inflating the layout
     */
    public NothingSelectedSpinnerAdapter(
            SpinnerAdapter spinnerAdapter,
            int nothingSelectedLayout,
            int nothingSelectedDropdownLayout,
            Context context) {

        this.spinnerAdapter = spinnerAdapter;
        this.context = context;
        this.nothingSelectedLayout = nothingSelectedLayout;
        this.nothingSelectedDropdownLayout = nothingSelectedDropdownLayout;
        // The inflater is built once here and reused for every placeholder row.
        layoutInflater = LayoutInflater.from(context);
    }

    protected View inflateNothingSelectedView(ViewGroup parent) {
        return layoutInflater.inflate(nothingSelectedLayout, parent, false);
    }

    protected View inflateDropdownView(ViewGroup parent) {
        return layoutInflater.inflate(nothingSelectedDropdownLayout, parent, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCount() {
        int count = spinnerAdapter.getCount();
        // An empty wrapped adapter gives 0 rows, so the placeholder never appears alone; 3 wrapped
        // items give 4 rows.
        return count == 0 ? 0 : count + EXTRA;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getItem(int position) {
        // Returning null at position 0 lets callers tell the placeholder from a real selection.
        return position == 0 ? null : spinnerAdapter.getItem(position - EXTRA);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getItemId(int position) {
        // Position 0 yields 0 - 1 = -1.
        return position >= EXTRA ? spinnerAdapter.getItemId(position - EXTRA) : position - EXTRA;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getItemViewType(int position) {
        // Placeholder and real rows share view type 0, so recycled views can't be told apart by
        // type.
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;

        if (position == 0) {
            view = inflateNothingSelectedView(parent);
        } else {
            // null is passed instead of convertView because, with a single view type, a recycled
            // view might be the placeholder layout.
            view = spinnerAdapter.getView(position - EXTRA, null, parent);
        }

        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // With the -1 sentinel the placeholder row in the list is an empty, zero-content View.
        if (position == 0) {
            return nothingSelectedDropdownLayout == -1
                    ? new View(context)
                    : inflateDropdownView(parent);
        }

        return spinnerAdapter.getDropDownView(position - EXTRA, null, parent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean areAllItemsEnabled() {
        // Reported false because position 0 is disabled; list views use this together with
        // isEnabled.
        return false ;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasStableIds() {
        return spinnerAdapter.hasStableIds();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEmpty() {
        // Delegating keeps this consistent with getCount, which is 0 exactly when the wrapped
        // adapter is empty.
        return spinnerAdapter.isEmpty();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        // Observers attach to the wrapped adapter, so its notifyDataSetChanged reaches the Spinner
        // directly.
        spinnerAdapter.registerDataSetObserver(dataSetObserver);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        spinnerAdapter.unregisterDataSetObserver(dataSetObserver);
    }
}
