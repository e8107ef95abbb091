/*
 * Manages one RMS record store held in a public field, and openStore must succeed first, creating
 * the store if absent. Text records are appended, then read back by id or as the first five in
 * sorted order, and the store is closed or deleted by name. Each method catches exceptions and
 * prints the trace, so a failure leaves results empty or partial.
 */
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class RecordManager {
    public RecordStore recordStore;

    public void openStore(String storeName) {
        System.out.println(" open record store***************");
        try {
            this.recordStore = RecordStore.openRecordStore(storeName, true);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

    }

    public void closeStore() {
        System.out.println("  close the records ");
        try {
            this.recordStore.closeRecordStore();
        }
        catch(Exception e) {
            e.printStackTrace();
        }

    }

    public void writeRecord(String text) {
        System.out.println(" write records ");
        // Encoded with the default charset, which RecordNameComparator also uses to decode.
        byte[] bytes = text.getBytes();
        try {
            this.recordStore.addRecord(bytes, 0, bytes.length);
            System.out.println("no of records***********************" + this.recordStore.getNumRecords());
        }
        catch(Exception e) {
            e.printStackTrace();
        }

    }

    public Vector readRecords() {
        Vector records = new Vector();
        try {
            // One buffer serves every record and only ever grows; getRecord returns the byte
            // count, so only that prefix becomes the string.
            byte[] buffer = new byte[4];
            // Walks ids 1 to the current count; an exception ends the loop and returns what was
            // gathered so far.
            for(int id = 1; id <= this.recordStore.getNumRecords(); ++id) {
                if(this.recordStore.getRecordSize(id) > buffer.length) {
                    buffer = new byte[this.recordStore.getRecordSize(id)];
                }

                records.addElement(new String(buffer, 0, this.recordStore.getRecord(id, buffer, 0)));
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return records;
    }

    public void deleteStore(String storeName) {
        if(RecordStore.listRecordStores() != null) {
            try {
                RecordStore.deleteRecordStore(storeName);
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

    }

    public Vector readFirstRecords() {
        Vector records = new Vector();
        RecordEnumeration enumeration = null;
        try {
            if(this.recordStore.getNumRecords() > 0) {
                // No filter, ascending text order, and false means the enumeration is not kept in
                // step with later changes.
                enumeration = this.recordStore.enumerateRecords(null, new RecordNameComparator(this), false);
                while(enumeration.hasNextElement()) {
                    String record = new String(enumeration.nextRecord());
                    // Only the first five in sorted order are kept, though the loop still reads
                    // every record.
                    if(records.size() < 5) {
                        records.addElement(record);
                    }
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            if(enumeration != null) {
                // Freed in finally so the enumeration is released even when reading throws.
                enumeration.destroy();
            }
        }

        return records;
    }
}
