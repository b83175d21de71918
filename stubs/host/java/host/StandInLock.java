// Stand-in for the Bluetooth door lock: a plain device that answers the app's GATT traffic as the
// lock does (service 9980, write 9982, notify 9981): READ gives a fresh device random, SWITCH is
// checked with the lock's AES key and answered, and some seconds after opening it pushes "closed".
// It checks each frame's CRC-16/MODBUS. A lock built with refuse = true answers SWITCH with a failure;
// a command it cannot decrypt with its key gets an error execute status.
package host;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static org.robolectric.Shadows.shadowOf;

public class StandInLock {
    private static final UUID SERVICE = UUID.fromString("00009980-0000-1000-8000-00805F9B34FB");
    private static final UUID WRITE = UUID.fromString("00009982-0000-1000-8000-00805F9B34FB");
    private static final UUID NOTIFY = UUID.fromString("00009981-0000-1000-8000-00805F9B34FB");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Time from a successful opening to the "closed" push. */
    public static final long RELOCK_MS = 5000;

    private final String mac;
    private final byte[] key;
    private final byte[] macBytes = new byte[6];
    private final Handler main = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    private final ByteArrayOutputStream frame = new ByteArrayOutputStream();
    private boolean refuse;
    private int appRandom;
    private int deviceRandom;
    private int opened;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;

    public StandInLock(String mac, String keyHex) {
        this.mac = mac;
        String[] parts = mac.split(":");
        for (int i = 0; i < 6; i++) {
            macBytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        key = new byte[16];
        for (int i = 0; i < 16; i++) {
            key[i] = (byte) Integer.parseInt(keyHex.substring(2 * i, 2 * i + 2), 16);
        }
    }

    /** In range the phone knows the lock by its advertised name and can connect to it; out of range a scan never finds it. */
    public void setInRange(boolean inRange) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(inRange ? "QZH_BLE" : null);
        shadowOf(device).setGattConnectionInterceptor(inRange ? g -> main.post(() -> accept(g)) : null);
    }

    public void setRefuse(boolean refuse) {
        this.refuse = refuse;
    }

    /** How many times this lock has opened. */
    public int getOpened() {
        return opened;
    }

    private void accept(BluetoothGatt g) {
        gatt = g;
        ShadowBluetoothGatt shadow = shadowOf(g);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                app.onConnectionStateChange(gatt, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                app.onServicesDiscovered(gatt, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(gatt, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                app.onCharacteristicWrite(gatt, characteristic, status);
                receive(characteristic.getValue());
            }
        });
        shadowOf(g.getDevice()).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }

    /** Collects written chunks into a frame: F5, CRC (2), LEN (2), then LEN bytes. */
    private void receive(byte[] chunk) {
        if (chunk[0] == (byte) 0xF5) {
            frame.reset();
        }
        frame.write(chunk, 0, chunk.length);
        byte[] f = frame.toByteArray();
        if (f.length < 5 || f.length - 5 < u16(f, 3)) {
            return;
        }
        frame.reset();
        if (crc(f, 3, f.length - 3) != u16(f, 1)) {
            return;
        }
        int seq = u16(f, 6);
        if (f[5] == 0x11 && f[8] == 0x20) {
            appRandom = s32(f, 9);
            do {
                deviceRandom = random.nextInt();
            } while (deviceRandom == 0);
            byte[] data = {0x20, (byte) deviceRandom, (byte) (deviceRandom >> 8), (byte) (deviceRandom >> 16), (byte) (deviceRandom >> 24)};
            answer(0x00, seq, data);
        } else if (f[5] == (byte) 0x91) {
            byte[] plain = aes(Cipher.DECRYPT_MODE, seq, Arrays.copyOfRange(f, 8, f.length));
            if (plain == null || plain[0] != (byte) 0xF5 || plain[4] != (byte) 0xB1) {
                answer(0x01, seq, new byte[0]);
                return;
            }
            boolean open = !refuse && plain[5] == 0x01;
            answer(0x00, seq, aes(Cipher.ENCRYPT_MODE, seq, inner(0xB1, open ? 0x00 : 0x01)));
            if (open) {
                opened++;
                main.postDelayed(() -> answer(0x91, 0xFFFF, aes(Cipher.ENCRYPT_MODE, 0xFFFF, inner(0xE2, 0x13))), RELOCK_MS);
            }
        }
    }

    /** Sends one frame as one notification, after the app's write has returned. */
    private void answer(int status, int seq, byte[] data) {
        byte[] f = new byte[8 + data.length];
        f[0] = (byte) 0xF5;
        f[3] = (byte) (3 + data.length);
        f[4] = (byte) ((3 + data.length) >> 8);
        f[5] = (byte) status;
        f[6] = (byte) seq;
        f[7] = (byte) (seq >> 8);
        System.arraycopy(data, 0, f, 8, data.length);
        int crc = crc(f, 3, f.length - 3);
        f[1] = (byte) crc;
        f[2] = (byte) (crc >> 8);
        main.post(() -> {
            notify.setValue(f);
            app.onCharacteristicChanged(gatt, notify);
        });
    }

    /** Inner frame: F5, SUM (big-endian), LEN = 2, CMD, one data byte. */
    private static byte[] inner(int cmd, int value) {
        int sum = 2 + cmd + (byte) value;
        return new byte[]{(byte) 0xF5, (byte) (sum >> 8), (byte) sum, 2, (byte) cmd, (byte) value};
    }

    /** AES-128/CBC with IV = SEQ (2) + appRandom (4) + deviceRandom (4) + MAC (6), little-endian. */
    private byte[] aes(int mode, int seq, byte[] data) {
        byte[] iv = new byte[16];
        iv[0] = (byte) seq;
        iv[1] = (byte) (seq >> 8);
        for (int i = 0; i < 4; i++) {
            iv[2 + i] = (byte) (appRandom >> (8 * i));
            iv[6 + i] = (byte) (deviceRandom >> (8 * i));
        }
        System.arraycopy(macBytes, 0, iv, 10, 6);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    /** CRC-16/MODBUS: reflected polynomial 0xA001, initial value 0xFFFF, no final xor. */
    static int crc(byte[] b, int from, int len) {
        int crc = 0xFFFF;
        for (int i = from; i < from + len; i++) {
            crc ^= b[i] & 0xFF;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }

    private static int u16(byte[] b, int i) {
        return (b[i] & 0xFF) | (b[i + 1] & 0xFF) << 8;
    }

    private static int s32(byte[] b, int i) {
        return u16(b, i) | u16(b, i + 2) << 16;
    }
}
