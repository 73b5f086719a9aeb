/*
 * Shows a settings list in a RecyclerView where row position alone picks one of four row layouts:
 * position 0 gets a switch row, 1 a label-and-value row, 2 a row with an image button, and any
 * other position a plain label row. getItemViewType maps position to a type, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder casts the holder back by that type
 * and writes the string at that position into its label. The data list is held by reference from
 * the caller, and its size sets the row count.
 */
package com.LanteRix.relief.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.LanteRix.relief.R;

import java.util.ArrayList;

public class SettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType; onCreateViewHolder and onBindViewHolder compare
     * against the same values, and LAYOUT_FOUR is reached only through their final else branches.
     */
    private static final int LAYOUT_ONE = 0;
    private static final int LAYOUT_TWO = 1;
    private static final int LAYOUT_THREE = 2;
    private static final int LAYOUT_FOUR = 3;

    private Activity context;
    private ArrayList<String> data;

    public SettingAdapter(Activity context, ArrayList<String> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Inflating with attachToRoot false leaves attaching the row to the RecyclerView while
        // still applying the parent's layout params.
        if (viewType == LAYOUT_ONE) {
            View view = LayoutInflater.from(context).inflate(R.layout.setting_item_cell_one, parent, false);
            holder = new ViewHolderOne(view);
        } else if (viewType == LAYOUT_TWO) {
            View view = LayoutInflater.from(context).inflate(R.layout.setting_item_cell_two, parent, false);
            holder = new ViewHolderTwo(view);
        } else if (viewType == LAYOUT_THREE) {
            View view = LayoutInflater.from(context).inflate(R.layout.setting_item_cell_three, parent, false);
            holder = new ViewHolderThree(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.setting_item_cell_four, parent, false);
            holder = new ViewHolderFour(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Each cast relies on onCreateViewHolder having built the holder class that matches this
        // view type; changing one mapping without the other throws ClassCastException.
        if (holder.getItemViewType() == LAYOUT_ONE) {
            ViewHolderOne one = (ViewHolderOne) holder;
            one.label.setText(data.get(position));
        } else if (holder.getItemViewType() == LAYOUT_TWO) {
            ViewHolderTwo two = (ViewHolderTwo) holder;
            two.label.setText(data.get(position));
            // This text is fixed rather than taken from data, so every bind of position 1 shows
            // Connected.
            two.val.setText("Connected");
        } else if (holder.getItemViewType() == LAYOUT_THREE) {
            ViewHolderThree three = (ViewHolderThree) holder;
            three.label.setText(data.get(position));
        } else {
            ViewHolderFour four = (ViewHolderFour) holder;
            four.label.setText(data.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Position alone decides the layout: with five strings, positions 3 and 4 both get
        // LAYOUT_FOUR, and a list shorter than four never uses the later layouts.
        if (position == 0)
            return LAYOUT_ONE;
        else if (position == 1)
            return LAYOUT_TWO;
        else if (position == 2)
            return LAYOUT_THREE;
        else
            return LAYOUT_FOUR;
    }

    public class ViewHolderOne extends RecyclerView.ViewHolder {

        @BindView(R.id.label_setting_cell_item)
        TextView label;

        @BindView(R.id.switch_heat)
        Switch switchHeat;

        @BindView(R.id.view_separator)
        View separator;

        public ViewHolderOne(@NonNull View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    public class ViewHolderTwo extends RecyclerView.ViewHolder {

        @BindView(R.id.label_setting_cell_item)
        TextView label;

        @BindView(R.id.val_setting_cell_item)
        TextView val;

        @BindView(R.id.view_separator)
        View separator;

        public ViewHolderTwo(@NonNull View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    public class ViewHolderThree extends RecyclerView.ViewHolder {

        @BindView(R.id.label_setting_cell_item)
        TextView label;

        @BindView(R.id.setting_btn)
        ImageView matchReliefHeat;

        @BindView(R.id.view_separator)
        View separator;

        public ViewHolderThree(@NonNull View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    public class ViewHolderFour extends RecyclerView.ViewHolder {

        @BindView(R.id.label_setting_cell_item)
        TextView label;

        @BindView(R.id.view_separator)
        View separator;

        public ViewHolderFour(@NonNull View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }
}
