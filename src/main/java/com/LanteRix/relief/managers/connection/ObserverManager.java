/*
 * Keeps one listener list per event kind and forwards each notify call to those lists. Every
 * notify method except the two Bluetooth receiver ones acts only at the final index, so the call
 * reaches only the most recently added listener of that kind. Earlier listeners stay registered
 * but receive nothing until the later ones are deleted. getInstance returns one shared instance,
 * which ExecutorManager uses for battery updates.
 */
package com.LanteRix.relief.managers.connection;

import android.util.Log;

import com.LanteRix.relief.model.ReliefDevice;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

public class ObserverManager implements Observable {
    private static final String TAG = ObserverManager.class.getSimpleName();

    /**
     * The holder class defers creating the shared instance until getInstance is first called, and
     * class initialization makes that creation happen once.
     */
    private static class ObserverManagerHolder {
        private static final ObserverManager sObserverManager = new ObserverManager();
    }
    public static ObserverManager getInstance() {
        return ObserverManagerHolder.sObserverManager;
    }

    private List<Observer> observers;
    private List<Observer.DeviceList> listObservers;
    private List<Observer.DeviceBattery> batteryObservers;
    private List<Observer.ChargerStatus> chargerObservers;
    private List<Observer.SessionStatus> sessionObservers;
    private List<Observer.SessionExistance> sessionExistances;
    private List<Observer.BluetoothStatus> bluetoothObservers;

    /**
     * The constructor is public, so instances other than the shared one can be made, each with its
     * own empty lists.
     */
    public ObserverManager() {
        observers = new ArrayList<>();
        listObservers = new ArrayList<>();
        batteryObservers = new ArrayList<>();
        chargerObservers = new ArrayList<>();
        sessionObservers = new ArrayList<>();
        sessionExistances = new ArrayList<>();
        bluetoothObservers = new ArrayList<>();
    }

    @Override
    public void addObserver(Observer obj) {
        observers.add(obj);
    }

    @Override
    public void addListObserver(Observer.DeviceList obj) {
        listObservers.add(obj);
    }

    @Override
    public void deleteObserver(Observer obj) {
        // indexOf and remove(Object) both match with equals, so only the first matching entry is
        // removed, and a listener that is not in the list leaves it unchanged.
        int index = observers.indexOf(obj);
        if(index >= 0){
            observers.remove(obj);
        }
    }

    @Override
    public void notifyDisconnect(BleDevice bleDevice, boolean isActiveDisConnected) {
        // i >= size - 1 holds only at the last index, so with listeners [A, B, C] only
        // C.disConnected runs; with an empty list the body never runs.
        for(int i = 0; i < observers.size(); i++){
            if(i >= (observers.size() - 1)){
                Observer obj = observers.get(i);
                Log.d(TAG, obj.toString());
                obj.disConnected(bleDevice, isActiveDisConnected);
            }
        }
    }

    @Override
    public void notifyConnected(BleDevice bleDevice) {
        // bleDevice.getName is called for the log, so a null device throws here before any
        // listener is reached.
        Log.d(TAG, "notifyConnected: " + observers.size() + "---" + bleDevice.getName());
        for(int i = 0; i < observers.size(); i++){
            if(i >= (observers.size() - 1)){
                observers.get(i).connected(bleDevice);
            }
        }
    }

    @Override
    public void notifyStartConnection() {
        for(int i = 0; i < observers.size(); i++){
            if(i >= (observers.size() - 1)){
                observers.get(i).startConnecting();
            }
        }
    }

    @Override
    public void notifyConnectionFailed(BleDevice bleDevice, String message) {
        for(int i = 0; i < observers.size(); i++){
            if(i >= (observers.size() - 1)){
                observers.get(i).connectionFailed(bleDevice, message);
            }
        }
    }

    @Override
    public void notifyScanResult(List<BleDevice> bleDevices) {
        // The same last-index rule applies: only the newest DeviceList listener gets the result.
        for(int i = 0; i < listObservers.size(); i++){
            if(i >= (listObservers.size() - 1)){
                listObservers.get(i).scanResult(bleDevices);
            }
        }
    }

    @Override
    public void notifyScanResult(List<BleDevice> bleDevices, List<ReliefDevice> reliefDevices) {
        for(int i = 0; i < listObservers.size(); i++){
            if(i >= (listObservers.size() - 1)){
                listObservers.get(i).scanResult(bleDevices, reliefDevices);
            }
        }
    }

    @Override
    public void addBatteryObserver(Observer.DeviceBattery obj) {
        batteryObservers.add(obj);
    }

    @Override
    public void addChargerObserver(Observer.ChargerStatus obj) {
        chargerObservers.add(obj);
    }

    @Override
    public void addSessionObserver(Observer.SessionStatus obj) {
        sessionObservers.add(obj);
    }

