/*
 * Lists saved ReliefDevice entries for MatchReliefHeatView, one row per device, each labelled with
 * a 1-based number and the last four serial characters. A row whose device matches the currently
 * connected BLE device is coloured green. Tapping a row asks the view to connect that device, and
 * tapping the row's close icon asks it to remove the device, passing the displayed name.
 * addDevices replaces the whole list.
 */
package com.LanteRix.relief.adapters;

import android.content.Context;
import android.graphics.Color;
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
import com.LanteRix.relief.managers.connection.ConnectionManager;
import com.LanteRix.relief.model.ReliefDevice;
import com.LanteRix.relief.setting.MatchReliefHeatView;
import com.LanteRix.relief.utils.Utils;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

public class MatchAdapter extends RecyclerView.Adapter<MatchAdapter.ViewHolder> {
    private Context context;
    /**
     * The adapter keeps its own copy, which addDevices refills, so later changes to the caller's
     * list don't show up here.
     */
    private List<ReliefDevice> reliefDevices = new ArrayList<>();
    private MatchReliefHeatView matchReliefHeatView;

    public MatchAdapter(Context context, MatchReliefHeatView matchReliefHeatView) {
        this.context = context;
        this.matchReliefHeatView = matchReliefHeatView;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.label_match_relief_cell_item)
        TextView deviceName;
        @BindView(R.id.close_match_relief_cell_item)
        ImageView removeDevice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public MatchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.relief_heat_match_item_cell, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Row numbers start at 1, so position 0 shows as ReliefHeat 1.
        String heatNumber = String.valueOf(position + 1);
        String serialNumber = reliefDevices.get(position).getSerialNumber();
        ReliefDevice reliefDevice = reliefDevices.get(position);

        // Connection state is read on each bind, so a row's colour reflects the state at the time
        // it was last bound.
        BleDevice bleDevice = ConnectionManager.getInstance().getCurrentBleDevice();
        if (BleManager.getInstance().isConnected(bleDevice)) {
            // A device counts as connected when the MAC derived from its serial number equals the
            // connected BLE device's MAC. That row is shown in green, the others in white.
            if (Utils.getMacFromDevice(reliefDevice.getSerialNumber()).equals(bleDevice.getMac())) {
                holder.deviceName.setTextColor(Color.parseColor("#96cc00"));
            } else {
                holder.deviceName.setTextColor(Color.parseColor("#ffffff"));
            }
        } else {
            holder.deviceName.setTextColor(Color.parseColor("#ffffff"));
        }
        // Keeps the last four characters, upper-cased below. For example, a serial ending in 3f9c
        // at position 0 reads "ReliefHeat 1 (3F9C)". A serial shorter than four characters makes
        // substring throw.
        String shortSerialNumber = serialNumber.substring(serialNumber.length() - 4);
        holder.deviceName.setText(
                "ReliefHeat " + heatNumber + " (" + shortSerialNumber.toUpperCase() + ")");

        // The position and displayed name are stored on the icon under string-resource keys at
        // bind time and read back when the icon is tapped.
        holder.removeDevice.setTag(R.string.pos, position);
        holder.removeDevice.setTag(R.string.device_name, holder.deviceName.getText().toString());
        holder.removeDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String deviceName = (String) holder.removeDevice.getTag(R.string.device_name);
                int currItemPos = (int) holder.removeDevice.getTag(R.string.pos);
                matchReliefHeatView.removeDevice(reliefDevices.get(currItemPos), deviceName);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connects the device at the position this row was last bound with.
                matchReliefHeatView.connectClickedDevice(reliefDevices.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return reliefDevices.size();
    }

    public void addDevices(List<ReliefDevice> reliefDevices) {
        // Clearing and then copying leaves the adapter with its own list. The method itself sends
        // no change notification to the RecyclerView.
        this.reliefDevices.clear();
        this.reliefDevices.addAll(reliefDevices);
    }
}
