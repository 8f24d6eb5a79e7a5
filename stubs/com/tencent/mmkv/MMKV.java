// Stand-in for Tencent MMKV: the library is served, but its native key-value engine cannot load on the
// JVM. A small key-value store with the members the app calls: each value is kept in memory and the
// whole store is rewritten to one file under the app's files dir on every change, so a later
// instance (after an app restart in this or a later process) reads what was stored.
package com.tencent.mmkv;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MMKV {
    private static final byte INT = 1, LONG = 2, BOOL = 3, STRING = 4, BYTES = 5;

    private static File rootDir;
    private static MMKV defaultInstance;

    private final File file;
    private final Map<String, Object> values = new HashMap<>();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    /** Sets the folder of the store (files/mmkv) and returns its path; a later defaultMMKV() reads it anew. */
    public static synchronized String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv");
        defaultInstance = null;
        return rootDir.getAbsolutePath();
    }

    public static synchronized MMKV defaultMMKV() {
        if (rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        if (defaultInstance == null) defaultInstance = new MMKV(new File(rootDir, "mmkv.default"));
        return defaultInstance;
    }

    public boolean encode(String key, String value) { return put(key, value); }

    public boolean encode(String key, byte[] value) { return put(key, value); }

    public String decodeString(String key) { return get(key, String.class, null); }

    public byte[] decodeBytes(String key) { return get(key, byte[].class, null); }

    public MMKV putString(String key, String value) { put(key, value); return this; }

    public String getString(String key, String defValue) { return get(key, String.class, defValue); }

    public MMKV putInt(String key, int value) { put(key, value); return this; }

    public int getInt(String key, int defValue) { return get(key, Integer.class, defValue); }

    public MMKV putLong(String key, long value) { put(key, value); return this; }

    public long getLong(String key, long defValue) { return get(key, Long.class, defValue); }

    public MMKV putBoolean(String key, boolean value) { put(key, value); return this; }

    public boolean getBoolean(String key, boolean defValue) { return get(key, Boolean.class, defValue); }

    public MMKV putBytes(String key, byte[] value) { put(key, value); return this; }

    public byte[] getBytes(String key, byte[] defValue) { return get(key, byte[].class, defValue); }

    public synchronized void removeValueForKey(String key) {
        if (values.remove(key) != null) save();
    }

    private synchronized boolean put(String key, Object value) {
        if (value == null) values.remove(key); else values.put(key, value);
        return save();
    }

    /**
     * A stored value comes back only when it was put with the asked type, else defValue; real MMKV
     * keeps no type with a value and decodes the stored bytes as whatever type is asked.
     */
    private synchronized <T> T get(String key, Class<T> type, T defValue) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : defValue;
    }

    private void load() {
        if (!file.exists()) return;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                String key = in.readUTF();
                byte type = in.readByte();
                switch (type) {
                    case INT: values.put(key, in.readInt()); break;
                    case LONG: values.put(key, in.readLong()); break;
                    case BOOL: values.put(key, in.readBoolean()); break;
                    default:
                        byte[] bytes = new byte[in.readInt()];
                        in.readFully(bytes);
                        values.put(key, type == STRING ? new String(bytes, "UTF-8") : bytes);
                }
            }
        } catch (IOException e) {
            // An unreadable file leaves what was read so far.
        }
    }

    /**
     * Every change writes all entries to a .tmp file in this stub's own layout and renames it over
     * the store; real MMKV instead mostly appends each change to a memory-mapped file.
     */
    private boolean save() {
        file.getParentFile().mkdirs();
        File tmp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(tmp))) {
            out.writeInt(values.size());
            for (Map.Entry<String, Object> e : values.entrySet()) {
                out.writeUTF(e.getKey());
                Object v = e.getValue();
                if (v instanceof Integer) { out.writeByte(INT); out.writeInt((Integer) v); }
                else if (v instanceof Long) { out.writeByte(LONG); out.writeLong((Long) v); }
                else if (v instanceof Boolean) { out.writeByte(BOOL); out.writeBoolean((Boolean) v); }
                else {
                    byte[] bytes = v instanceof String ? ((String) v).getBytes("UTF-8") : (byte[]) v;
                    out.writeByte(v instanceof String ? STRING : BYTES);
                    out.writeInt(bytes.length);
                    out.write(bytes);
                }
            }
        } catch (IOException e) {
            return false;
        }
        return tmp.renameTo(file);
    }
}
