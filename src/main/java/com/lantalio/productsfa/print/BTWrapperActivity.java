package com.lantalio.productsfa.print;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.lantalio.productsfa.avl.R;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Lists the paired Bluetooth printers; the one tapped is connected over the serial port profile
 * and the activity finishes with {@link #RESULT_CONNECTED}. The connected socket stays available
 * through {@link #getBluetoothSocket()} so later prints reuse it.
 */
public class BTWrapperActivity extends AppCompatActivity {

    private static final String TAG = "BTWrapperActivity";

    /** Result code returned once a printer is connected. */
    public static final int RESULT_CONNECTED = 8960;

    /** Serial port profile UUID that receipt printers listen on. */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static BluetoothSocket bluetoothSocket;

    private final List<BluetoothDevice> devices = new ArrayList<>();

    /** True while a connect attempt runs; only touched on the UI thread. */
    private boolean connecting;

    /**
     * The socket of the printer connected last, or null when none is connected.
     */
    public static BluetoothSocket getBluetoothSocket() {
        return bluetoothSocket;
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.bt_select_printer);
        ListView listView = new ListView(this);
        setContentView(listView);
        List<String> names = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            Toast.makeText(this, R.string.bt_not_available, Toast.LENGTH_SHORT).show();
        } else {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                devices.add(device);
                names.add(device.getName() + "\n" + device.getAddress());
            }
            if (devices.isEmpty()) {
                Toast.makeText(this, R.string.bt_no_paired_printer, Toast.LENGTH_SHORT).show();
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> connect(devices.get(position)));
    }

    @SuppressLint("MissingPermission")
    private void connect(BluetoothDevice device) {
        if (connecting) {
            return;
        }
        connecting = true;
        new Thread(() -> {
            BluetoothSocket socket = null;
            try {
                socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                socket.connect();
                if (bluetoothSocket != null && bluetoothSocket != socket) {
                    try {
                        bluetoothSocket.close();
                    } catch (IOException closeError) {
                        Log.e(TAG, "close: " + closeError.getMessage(), closeError);
                    }
                }
                bluetoothSocket = socket;
                runOnUiThread(() -> {
                    setResult(RESULT_CONNECTED);
                    finish();
                });
            } catch (IOException e) {
                Log.e(TAG, "connect: " + e.getMessage(), e);
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException closeError) {
                        Log.e(TAG, "close: " + closeError.getMessage(), closeError);
                    }
                }
                runOnUiThread(() -> {
                    connecting = false;
                    Toast.makeText(this, R.string.bt_connect_failed, Toast.LENGTH_SHORT).show();
                });
            }
        }).start();
    }
}
