package com.LanteRix.relief.onboarding.match;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.LanteRix.relief.R;
import com.clj.fastble.data.BleDevice;

import java.util.List;

/**
 * Dialog that lists scanned BLE devices. Picking one closes the dialog and hands the device to the
 * caller's onDeviceClicked.
 */
public class MatchDialogFragment extends DialogFragment {
    private List<BleDevice> deviceList;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    private Unbinder unbinder;
    private DialogInterface.OnDismissListener listener;
    private OnBoardingMatchAdapter.onDeviceClicked onDeviceClicked;

    /**
     * The list and both callbacks are kept only in fields, not in a Bundle, so they exist only on
     * this instance; one that the system restores closes itself.
     */
    public static MatchDialogFragment getInstance(List<BleDevice> deviceList, DialogInterface.OnDismissListener listener, OnBoardingMatchAdapter.onDeviceClicked onDeviceClicked) {
        MatchDialogFragment matchDialogFragment=new MatchDialogFragment();
        matchDialogFragment.deviceList = deviceList;
        matchDialogFragment.listener = listener;
        matchDialogFragment.onDeviceClicked=onDeviceClicked;
        return matchDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An instance the system restores has lost the list and callbacks, so it closes at once.
        if (deviceList == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_dialog, container, false);
        // Binding has to come before recyclerView is touched; the Unbinder is kept so
        // onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager viewManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(viewManager);
        OnBoardingMatchAdapter onBoardingMatchAdapter = new OnBoardingMatchAdapter(deviceList,new OnBoardingMatchAdapter.onDeviceClicked() {
            @Override
            public void onClick(BleDevice device) {
                Log.d("test", device.getKey());
                // The dialog is dismissed before the caller's handler runs with the chosen device.
                dismiss();
                onDeviceClicked.onClick(device);
                dismiss();

            }

        });
        recyclerView.setAdapter(onBoardingMatchAdapter);

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after super, so every way out (close, done, picking a device) reaches the caller's
        // dismiss listener. A restored instance has none.
        if (listener != null) {
            listener.onDismiss(dialog);
        }

    }

    @OnClick(R.id.close)
    public void closeAction(View view) {
        dismiss();
    }

    /**
     * Done and close behave the same: both only dismiss.
     */
    @OnClick(R.id.done)
    public void doneAction(View view) {
        dismiss();
    }

}
