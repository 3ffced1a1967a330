/*
 * Checks the Bluetooth printer picker end to end under Robolectric. The test bonds one shadow
 * device, taps its row in BTWrapperActivity's list and waits for the activity to finish. It then
 * expects RESULT_CONNECTED and a socket from the static BTWrapperActivity.getBluetoothSocket().
 * Bytes written to that socket are read back from the shadow socket's sink into a ReceiptPrinter,
 * which must yield the same text.
 */
package com.lantalio.productsfa.print;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lantalio.productsfa.SfaSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BTWrapperActivityTest {

    @Test
    public void tappedPrinterIsConnectedAndReceivesWhatIsPrinted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted on the application shadow before the activity is built, so its
        // Bluetooth calls run as a user who allowed BLUETOOTH_CONNECT.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("Receipt printer");
        // A bonded set holding exactly this one device is why the list below must report a count
        // of 1.
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));

        ActivityController<BTWrapperActivity> controller =
                Robolectric.buildActivity(BTWrapperActivity.class).setup();
        BTWrapperActivity activity = controller.get();
        // The list is reached as the first child of the android.R.id.content frame, so this lookup
        // depends on the activity placing the ListView there.
        ListView devices = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, devices.getAdapter().getCount());
        devices.performItemClick(null, 0, 0);
        // Finishing is the signal that the tap has produced a result, so the result code is
        // checked only after this wait.
        SfaSession.waitFor(activity::isFinishing);

        assertEquals(BTWrapperActivity.RESULT_CONNECTED, shadowOf(activity).getResultCode());
        BluetoothSocket socket = BTWrapperActivity.getBluetoothSocket();
        byte[] receipt = "INV001  Total 990.00\n".getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(receipt);
        out.flush();
        ReceiptPrinter printerAtOtherEnd = new ReceiptPrinter();
        // The length passed is the receipt's byte count: 21 ASCII bytes in UTF-8, so exactly the
        // written line is read back.
        printerAtOtherEnd.receive(shadowOf(socket).getOutputStreamSink(), receipt.length);
        assertEquals("INV001  Total 990.00\n", printerAtOtherEnd.getPrintedText());
    }
}
