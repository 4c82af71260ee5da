package com.ralnerix.template;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Settings kept in a RecordStore, one key and value a record, so they survive a restart.
 */
public class Configuration {

	/**
	 * Every key shares this one store. Each record is writeUTF(key), then writeUTF(value).
	 */
	private static final String STORE_NAME = "Configuration";

	/** The value set for key, or null if it was never set. */
	public static String Get(String key) {
		String value = null;
		try {
			// Opened with create true, so a first read makes an empty store rather than failing.
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			int id = find(store, key);
			// Record ids start at 1, so 0 from find means no record.
			if (id > 0) {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(
						store.getRecord(id)));
				in.readUTF();
				value = in.readUTF();
			}
			store.closeRecordStore();
		} catch (Exception exception) {
		}
		// The game-over screen calls length() on "Hscore", so it reads "" until a best score is
		// set.
		if (value == null && key.equals("Hscore"))
			value = "";
		// Any store or read error also leaves value null, the same as an unset key.
		return value;
	}

	public static void Set(String key, String value) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeUTF(key);
			// A null value makes writeUTF throw, and the catch drops it, so nothing is stored.
			out.writeUTF(value);
			byte[] record = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			int id = find(store, key);
			// Overwrites in place, so each key keeps a single record.
			if (id > 0)
				store.setRecord(id, record, 0, record.length);
			else
				store.addRecord(record, 0, record.length);
			store.closeRecordStore();
		} catch (Exception exception) {
		}
	}

	/** The id of the record that holds key, or 0. */
	private static int find(RecordStore store, String key)
			throws RecordStoreException, IOException {
		// Scans every record in no set order and returns the first whose key matches.
		RecordEnumeration records = store.enumerateRecords(null, null, false);
		while (records.hasNextElement()) {
			int id = records.nextRecordId();
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(store
					.getRecord(id)));
			if (in.readUTF().equals(key))
				return id;
		}
		return 0;
	}
}
