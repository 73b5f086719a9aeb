/*
 * Runs scan and disconnect requests for ConnectionManager as a started service. The static helpers
 * send this service an intent that carries an action. onStartCommand compares that action and
 * calls scanDevices or disConnect on the ConnectionManager singleton. No binding is offered, and
 * the service does not ask to be restarted.
 */
package com.LanteRix.relief.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.LanteRix.relief.managers.connection.ConnectionManager;

public class ConnectionService extends Service {
    private static final String TAG=ConnectionService.class.getName();

    private static final String ACTION_START_SCAN = "com.LanteRix.relief.service.action.Start_Scan";
    private static final String ACTION_STOP_SCAN = "com.LanteRix.relief.service.action.BAZ";


    public static void startScanService(Context context) {
        Log.d("test", "startScanService: connectionService");
        Intent intent = new Intent(context, ConnectionService.class);
        intent.setAction(ACTION_START_SCAN);
        context.startService(intent);
    }

    /**
     * Uses startService, not stopService, so the request arrives as a command in onStartCommand
     * rather than stopping the service.
     */
    public static void stopScanService(Context context){
        Intent intent = new Intent(context, ConnectionService.class);
        intent.setAction(ACTION_STOP_SCAN);
        context.startService(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG,"Conncetion Service destroy");
    }

    private void handleStartScanAction() {
        ConnectionManager.getInstance().scanDevices();
    }

    private void handleStopScanAction() {
        ConnectionManager.getInstance().disConnect();
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An intent with any other action, or with none, is ignored.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_START_SCAN.equals(action)) {
                handleStartScanAction();
            } else if (ACTION_STOP_SCAN.equals(action)) {
                handleStopScanAction();
            }
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // unless new start requests arrive.
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
