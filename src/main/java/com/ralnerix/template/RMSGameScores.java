/*
 * Stores each finished game as a new record in the Scores RecordStore and reads the best five back
 * into the menu canvas's arrays, using its own compare as the RecordComparator. addScore never
 * replaces a record, so one name can appear many times.
 */
package com.ralnerix.template;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Saved scores, one record each: the score, then the two names.
 */
public class RMSGameScores implements RecordComparator {

	private static final String STORE_NAME = "Scores";

	private MainCanvas mainCanvas;

	public RMSGameScores(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
	}

	public void addScore(int score, String fn, String sn) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			// The score is written first so compare can read it with a single readInt, without
			// touching the names.
			out.writeInt(score);
			out.writeUTF(fn);
			out.writeUTF(sn);
			byte[] record = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			store.addRecord(record, 0, record.length);
			store.closeRecordStore();
		} catch (Exception exception) {
		}
	}

	/** Fills the canvas's iFN, iSN and iScore with the five best scores, highest first. */
	public void printScores() {
		try {
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			// Passing this as the comparator makes nextRecord return records highest score first;
			// with keepUpdated false the order is fixed when the enumeration is built.
			RecordEnumeration records = store.enumerateRecords(null, this, false);
			// With fewer than five records, the remaining array slots keep their earlier values.
			for (int i = 0; i < 5 && records.hasNextElement(); i++) {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(records
						.nextRecord()));
				mainCanvas.iScore[i] = in.readInt();
				mainCanvas.iFN[i] = in.readUTF();
				mainCanvas.iSN[i] = in.readUTF();
			}
			store.closeRecordStore();
		} catch (Exception exception) {
		}
	}

	/** Higher scores come first. */
	public int compare(byte[] first, byte[] second) {
		try {
			int firstScore = new DataInputStream(new ByteArrayInputStream(first)).readInt();
			int secondScore = new DataInputStream(new ByteArrayInputStream(second)).readInt();
			if (firstScore > secondScore)
				return PRECEDES;
			if (firstScore < secondScore)
				return FOLLOWS;
		} catch (IOException exception) {
		}
		return EQUIVALENT;
	}
}
