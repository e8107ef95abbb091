import javax.microedition.rms.RecordComparator;

class RecordNameComparator implements RecordComparator {
    private final RecordManager manager;

    RecordNameComparator(RecordManager manager) {
        this.manager = manager;
    }

    public int compare(byte[] first, byte[] second) {
        // Orders records by their text decoded with the default charset, collapsing the difference
        // to PRECEDES, EQUIVALENT or FOLLOWS.
        int result = new String(first).compareTo(new String(second));
        if(result == 0) {
            return EQUIVALENT;
        }
        if(result > 0) {
            return FOLLOWS;
        }
        return PRECEDES;
    }
}
