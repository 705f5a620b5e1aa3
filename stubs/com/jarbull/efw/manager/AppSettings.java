// Stand-in for the com.jarbull.efw.manager framework, which is not in the repository.
// Written from the calls the game makes; only those members exist.
package com.jarbull.efw.manager;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Saved key/value settings. EMidlet loads them from a RecordStore before the game starts and
 * writes them back when it is destroyed; each record is one "key=value" string in UTF-8.
 */
public final class AppSettings {

	private static final AppSettings instance = new AppSettings();

	private final Hashtable values = new Hashtable();

	/**
	 * 0 is the trial (unpaid) mode. There is no setter and no key for it, so nothing in the main
	 * code can change it; code among the tests may set this field.
	 */
	private int mode = 0;

	private AppSettings() {
	}

	public static AppSettings getInstance() {
		return instance;
	}

	/**
	 * The saved value, or null when the key has none.
	 */
	public String a(String key) {
		return (String) values.get(key);
	}

	/**
	 * Stores one setting, replacing any value the key had. A null value removes the key.
	 */
	public void a(Setting setting) {
		if (setting.value == null) {
			values.remove(setting.key);
		} else {
			values.put(setting.key, setting.value);
		}
	}

	public int getMode() {
		return mode;
	}

	/**
	 * Adds the records of the named store to the settings. A store that does not exist yet
	 * (the first run) leaves them as they are.
	 */
	void load(String storeName) {
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(storeName, false);
			int nextId = store.getNextRecordID();
			for (int id = 1; id < nextId; id++) {
				byte[] record;
				try {
					record = store.getRecord(id);
				} catch (RecordStoreException e) {
					// A deleted record id.
					continue;
				}
				if (record == null) {
					continue;
				}
				String line = new String(record, "UTF-8");
				int split = line.indexOf('=');
				if (split > 0) {
					values.put(line.substring(0, split), line.substring(split + 1));
				}
			}
		} catch (RecordStoreNotFoundException e) {
			// Nothing saved yet.
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(store);
		}
	}

	/**
	 * Replaces the named store with one record per setting.
	 */
	void save(String storeName) {
		try {
			RecordStore.deleteRecordStore(storeName);
		} catch (RecordStoreNotFoundException e) {
			// Nothing saved yet.
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(storeName, true);
			Enumeration keys = values.keys();
			while (keys.hasMoreElements()) {
				String key = (String) keys.nextElement();
				byte[] record = (key + "=" + values.get(key)).getBytes("UTF-8");
				store.addRecord(record, 0, record.length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(store);
		}
	}

	private static void close(RecordStore store) {
		if (store == null) {
			return;
		}
		try {
			store.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
}
