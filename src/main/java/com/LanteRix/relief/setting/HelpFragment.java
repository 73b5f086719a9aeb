/*
 * Shows the help settings page: a version label and a list of fixed help topics. onCreateView
 * binds the views and fills the label. onViewCreated then builds the list with HelpAdapter, whose
 * click callback goes to getClickedItem. getClickedItem opens a dialog of fixed FCC details that
 * cannot be cancelled.
 */
package com.LanteRix.relief.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.LanteRix.relief.R;
import com.LanteRix.relief.adapters.ClickedItem;
import com.LanteRix.relief.adapters.HelpAdapter;

import java.util.ArrayList;

public class HelpFragment extends BaseSettingFragment implements ClickedItem {

    @BindView(R.id.help_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.version_label)
    TextView versionTextView;
    private Unbinder unbinder;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The version shown is a fixed literal joined to the app_version string with a space; it
        // is not read from the package.
        versionTextView.setText(getString(R.string.app_version) + " " + "1.12");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; the bound fields are cleared, so they must
        // not be used after this.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<String> itemList = getData();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // getClickedItem takes no arguments, so the callback carries no row; whichever rows
        // HelpAdapter fires it for all open the same FCC dialog.
        HelpAdapter helpAdapter = new HelpAdapter(getContext(), itemList, this::getClickedItem);
        recyclerView.setAdapter(helpAdapter);

    }

    /**
     * Entries appear in the list in this order; the strings are literals, not resources.
     */
    private ArrayList<String> getData() {
        ArrayList<String> dataArrayList = new ArrayList<>();
        dataArrayList.add("Instructions");
        dataArrayList.add("FAQs");
        dataArrayList.add("Contact Us");
        dataArrayList.add("Privacy Policy");
        dataArrayList.add("Terms of Service");
        dataArrayList.add("FCC information");

        return dataArrayList;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void getClickedItem() {
        showDialogMessage("FCC ID: 2ATSC-R1001" + "\n"
                + "Model: R1-001" + "\n"
                + "IC certification: 25199-R1001");
    }

    @Override
    protected void showDialogMessage(String text) {
        // setCancelable(false) means back presses and outside taps do not close the dialog; only
        // the OK button dismisses it.
        new AlertDialog.Builder(getActivity(), R.style.FullHeightDialog).setTitle(getResources().getString(R.string.FCC_title))
                .setMessage(text)
                .setNegativeButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();

    }
}