    @Override
    public void addBluetoothObserver(Observer.BluetoothStatus obj) {
        bluetoothObservers.add(obj);
    }

    @Override
    public void addSessionExistanceObserver(Observer.SessionExistance obj) {
        sessionExistances.add(obj);
    }

    @Override
    public void deleteListObserver(Observer.DeviceList obj) {
        // Like deleteObserver, this removes only the first equal entry; the other delete methods
        // below work the same way.
        int index = listObservers.indexOf(obj);
        if(index >= 0){
            listObservers.remove(obj);
        }
    }

    @Override
    public void deleteBatteryObserver(Observer.DeviceBattery obj) {
        int index = batteryObservers.indexOf(obj);
        if(index >= 0){
            batteryObservers.remove(obj);
        }
    }

    @Override
    public void deleteChargerObserver(Observer.ChargerStatus obj) {
        int index = chargerObservers.indexOf(obj);
        if(index >= 0){
            chargerObservers.remove(obj);
        }
    }

    @Override
    public void deleteSessionObserver(Observer.SessionStatus obj) {
        int index = sessionObservers.indexOf(obj);
        if(index >= 0){
            sessionObservers.remove(obj);
        }
    }

    @Override
    public void deleteSessionExistanceObserver(Observer.SessionExistance obj) {
        int index = sessionExistances.indexOf(obj);
        if(index >= 0){
            sessionExistances.remove(obj);
        }
    }

    @Override
    public void deleteBluetoothObserver(Observer.BluetoothStatus obj) {
        int index = bluetoothObservers.indexOf(obj);
        if(index >= 0){
            bluetoothObservers.remove(obj);
        }
    }

    @Override
    public void notifyBatteryLevel(int batteryLevel) {
        // Only the newest DeviceBattery listener gets the level. One registered after another
        // takes over battery updates until it is deleted, and then the earlier one receives them
        // again.
        for(int i = 0; i < batteryObservers.size(); i++){
            if(i >= (batteryObservers.size() - 1)){
                batteryObservers.get(i).batteryLevel(batteryLevel);
            }
        }
    }

    @Override
    public void notifyVerified(BleDevice bleDevice) {
        for(int i = 0; i < observers.size(); i++){
            if(i >= (observers.size() - 1)){
                observers.get(i).verified(bleDevice);
            }
        }
    }

    @Override
    public void notifyChargerStatusChanged(boolean connected) {
        for(int i = 0; i < chargerObservers.size(); i++){
            if(i >= (chargerObservers.size() - 1)){
                chargerObservers.get(i).chargerStatusChanged(connected);
            }
        }
    }

    @Override
    public void notifySessionStarted() {
        // sessionStarted and sessionEnded both go only to the newest SessionStatus listener.
        for(int i = 0; i < sessionObservers.size(); i++){
            if(i >= (sessionObservers.size() - 1)){
                sessionObservers.get(i).sessionStarted();
            }
        }
    }

    @Override
    public void notifySessionEnded() {
        for(int i = 0; i < sessionObservers.size(); i++){
            if(i >= (sessionObservers.size() - 1)){
                sessionObservers.get(i).sessionEnded();
            }
        }
    }

    @Override
    public void notifySessionNotFound() {
        // The three SessionExistance notifications share the last-index rule.
        for(int i = 0; i < sessionExistances.size(); i++){
            if(i >= (sessionExistances.size() - 1)){
                sessionExistances.get(i).sessionNotFound();
            }
        }
    }

    @Override
    public void notifySessionFound() {
        for(int i = 0; i < sessionExistances.size(); i++){
            if(i >= (sessionExistances.size() - 1)){
                sessionExistances.get(i).sessionFound();
            }
        }
    }

    @Override
    public void notifySessionIDFound(int sessionID) {
        for(int i = 0; i < sessionExistances.size(); i++){
            if(i >= (sessionExistances.size() - 1)){
                sessionExistances.get(i).sessionIDFound(sessionID);
            }
        }
    }

    @Override
    public void notifyBluetoothStatusChanged(boolean isEnable) {
        // Status changes go only to the newest BluetoothStatus listener.
        for(int i = 0; i < bluetoothObservers.size(); i++){
            if(i >= (bluetoothObservers.size() - 1)){
                bluetoothObservers.get(i).bluetoothStatusChanged(isEnable);
            }
        }
    }

    @Override
    public void notifyAddBluetoothReceiver() {
        // Unlike the other notify methods, this loop and the next one call every registered
        // BluetoothStatus listener, in order of registration.
        for(int i = 0; i < bluetoothObservers.size(); i++){
            bluetoothObservers.get(i).addBluetoothReceiver();
        }
    }

    @Override
    public void notifyRemoveBluetoothReceiver() {
        for(int i = 0; i < bluetoothObservers.size(); i++){
            bluetoothObservers.get(i).removeBluetoothReceiver();
        }
    }
}
