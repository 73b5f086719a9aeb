/*
 * Lists help topics in a RecyclerView and turns a tap on a row into an action chosen by the row's
 * label text. Each bind writes the label into the row and into its tag. One shared listener reads
 * the tag back and then opens a web page, starts ContactUsActivity or calls the ClickedItem
 * callback.
 */
package com.LanteRix.relief.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.LanteRix.relief.R;
import com.LanteRix.relief.contactus.ContactUsActivity;

import java.util.ArrayList;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.ViewHolder> {
    /**
     * Labels are shown one per row and also serve as the keys matched in the click switch, so they
     * must equal those strings exactly.
     */
    private ArrayList<String> data;
    private Context context;
    private ClickedItem clickedItem;



    public HelpAdapter(Context context, ArrayList<String> data, ClickedItem clickedItem) {
        this.context = context;
        this.data = data;
        this.clickedItem = clickedItem;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.help_label)
        TextView label;
        @BindView(R.id.help_btn)
        ImageView img;
        @BindView(R.id.view_separator)
        View separator;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    @NonNull
    @Override
    public HelpAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false uses the parent only for layout parameters; RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.help_item_cell, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HelpAdapter.ViewHolder holder, int position) {
        holder.label.setText(data.get(position));
        // The tag carries the label to the shared listener, which has no position of its own.
        holder.itemView.setTag(data.get(position));
        holder.itemView.setOnClickListener(imgClickListener);
    }

    private View.OnClickListener imgClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is read back as text: a row bound to "FAQs" yields "FAQs" and picks that
            // case. A label with no matching case falls through, and the tap does nothing.
            String label = v.getTag().toString();
            switch (label) {
                case "Instructions":
                    // ACTION_VIEW with a web URI hands the page to whatever app handles such
                    // links.
                    Intent instruction = new Intent( Intent.ACTION_VIEW , Uri.parse("http://www.device-maker.example/instructions"));
                    context.startActivity(instruction);
                    break;

                case "FAQs":
                    Intent faq = new Intent( Intent.ACTION_VIEW , Uri.parse("http://www.device-maker.example/faq"));
                    context.startActivity(faq);
                    break;

                case "Contact Us":
                    Intent contactUs = new Intent(context, ContactUsActivity.class);
                    context.startActivity(contactUs);
                    break;

                case "Privacy Policy":
                    Intent privacy = new Intent( Intent.ACTION_VIEW , Uri.parse("http://www.device-maker.example/privacy"));
                    context.startActivity(privacy);
                    break;

                case "Terms of Service":
                    Intent terms = new Intent( Intent.ACTION_VIEW , Uri.parse("http://www.device-maker.example/terms"));
                    context.startActivity(terms);
                    break;

                case "FCC information":
                    // This row starts no activity; the owner of the callback decides what to show.
                    clickedItem.getClickedItem();
                    break;
            }
        }
    };



    @Override
    public int getItemCount() {
        return data.size();
    }

}
