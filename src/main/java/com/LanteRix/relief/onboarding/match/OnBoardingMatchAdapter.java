/*
 * Rows reuse the platform's one-line list item, whose root is its text1 view; each bind labels the
 * row and sets a click listener that passes on the device bound there.
 */
package com.LanteRix.relief.onboarding.match;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.data.BleDevice;

import java.util.List;

/**
 * Lists the scanned units offered for matching, one row each with its name and the end of its
 * MAC address. Tapping a row hands its device to the onDeviceClicked listener.
 */
public class OnBoardingMatchAdapter extends RecyclerView.Adapter<OnBoardingMatchAdapter.ViewHolder> {

    public interface onDeviceClicked {
        void onClick(BleDevice device);
    }

    /**
     * Held by reference, not copied, so a caller changing the list must also notify the adapter.
     */
    private List<BleDevice> deviceList;
    private onDeviceClicked listener;

    public OnBoardingMatchAdapter(List<BleDevice> deviceList, onDeviceClicked listener) {
        this.deviceList = deviceList;
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView deviceName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            deviceName = itemView.findViewById(android.R.id.text1);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final BleDevice device = deviceList.get(position);
        // Colons are removed and the last four characters kept: "C4:7F:51:00:00:04" becomes
        // "C47F51000004" and shows as "0004", so a device named "ReliefHeat" reads "ReliefHeat
        // (0004)".
        String mac = device.getMac().replace(":", "");
        holder.deviceName.setText(device.getName() + " (" + mac.substring(mac.length() - 4) + ")");
        // The listener is set again on every bind and captures the final device, so a recycled row
        // always reports the device it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(device);
            }
        });
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }
}
